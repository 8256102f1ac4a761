/*
 * Carries one client's air-movement input to the server and applies it there: three floats and two
 * jump flags. encode and decode must handle the fields in the same order. handle defers the work
 * to the main server thread through enqueueWork and drops packets with no sending player before
 * calling SlideManager.
 */
package com.dravotor.network;

import com.dravotor.movement.SlideManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server packet that forwards air movement input.
 *
 * <p>Values are passed to
 * {@link SlideManager#updateAirInput(ServerPlayer, float, float, float, boolean, boolean)}
 * only when all float inputs are finite.</p>
 */
public final class AirControlPacket {

    private final float forward;
    private final float left;
    private final float yaw;
    private final boolean jumpDown;
    private final boolean jumpPressed;

    public AirControlPacket(float forward, float left, float yaw, boolean jumpDown, boolean jumpPressed) {
        this.forward = forward;
        this.left = left;
        this.yaw = yaw;
        this.jumpDown = jumpDown;
        this.jumpPressed = jumpPressed;
    }

    /**
     * Writes three floats and then two booleans, and decode reads them back in exactly this order,
     * so changing the order on one side alone would swap values such as yaw and left.
     */
    public static void encode(AirControlPacket msg, FriendlyByteBuf buffer) {
        buffer.writeFloat(msg.forward);
        buffer.writeFloat(msg.left);
        buffer.writeFloat(msg.yaw);
        buffer.writeBoolean(msg.jumpDown);
        buffer.writeBoolean(msg.jumpPressed);
    }

    public static AirControlPacket decode(FriendlyByteBuf buffer) {
        return new AirControlPacket(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readBoolean(),
            buffer.readBoolean());
    }

    public static void handle(AirControlPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            // getSender yields null when the packet did not come from a player connection, so
            // nothing is applied.
            if (sender == null) {
                return;
            }
            if (!Float.isFinite(msg.forward) || !Float.isFinite(msg.left) || !Float.isFinite(msg.yaw)) {
                return;
            }
            SlideManager.updateAirInput(sender, msg.forward, msg.left, msg.yaw, msg.jumpDown, msg.jumpPressed);
        });
        // Marked handled at once, outside the queued task, so the packet counts as handled even
        // when the task later returns early.
        context.setPacketHandled(true);
    }
}
