// Stand-in for Forge 47 (the host): a channel of messages between the client and the integrated
// server. Each message is written with its encoder behind its id, and read back with its decoder
// and handled when the receiving side next runs its tick.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final String name;
    public final String protocolVersion;
    private final Map<Class<?>, Integer> ids = new HashMap<>();
    private final Map<Integer, Message<?>> messages = new HashMap<>();
    private final Queue<ByteBuf> toServer = new ArrayDeque<>();
    private final Queue<ByteBuf> toClient = new ArrayDeque<>();

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    public SimpleChannel(String name, String protocolVersion) {
        this.name = name;
        this.protocolVersion = protocolVersion;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        ids.put(type, id);
        messages.put(id, new Message<>(encoder, decoder, handler));
    }

    public void sendToServer(Object message) {
        toServer.add(encode(message));
    }

    /** There is one client here, the one of the target player and of every player. */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        toClient.add(encode(message));
    }

    /**
     * Handles what reached one side: the server's messages come from its player {@code sender},
     * the client's from the server (sender null).
     */
    public void receive(boolean onServer, ServerPlayer sender) {
        Queue<ByteBuf> queue = onServer ? toServer : toClient;
        for (ByteBuf buffer; (buffer = queue.poll()) != null; ) {
            handle(messages.get((int) buffer.readByte()), buffer, new NetworkEvent.Context(sender));
        }
    }

    /** A closed connection drops what it still carries. */
    public void disconnect() {
        toServer.clear();
        toClient.clear();
    }

    @SuppressWarnings("unchecked")
    private <M> ByteBuf encode(M message) {
        int id = ids.get(message.getClass());
        ByteBuf buffer = Unpooled.buffer();
        buffer.writeByte(id);
        ((Message<M>) messages.get(id)).encoder().accept(message, new FriendlyByteBuf(buffer));
        return buffer;
    }

    private <M> void handle(Message<M> message, ByteBuf buffer, NetworkEvent.Context context) {
        M decoded = message.decoder().apply(new FriendlyByteBuf(buffer));
        message.handler().accept(decoded, () -> context);
    }
}
