/*
 * Checks the finer rules that the mod's features rest on. These are the client's grace ticks
 * before it takes the server's pose, waiting under a ceiling, cooldowns and server refusals, the
 * age limits on client input, pruning of idle server state, and MathUtil's zero and
 * opposite-direction cases. Most tests send packets and tick only the server, so the client's
 * prediction plays no part.
 */
package com.dravotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravotor.client.ClientEvents;
import com.dravotor.config.SlideConfig;
import com.dravotor.movement.SlideManager;
import com.dravotor.network.AirControlPacket;
import com.dravotor.network.NetworkHandler;
import com.dravotor.network.SlidePacket;
import com.dravotor.util.MathUtil;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest extends GameTestBase {

    @Test
    void localPlayerKeepsFullSizeAndSprintDuringTheGraceTicks() {
        // The server's SWIMMING sync arrives on the second tick and is dropped.
        play("w c sprint", "w sprint", "w sprint");
        // After three ticks the client still stands and sprints; on the fourth tick it swims and
        // sprint is off.
        assertSize(client(), Pose.STANDING, 1.8F, 1.53F);
        assertTrue(client().m_20142_());
        play("w sprint");
        assertSize(client(), Pose.SWIMMING, 0.6F, 0.45F);
        assertFalse(client().m_20142_());
    }

    @Test
    void underACeilingTheSlideWaitsStillAndIgnoresJumps() {
        play("w c", "w space ceiling");
        assertTrue(ClientEvents.isLocalSliding());
        assertTrue(SlideManager.isSliding(server()));
        // The held jump is ignored, and the speed stays at the default start speed of 0.6.
        assertVelocity(server(), 0.0D, 0.0D, 0.6D);

        // A wall ends the slide, but the player can't stand up under the ceiling.
        play("w ceiling wall", "w ceiling");
        // After the wall the slide still counts with zero velocity because standing up is blocked;
        // one tick without the ceiling ends it and restores full height.
        assertTrue(ClientEvents.isLocalSliding());
        assertSize(server(), Pose.SWIMMING, 0.6F, 0.45F);
        assertVelocity(client(), 0.0D, 0.0D, 0.0D);
        assertVelocity(server(), 0.0D, 0.0D, 0.0D);
        play("w");
        assertFalse(ClientEvents.isLocalSliding());
        assertSize(server(), Pose.STANDING, 1.8F, 1.53F);
    }

    @Test
    void cooldownOnTheClientAndServerRefusals() {
        // With a five-tick cooldown, C starts a slide, C two ticks later stops it, and C two ticks
        // after that is refused by the client, as is an immediate start on the server.
        SlideConfig.COOLDOWN_TICKS.set(5);
        try {
            // A second press stops the slide; the next press comes too soon on both sides.
            play("w c", "w", "w c", "w", "w c");
            assertFalse(ClientEvents.isLocalSliding());
            assertFalse(serverStarts());
        } finally {
            SlideConfig.COOLDOWN_TICKS.set(2);
        }
        // Five server ticks let the cooldown, now 2 again, run out, so the later refusals come
        // only from water and from being off the ground.
        for (int tick = 0; tick < 5; tick++) GAME.tickServer();
        server().inWater = true;
        assertFalse(serverStarts());
        server().inWater = false;
        server().onGround = false;
        assertFalse(serverStarts());
        server().onGround = true;
        assertTrue(serverStarts());
    }

    @Test
    void staleInputNeitherSteersNorControlsTheAir() {
        server().onGround = false;
        NetworkHandler.sendToServer(new AirControlPacket(0.0F, 1.0F, 0.0F, false, false));
        // The velocity is reset to 0.1 on Z before each tick so each tick's effect shows alone;
        // the input steers for five ticks after it arrives and not on the sixth.
        for (int tick = 1; tick <= 6; tick++) {
            server().m_20334_(0.0D, 0.0D, 0.1D);
            GAME.tickServer();
            assertEquals(tick <= 5, server().m_20184_().f_82479_ > 0.0D, "air control at input age " + tick);
        }

        server().onGround = true;
        SlideConfig.STEERING.set(0.4D);
        try {
            NetworkHandler.sendToServer(new SlidePacket(SlidePacket.Action.START));
            NetworkHandler.sendToServer(new AirControlPacket(1.0F, 1.0F, 0.0F, false, false));
            // The sideways share is x divided by horizontal speed, indexed by tick; index 0 is
            // unused.
            double[] sideways = new double[5];
            for (int tick = 1; tick <= 4; tick++) {
                GAME.tickServer();
                Vec3 velocity = server().m_20184_();
                sideways[tick] = velocity.f_82479_ / MathUtil.horizontalSpeed(velocity);
            }
            // Slide steering stops after input age 3, sooner than air control, which lasts through
            // age 5.
            assertTrue(sideways[3] > sideways[2], "steering at input age 3");
            assertEquals(sideways[3], sideways[4], 1.0E-9D, "no steering at input age 4");
        } finally {
            SlideConfig.STEERING.set(0.0D);
        }
    }

    @Test
    void idleServerStateIsPruned() {
        // The ground speed of 0.4 is recorded, then 21 idle server ticks pass, after which an air
        // tick with no input leaves 0.1 on Z unchanged.
        server().m_20334_(0.0D, 0.0D, 0.4D);
        NetworkHandler.sendToServer(new AirControlPacket(0.0F, 0.0F, 0.0F, false, false));
        for (int tick = 0; tick < 21; tick++) GAME.tickServer();
        // Pruned: the momentum of 0.4 recorded on the ground is gone.
        server().onGround = false;
        server().m_20334_(0.0D, 0.0D, 0.1D);
        NetworkHandler.sendToServer(new AirControlPacket(0.0F, 0.0F, 0.0F, false, false));
        GAME.tickServer();
        assertVelocity(server(), 0.0D, 0.0D, 0.1D);
    }

    @Test
    void mathUtilZeroInputAndOppositeDirections() {
        // Zero input gives the shared zero vector itself, and blending toward the opposite or the
        // zero direction returns the current instance unchanged.
        assertSame(Vec3.f_82478_, MathUtil.directionFromInput(45.0F, 0.0F, 0.0F));
        Vec3 current = new Vec3(0.0D, 0.0D, 1.0D);
        assertSame(current, MathUtil.blendDirections(current, new Vec3(0.0D, 0.0D, -1.0D), 0.5D));
        assertSame(current, MathUtil.blendDirections(current, Vec3.f_82478_, 0.5D));
        // With both inputs zero, horizontalDirection falls back to +Z.
        Vec3 fallback = MathUtil.horizontalDirection(Vec3.f_82478_, Vec3.f_82478_);
        assertEquals(1.0D, fallback.f_82481_);
    }
}
