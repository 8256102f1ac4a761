// Stand-in for Minecraft 1.20.1 (the host): tells a client an entity's velocity.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet {
    public final UUID id;
    public final Vec3 velocity;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        id = entity.m_20148_();
        velocity = entity.m_20184_();
    }
}
