// Stand-in for Forge 47 (the host): what a message handler is given.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {
    private NetworkEvent() {}

    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The channel hands messages over on the receiving side's own tick, so the work runs now. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** The player who sent it; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** Every message here is handled where it arrives, so there is nothing to record. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
