/*
 * Routes player tick, size and lifecycle events to SlideManager and ScopeSlideStartupCompat. Ticks
 * run slide logic only for server players. Size events shrink the hitbox while a slide counts as
 * active. Logout, clone and respawn clear stored slide state.
 */
package com.dravotor.movement;

import com.dravotor.DravoTor;
import com.dravotor.compat.ScopeSlideStartupCompat;
import com.dravotor.config.SlideConfig;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Ticks slides on the server and shrinks the hitbox of sliding players. */
@Mod.EventBusSubscriber(modid = DravoTor.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MovementHandler {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the slide ticks once per player tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        if (event.player instanceof ServerPlayer serverPlayer) SlideManager.tickServer(serverPlayer);
    }

    @SubscribeEvent
    public static void onPlayerSize(EntityEvent.Size event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // When f_46443_ is set, the grace-aware check is used, so the local player's hitbox stays
        // full-sized until the startup delay ends; otherwise the server's slide state decides.
        boolean apply = player.m_9236_().f_46443_
        ? ScopeSlideStartupCompat.isClientSlidingForSize(player.m_20148_())
        : SlideManager.isSliding(player);
        if (!apply) return;

        float height = SlideConfig.COLLISION_HEIGHT.get().floatValue();
        event.setNewSize(EntityDimensions.m_20395_(0.60F, height), true);
        // Eye height is capped at 0.45 and otherwise kept 0.10 below the top of the box.
        event.setNewEyeHeight(Math.min(0.45F, height - 0.10F));
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        SlideManager.clearPlayer(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Both the old and the new player object are cleared so no slide carries across.
        SlideManager.clearPlayer(event.getOriginal());
        SlideManager.clearPlayer(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        SlideManager.clearPlayer(event.getEntity());
    }

    private MovementHandler() {}
}
