// Stand-in for Minecraft 1.20.1 (the host): the attribute the mod reads.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /** Movement speed. */
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed");

    private Attributes() {}
}
