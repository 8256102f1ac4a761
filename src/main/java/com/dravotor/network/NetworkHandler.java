/*
 * Builds the mod's single SimpleChannel and ties each packet class to a numeric id and to its
 * encode, decode and handle methods. The send helpers depend on the registrations that register
 * makes.
 */
package com.dravotor.network;

import com.dravotor.DravoTor;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Centralised networking registration.
 */
public final class NetworkHandler {

    private static final String PROTOCOL_VERSION = "2";
    /**
     * The client and server predicates both accept only a peer whose version string equals "2". A
     * change to any packet's byte layout therefore needs this constant changed so that mismatched
     * sides cannot connect.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(DravoTor.MOD_ID, "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids follow the order of the calls: SlidePacket 0, JumpPacket 1, SyncPacket 2,
        // AirControlPacket 3. Both sides must register in the same order, or an id would decode as
        // the wrong class.
        int id = 0;
        CHANNEL.registerMessage(id++, SlidePacket.class, SlidePacket::encode, SlidePacket::decode, SlidePacket::handle);
        CHANNEL.registerMessage(id++, JumpPacket.class, JumpPacket::encode, JumpPacket::decode, JumpPacket::handle);
        CHANNEL.registerMessage(id++, SyncPacket.class, SyncPacket::encode, SyncPacket::decode, SyncPacket::handle);
        CHANNEL.registerMessage(id, AirControlPacket.class, AirControlPacket::encode, AirControlPacket::decode,
            AirControlPacket::handle);
    }

    public static void sendToServer(Object message) {
        CHANNEL.sendToServer(message);
    }

    public static void sendToPlayer(ServerPlayer player, Object message) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static void sendToAllPlayers(ServerPlayer player, Object message) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), message);
    }

    private NetworkHandler() {}
}
