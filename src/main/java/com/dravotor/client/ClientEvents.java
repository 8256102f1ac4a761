/*
 * Predicts sliding and airborne movement on the client, running once per client tick. Each tick
 * counts down the timers and turns key states into single-tick presses. While minecraft.f_91080_
 * is null, it lets the bound mode start or stop a slide. It then sends an AirControlPacket with
 * the inputs and advances either the slide or the air motion. All state sits in static fields
 * shared by these steps and by applySlideSync, which applies a synced slide flag to any player and
 * brings the local prediction into line. Starts, stops and jumps are also sent to the server as
 * packets.
 */
package com.dravotor.client;

import com.dravotor.DravoTor;
import com.dravotor.compat.ScopeSlideStartupCompat;
import com.dravotor.config.SlideConfig;
import com.dravotor.movement.SlideManager;
import com.dravotor.network.AirControlPacket;
import com.dravotor.network.JumpPacket;
import com.dravotor.network.NetworkHandler;
import com.dravotor.network.SlidePacket;
import com.dravotor.network.SyncPacket;
import com.dravotor.util.MathUtil;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DravoTor.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientEvents {

    /**
     * Key states from the previous tick, compared with the current ones to detect presses.
     */
    private static boolean holdWasDown;
    private static boolean jumpWasDown;
    /**
     * Ground state at the end of the previous tick. It starts true and is reset to true.
     * tickLocalAirMovement applies BHOP_BOOST only while it is true and jump is held.
     */
    private static boolean wasOnGround = true;
    /**
     * Counts down while player.m_20142_() is false and is cleared to 0 while it is true.
     * canStartLocalSlide accepts a positive value as an alternative to m_20142_().
     */
    private static int sprintGraceTicks;
    /**
     * Ticks until the invalid-binding message may appear again. It is set to 60 each time the
     * message shows.
     */
    private static int warningCooldown;

    /**
     * Chooses which movement routine runs each tick.
     */
    private static boolean localSliding;
    /**
     * Set when the slide should end but SlideManager.canExitSlide refuses. Horizontal speed is
     * then held at zero until exit is allowed.
     */
    private static boolean waitingForClearance;
    /**
     * Ticks since the slide began. It is compared with DURATION_TICKS and drives the four-tick
     * speed floor.
     */
    private static int localSlideTicks;
    /**
     * Blocks new slides while positive. stopLocalSlide raises it to at least COOLDOWN_TICKS.
     */
    private static int localCooldownTicks;
    private static Vec3 localSlideDirection = Vec3.f_82478_;
    private static double localSlideSpeed;
    /**
     * Horizontal speed carried between airborne ticks. Its value times AIR_RETENTION acts as a
     * lower bound on air speed.
     */
    private static double localAirMomentum;
    /**
     * Set to 16 by a slide jump. While positive, the air speed cap rises to at least 0.68.
     */
    private static int localSlideJumpAirTicks;

    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases, so the body runs only in END, once
        // per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        // With no player or world there is nothing to predict, so every field returns to its
        // default.
        if (player == null || minecraft.f_91073_ == null) {
            resetClientState();
            return;
        }

        // Timers drop by one per tick and stop at zero.
        if (localCooldownTicks > 0) {
            localCooldownTicks--;
        }
        if (warningCooldown > 0) {
            warningCooldown--;
        }
        if (localSlideJumpAirTicks > 0) {
            localSlideJumpAirTicks--;
        }
        if (player.m_20142_()) {
            sprintGraceTicks = 0;
        } else if (sprintGraceTicks > 0) {
            sprintGraceTicks--;
        }

        boolean jumpDown = ClientKeyMappings.isJumpDown(minecraft);
        // A press is a tick where the key is down but was up the tick before. Holding jump for
        // three ticks gives jumpPressed on the first tick only.
        boolean jumpPressed = jumpDown && !jumpWasDown;
        boolean holdDown = ClientKeyMappings.HOLD_SLIDE_KEY.m_90857_();
        boolean holdPressed = holdDown && !holdWasDown;

        float forwardInput = ClientKeyMappings.getForwardInput(player);
        float strafeInput = ClientKeyMappings.getLeftInput(player);

        if (minecraft.f_91080_ == null) {
            // When both modes or neither apply, any active slide is ended, no slide can start, and
            // the warning shows at most once per 60 ticks.
            if (ClientKeyMappings.hasInvalidModeBinding()) {
                if (localSliding) {
                    stopLocalSlide(player, true);
                }
                if (warningCooldown <= 0) {
                    player.m_5661_(Component.m_237115_("message.dravotor.bind_one_mode"), true);
                    warningCooldown = 60;
                }
            } else {
                if (ClientKeyMappings.isToggleMode()) {
                    // Loops while TOGGLE_SLIDE_KEY.m_90859_() returns true, flipping the slide
                    // each time. Two true results in one tick start a slide and then stop it.
                    while (ClientKeyMappings.TOGGLE_SLIDE_KEY.m_90859_()) {
                        if (localSliding) {
                            stopLocalSlide(player, true);
                        } else if (canStartLocalSlide(player)) {
                            startLocalSlide(player);
                        }
                    }
                } else if (ClientKeyMappings.isHoldMode()) {
                    // A slide starts only on the press edge, so keeping the key held after a slide
                    // ends does not restart it. Releasing the key ends the slide.
                    if (holdPressed && canStartLocalSlide(player)) {
                        startLocalSlide(player);
                    }
                    if (localSliding && !holdDown) {
                        stopLocalSlide(player, true);
                    }
                }

                // Runs after the start and stop logic, so a slide that was stopped this tick
                // cannot turn into a jump.
                if (jumpPressed && localSliding) {
                    performLocalSlideJump(player, forwardInput, strafeInput);
                }
            }
        }

        // Sent every tick, even while minecraft.f_91080_ is set or the binding is invalid.
        NetworkHandler.sendToServer(new AirControlPacket(forwardInput, strafeInput, player.m_146908_(), jumpDown, jumpPressed));

        // Exactly one of the two movement routines runs per tick.
        if (localSliding) {
            tickLocalSlide(player, forwardInput, strafeInput);
        } else {
            tickLocalAirMovement(player, forwardInput, strafeInput, jumpDown);
        }

        // Saved last, so that next tick's edge checks compare against this tick.
        holdWasDown = holdDown;
        jumpWasDown = jumpDown;
        wasOnGround = player.m_20096_();
    }

    /**
     * Records the flag for playerId even when there is no world. It then sets that player's pose:
     * SWIMMING while sliding, otherwise CROUCHING or STANDING by m_6047_(). Only when playerId is
     * the local player does it adjust the prediction.
     */
    public static void applySlideSync(UUID playerId, boolean sliding) {
        Minecraft minecraft = Minecraft.m_91087_();
        SyncPacket.setClientSliding(playerId, sliding);
        if (minecraft.f_91073_ == null) {
            return;
        }

        Player syncedPlayer = minecraft.f_91073_.m_46003_(playerId);
        if (syncedPlayer != null) {
            ScopeSlideStartupCompat.applySyncedPose(
                    syncedPlayer,
                    sliding ? Pose.SWIMMING : syncedPlayer.m_6047_() ? Pose.CROUCHING : Pose.STANDING
            );
            syncedPlayer.m_6210_();
        }

        LocalPlayer player = minecraft.f_91074_;
        if (player == null || !player.m_20148_().equals(playerId)) {
            return;
        }

        // Passes false, so a stop received from the server is not echoed back as a STOP packet.
        if (!sliding && localSliding) {
            stopLocalSlide(player, false);
        } else if (sliding && !localSliding) {
            Vec3 velocity = player.m_20184_();
            localSlideDirection = MathUtil.horizontalDirection(velocity, MathUtil.forwardFromYaw(player.m_146908_()));
            localSlideSpeed = Math.max(MathUtil.horizontalSpeed(velocity), SlideConfig.START_SPEED.get());
            localSlideTicks = 0;
            waitingForClearance = false;
            localSliding = true;
            ScopeSlideStartupCompat.applySyncedPose(player, Pose.SWIMMING);
            player.m_6210_();
        }
    }

    public static boolean isLocalSliding() {
        return localSliding;
    }

    public static float getLocalSlideProgress() {
        if (!localSliding) {
            return 0.0F;
        }
        // Slide ticks divided by DURATION_TICKS, bounded by Mth.m_14036_ with 0 and 1. Math.max(1,
        // …) prevents division by zero when the duration is 0. For example, 10 ticks of a 20-tick
        // slide gives 0.5.
        return Mth.m_14036_((float) localSlideTicks / Math.max(1, SlideConfig.DURATION_TICKS.get()), 0.0F, 1.0F);
    }

    private static boolean canStartLocalSlide(LocalPlayer player) {
        // The cheap config and cooldown checks come before the player-state checks.
        if (!SlideConfig.ENABLED.get() || localSliding || localCooldownTicks > 0) {
            return false;
        }
        if (!player.m_6084_() || player.m_5833_() || !player.m_20096_()) {
            return false;
        }
        // Only forward input above 0.05 can start a slide, so backward or purely sideways movement
        // cannot.
        if (ClientKeyMappings.getForwardInput(player) <= 0.05F) {
            return false;
        }
        if (player.m_20159_() || player.m_150110_().f_35935_ || player.m_21255_()) {
            return false;
        }
        if (player.m_20072_() || player.m_20077_() || player.m_6069_()) {
            return false;
        }
        // The player must already be moving horizontally at MIN_START_SPEED or faster.
        if (MathUtil.horizontalSpeed(player.m_20184_()) < SlideConfig.MIN_START_SPEED.get()) {
            return false;
        }
        return player.m_20142_()
                || sprintGraceTicks > 0
                || MathUtil.horizontalSpeed(player.m_20184_()) >= 0.0;
    }

    private static void startLocalSlide(LocalPlayer player) {
        Vec3 velocity = player.m_20184_();
        localSlideDirection = MathUtil.horizontalDirection(velocity, MathUtil.forwardFromYaw(player.m_146908_()));
        double baseSpeed = SlideConfig.START_SPEED.get();
        // The larger of START_SPEED and the current horizontal speed, passed to Mth.m_14008_ with
        // bounds START_SPEED and 1.35 times START_SPEED.
        localSlideSpeed = Mth.m_14008_(Math.max(baseSpeed, MathUtil.horizontalSpeed(velocity)), baseSpeed, baseSpeed * 1.35D);
        localSlideTicks = 0;
        waitingForClearance = false;
        localSliding = true;
        sprintGraceTicks = 0;

        // Flag, pose and velocity are applied locally before the START packet is sent, so the
        // slide does not wait on the server.
        SyncPacket.setClientSliding(player.m_20148_(), true);
        ScopeSlideStartupCompat.beginLocalSlidePose(player, Pose.SWIMMING);
        player.m_6210_();
        player.m_20256_(MathUtil.replaceHorizontal(velocity, localSlideDirection, localSlideSpeed));
        NetworkHandler.sendToServer(new SlidePacket(SlidePacket.Action.START));
        ScopeSlideStartupCompat.deferSprintStop(player, false);
    }

    /**
     * Order matters: validity first, then the clearance wait, then the airborne check, then
     * steering and speed, and the stop conditions last.
     */
    private static void tickLocalSlide(LocalPlayer player, float forwardInput, float strafeInput) {
        localSlideTicks++;
        ScopeSlideStartupCompat.tickLocalSlidePose(player, Pose.SWIMMING);

        if (!isValidLocalSlidingPlayer(player)) {
            stopLocalSlide(player, true);
            return;
        }

        if (waitingForClearance) {
            if (SlideManager.canExitSlide(player)) {
                stopLocalSlide(player, true);
            } else {
                // Holds horizontal speed at zero along the slide heading, keeping the vertical
                // component, until exit is allowed.
                player.m_20256_(MathUtil.replaceHorizontal(player.m_20184_(), localSlideDirection, 0.0D));
            }
            return;
        }

        // Off the ground with vertical speed above 0.1 in either direction, the slide ends, or
        // waits for clearance if exit is blocked. No steering or speed update runs on that tick.
        if (!player.m_20096_() && Math.abs(player.m_20184_().f_82480_) > 0.1D) {
            if (SlideManager.canExitSlide(player)) {
                stopLocalSlide(player, true);
            } else {
                waitingForClearance = true;
            }
            return;
        }

        // Input from -0.05 upward steers, with forward raised to 0 so a slight backward press
        // turns only by strafe. Stronger backward input skips steering entirely.
        if (forwardInput >= -0.05F) {
            Vec3 inputDir = MathUtil.directionFromInput(player.m_146908_(), Math.max(0.0F, forwardInput), strafeInput);
            localSlideDirection = MathUtil.blendDirections(localSlideDirection, inputDir, SlideConfig.STEERING.get());
        }

        // For the first four ticks, speed cannot fall below START_SPEED times (1 - 0.003 × ticks),
        // which is 98.8% of START_SPEED on tick 4. After that, speed is multiplied by FRICTION
        // each tick.
        if (localSlideTicks <= 4) {
            localSlideSpeed = Math.max(localSlideSpeed, SlideConfig.START_SPEED.get() * (1.0D - (localSlideTicks * 0.003D)));
        } else {
            localSlideSpeed *= SlideConfig.FRICTION.get();
        }

        player.m_20256_(MathUtil.replaceHorizontal(player.m_20184_(), localSlideDirection, localSlideSpeed));

        // The slide ends after DURATION_TICKS, when speed falls to END_SPEED or lower, or when
        // player.f_19862_ is set. If exit is blocked, it switches to waiting for clearance
        // instead.
        boolean shouldStop = localSlideTicks >= SlideConfig.DURATION_TICKS.get()
                || localSlideSpeed <= SlideConfig.END_SPEED.get()
                || player.f_19862_;

        if (shouldStop) {
            if (SlideManager.canExitSlide(player)) {
                stopLocalSlide(player, true);
            } else {
                waitingForClearance = true;
            }
        }
    }

    private static void performLocalSlideJump(LocalPlayer player, float forwardInput, float strafeInput) {
        // When exit is blocked the jump is ignored and the slide continues.
        if (!SlideManager.canExitSlide(player)) {
            return;
        }

        Vec3 jumpDirection = MathUtil.directionFromInput(player.m_146908_(), forwardInput, strafeInput);
        // If the input direction is Vec3.f_82478_ itself or its m_82556_() is below EPSILON, the
        // jump keeps the slide heading.
        if (jumpDirection == Vec3.f_82478_ || jumpDirection.m_82556_() < MathUtil.EPSILON) {
            jumpDirection = localSlideDirection;
        }

        // Speed is the larger of JUMP_HORIZONTAL_SPEED and 1.06 × slide speed. It is scaled by
        // 1.12 for backward input below -0.2, or by 1.05 for mostly sideways input, then capped at
        // 1.0. With slide speed 0.8 and a config value of 0.6, that gives 0.848, or 0.94976 when
        // jumping backward.
        double jumpHorizontalSpeed = Math.max(SlideConfig.JUMP_HORIZONTAL_SPEED.get(), localSlideSpeed * 1.06D);
        if (forwardInput < -0.2F) {
            jumpHorizontalSpeed *= 1.12D;
        } else if (Math.abs(strafeInput) > 0.2F && Math.abs(forwardInput) < 0.2F) {
            jumpHorizontalSpeed *= 1.05D;
        }

        // Computed before stopLocalSlide sets localSlideSpeed to zero. stopLocalSlide also starts
        // the cooldown and sends no STOP packet, and the server receives a JumpPacket instead.
        final double clampedSpeed = Math.min(jumpHorizontalSpeed, 1.0D);
        stopLocalSlide(player, false);
        // Replaces the momentum that stopLocalSlide just set, so the air phase starts from the
        // jump speed.
        localAirMomentum = clampedSpeed;
        localSlideJumpAirTicks = 16;
        player.m_20334_(
                jumpDirection.f_82479_ * clampedSpeed,
                SlideConfig.JUMP_VERTICAL_SPEED.get(),
                jumpDirection.f_82481_ * clampedSpeed
        );
        player.f_19789_ = 0.0F;
        NetworkHandler.sendToServer(new JumpPacket(forwardInput, strafeInput));
    }

    private static void tickLocalAirMovement(LocalPlayer player, float forwardInput, float strafeInput, boolean jumpDown) {
        if (!SlideConfig.AIR_CONTROL_ENABLED.get() || !isValidLocalAirPlayer(player)) {
            // On every early return, momentum tracks the actual horizontal speed, so the next
            // airborne tick starts from it.
            localAirMomentum = MathUtil.horizontalSpeed(player.m_20184_());
            return;
        }

        if (player.m_20096_()) {
            localAirMomentum = MathUtil.horizontalSpeed(player.m_20184_());
            return;
        }

        Vec3 motion = player.m_20184_();
        // Speed is the larger of the real horizontal speed and the retained momentum times
        // AIR_RETENTION. On the first airborne tick with jump held, it is multiplied by
        // BHOP_BOOST.
        double speed = Math.max(MathUtil.horizontalSpeed(motion), localAirMomentum * SlideConfig.AIR_RETENTION.get());
        if (wasOnGround && jumpDown) {
            speed *= SlideConfig.BHOP_BOOST.get();
        }

        Vec3 fallbackDirection = MathUtil.horizontalDirection(motion, MathUtil.forwardFromYaw(player.m_146908_()));
        Vec3 inputDirection = MathUtil.directionFromInput(player.m_146908_(), forwardInput, strafeInput);
        Vec3 direction = fallbackDirection;
        // Any input blends the heading toward the input by AIR_CONTROL and adds AIR_ACCELERATION.
        // Without input, the motion keeps its own heading and speed is not raised.
        if (inputDirection != Vec3.f_82478_ && inputDirection.m_82556_() > MathUtil.EPSILON) {
            direction = MathUtil.blendDirections(fallbackDirection, inputDirection, SlideConfig.AIR_CONTROL.get());
            speed += SlideConfig.AIR_ACCELERATION.get();
        }

        double maxSpeed = SlideConfig.MAX_AIR_SPEED.get();
        if (localSlideJumpAirTicks > 0) {
            // After a slide jump the cap is the larger of MAX_BHOP_SPEED and 0.68. For example, a
            // MAX_BHOP_SPEED of 0.5 gives 0.68 for 16 ticks.
            maxSpeed = Math.max(SlideConfig.MAX_BHOP_SPEED.get(), 0.68D);
        }
        speed = Math.min(speed, maxSpeed);
        // Only horizontal motion is replaced; vertical speed is kept.
        player.m_20334_(direction.f_82479_ * speed, motion.f_82480_, direction.f_82481_ * speed);
        localAirMomentum = speed;
    }

    private static void stopLocalSlide(LocalPlayer player, boolean notifyServer) {
        // Returns at once when not sliding, so later calls in the same tick send no further STOP.
        if (!localSliding) {
            return;
        }

        localSliding = false;
        waitingForClearance = false;
        localSlideTicks = 0;
        // Keeps the larger of the air momentum and the slide speed, so the slide's speed carries
        // into the air.
        localAirMomentum = Math.max(localAirMomentum, localSlideSpeed);
        localSlideSpeed = 0.0D;
        localCooldownTicks = Math.max(localCooldownTicks, SlideConfig.COOLDOWN_TICKS.get());

        SyncPacket.setClientSliding(player.m_20148_(), false);
        // Pose returns to CROUCHING or STANDING depending on m_6047_().
        player.m_20124_(player.m_6047_() ? Pose.CROUCHING : Pose.STANDING);
        player.m_6210_();

        if (notifyServer) {
            NetworkHandler.sendToServer(new SlidePacket(SlidePacket.Action.STOP));
        }
    }

    /**
     * Failing any check ends the slide at the start of tickLocalSlide.
     */
    private static boolean isValidLocalSlidingPlayer(LocalPlayer player) {
        return player.m_6084_()
                && !player.m_5833_()
                && !player.m_20159_()
                && !player.m_150110_().f_35935_
                && !player.m_21255_()
                && !player.m_20072_()
                && !player.m_20077_()
                && !player.m_6069_();
    }

    /**
     * Runs the same checks as isValidLocalSlidingPlayer, here deciding whether air control
     * applies.
     */
    private static boolean isValidLocalAirPlayer(LocalPlayer player) {
        return player.m_6084_()
                && !player.m_5833_()
                && !player.m_20159_()
                && !player.m_150110_().f_35935_
                && !player.m_21255_()
                && !player.m_20072_()
                && !player.m_20077_()
                && !player.m_6069_();
    }

    /**
     * Restores each field to its declared starting value and clears the sliding flags kept in
     * SyncPacket.
     */
    private static void resetClientState() {
        holdWasDown = false;
        jumpWasDown = false;
        wasOnGround = true;
        sprintGraceTicks = 0;
        warningCooldown = 0;
        localSliding = false;
        waitingForClearance = false;
        localSlideTicks = 0;
        localCooldownTicks = 0;
        localSlideDirection = Vec3.f_82478_;
        localSlideSpeed = 0.0D;
        localAirMomentum = 0.0D;
        localSlideJumpAirTicks = 0;
        SyncPacket.clearClientStates();
    }
}
