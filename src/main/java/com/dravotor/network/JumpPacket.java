/*
 * Sends the player's forward and left input for a slide jump to the server. There handle queues
 * the work on the main thread and calls SlideManager.trySlideJump only when a player sent the
 * packet and both values are finite.
 */
package com.dravotor.network;

import com.dravotor.movement.SlideManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet sent from the client to the server when the player initiates a slide jump.
 */
public final class JumpPacket {

    private final float forwardInput;
    private final float leftInput;

    public JumpPacket(float forwardInput, float leftInput) {
        this.forwardInput = forwardInput;
        this.leftInput = leftInput;
    }

    public float getForwardInput() {
        return forwardInput;
    }

    public float getLeftInput() {
        return leftInput;
    }

    /**
     * Writes two floats, forward before left, matching the order in which decode passes them to
     * the constructor.
     */
    public static void encode(JumpPacket packet, FriendlyByteBuf buffer) {
        buffer.writeFloat(packet.forwardInput);
        buffer.writeFloat(packet.leftInput);
    }

    public static JumpPacket decode(FriendlyByteBuf buffer) {
        return new JumpPacket(buffer.readFloat(), buffer.readFloat());
    }

    public static void handle(JumpPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) {
                return;
            }
            // A NaN or infinite value read from the buffer stops here, so trySlideJump only
            // receives finite numbers.
            if (!Float.isFinite(packet.forwardInput) || !Float.isFinite(packet.leftInput)) {
                return;
            }
            SlideManager.trySlideJump(sender, packet.forwardInput, packet.leftInput);
        });
        context.setPacketHandled(true);
    }
}
