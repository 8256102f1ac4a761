// Stand-in for Forge 47 (the host): whom a message from the server goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    /** That player's client. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    /** Every client. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();

    private PacketDistributor() {}

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget((ServerPlayer) target.get());
    }

    public PacketTarget noArg() {
        return new PacketTarget(null);
    }

    /** A player, or null for every client. */
    public record PacketTarget(ServerPlayer player) {}
}
