/*
 * Tells the server to start or stop the sender's slide. handle queues the work on the main thread,
 * routes START to SlideManager.tryStartSlide and sends every other action to requestStopSlide.
 */
package com.dravotor.network;

import com.dravotor.movement.SlideManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet sent from the client to the server when the player either starts or stops sliding.
 */
public final class SlidePacket {

    /**
     * A constant added here would fall into the else branch of handle and be treated as a stop
     * request.
     */
    public enum Action {
        START,
        STOP
    }

    private final Action action;

    public SlidePacket(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public static void encode(SlidePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130068_(packet.action);
    }

    public static SlidePacket decode(FriendlyByteBuf buffer) {
        return new SlidePacket(buffer.m_130066_(Action.class));
    }

    public static void handle(SlidePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            // A packet with no sending player is dropped before either SlideManager call.
            if (sender == null) {
                return;
            }
            if (packet.action == Action.START) {
                SlideManager.tryStartSlide(sender);
            } else {
                SlideManager.requestStopSlide(sender);
            }
        });
        context.setPacketHandled(true);
    }
}
