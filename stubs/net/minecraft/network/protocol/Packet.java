// Stand-in for Minecraft 1.20.1 (the host): a vanilla packet.
package net.minecraft.network.protocol;

public interface Packet {
}
