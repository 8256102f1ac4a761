// Stand-in for Minecraft 1.20.1 (the host): movement input, set from W/S and A/D.
package net.minecraft.client.player;

public class Input {
    /** Left impulse, -1..1. */
    public float f_108566_;
    /** Forward impulse, -1..1. */
    public float f_108567_;
}
