/*
 * Carries one player's id and sliding flag from the server to clients, and handle queues the work
 * to run on the client. A static set of sliding player ids, with query, set and clear helpers,
 * holds the client-side state.
 */
package com.dravotor.network;

import com.dravotor.client.ClientEvents;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet sent by the server to notify clients about a player's slide state.
 */
public final class SyncPacket {

    /**
     * Shared by all callers for the life of the process, an entry stays until setClientSliding
     * passes false for that id or clearClientStates empties the set.
     */
    private static final Set<UUID> CLIENT_SLIDING_PLAYERS = new HashSet<>();

    private final UUID playerId;
    private final boolean sliding;

    public SyncPacket(UUID playerId, boolean sliding) {
        this.playerId = playerId;
        this.sliding = sliding;
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public boolean isSliding() {
        return sliding;
    }

    public static void encode(SyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130077_(packet.playerId);
        buffer.writeBoolean(packet.sliding);
    }

    public static SyncPacket decode(FriendlyByteBuf buffer) {
        return new SyncPacket(buffer.m_130259_(), buffer.readBoolean());
    }

    public static void handle(SyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // DistExecutor invokes the outer supplier only on the client, so the inner runnable and
        // its ClientEvents reference are never created on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> ClientEvents.applySlideSync(packet.playerId, packet.sliding)));
        context.setPacketHandled(true);
    }

    public static boolean isClientSliding(UUID uuid) {
        return CLIENT_SLIDING_PLAYERS.contains(uuid);
    }

    public static void setClientSliding(UUID uuid, boolean sliding) {
        // Adding an id that is already present, or removing one that is absent, leaves the set
        // unchanged.
        if (sliding) {
            CLIENT_SLIDING_PLAYERS.add(uuid);
        } else {
            CLIENT_SLIDING_PLAYERS.remove(uuid);
        }
    }

    public static void clearClientStates() {
        CLIENT_SLIDING_PLAYERS.clear();
    }

}
