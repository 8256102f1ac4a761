// Stand-in for Minecraft 1.20.1 (the host): a player's connection, which records what it sends.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public final List<Packet> sent = new ArrayList<>();

    /** Sends a packet to this player's client. */
    public void m_9829_(Packet packet) {
        sent.add(packet);
    }
}
