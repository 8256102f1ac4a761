/*
 * Delays the client's slide pose, size change and sprint stop for one local player for a few ticks
 * after a slide begins. beginLocalSlidePose arms a static four-tick grace counter.
 * tickLocalSlidePose counts it down and, on reaching zero, applies the pose, calls m_6210_ and
 * flushes any held sprint stop. While grace remains, applySyncedPose ignores SWIMMING,
 * deferSprintStop holds back false, and isClientSlidingForSize reports not sliding. Any other
 * synced pose, or a slide that has stopped, cancels the grace. All of this state is static and
 * tracks only one player ID.
 */
package com.dravotor.compat;

import com.dravotor.network.SyncPacket;

import java.util.UUID;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

/** Holds back the local player's slide pose and sprint stop for a few ticks after a slide starts. */
public final class ScopeSlideStartupCompat {
    private static UUID localPlayerId;
    private static int graceTicks;
    private static boolean pendingSprintStop;

    private ScopeSlideStartupCompat() {}

    private static boolean isLocal(UUID playerId) {
        return localPlayerId != null && localPlayerId.equals(playerId);
    }

    public static void beginLocalSlidePose(Player player, Pose slidingPose) {
        localPlayerId = player.m_20148_();
        graceTicks = 4;
        pendingSprintStop = true;
    }

    public static void tickLocalSlidePose(Player player, Pose slidingPose) {
        if (!isLocal(player.m_20148_()) || graceTicks <= 0) {
            player.m_20124_(slidingPose);
            return;
        }
        // Example: after beginLocalSlidePose, successive calls see 3, 2, 1 and then 0, so the pose
        // is applied on the fourth tick.
        if (--graceTicks <= 0) {
            player.m_20124_(slidingPose);
            player.m_6210_();
            if (pendingSprintStop) {
                player.m_6858_(false);
                pendingSprintStop = false;
            }
        }
    }

    public static void applySyncedPose(Player player, Pose pose) {
        if (isLocal(player.m_20148_())) {
            if (pose == Pose.SWIMMING) {
                if (graceTicks > 0) {
                    return;
                }
            } else {
                graceTicks = 0;
                pendingSprintStop = false;
            }
        }
        player.m_20124_(pose);
    }

    public static void deferSprintStop(Player player, boolean sprinting) {
        if (!sprinting && isLocal(player.m_20148_()) && graceTicks > 0) {
            pendingSprintStop = true;
            return;
        }
        player.m_6858_(sprinting);
    }

    public static boolean isClientSlidingForSize(UUID playerId) {
        if (!SyncPacket.isClientSliding(playerId)) {
            if (isLocal(playerId)) {
                graceTicks = 0;
                pendingSprintStop = false;
            }
            return false;
        }
        return !isLocal(playerId) || graceTicks <= 0;
    }
}
