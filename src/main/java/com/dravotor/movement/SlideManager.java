/*
 * Runs per-player sliding and air-momentum movement on the server, keeping each player's
 * PlayerMovementData in one shared static map keyed by UUID. Packet-driven entry points start a
 * slide, request a stop, launch a slide jump or store the latest air input. tickServer then
 * advances that entry once per tick, through either tickSlide or tickAirMovement, and removes it
 * once the player has settled. finishSlide is the single exit from a slide: it sets the cooldown,
 * restores the pose and broadcasts a stop sync.
 */
package com.dravotor.movement;

import com.dravotor.config.SlideConfig;
import com.dravotor.network.NetworkHandler;
import com.dravotor.network.SyncPacket;
import com.dravotor.util.MathUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class SlideManager {
	private static final Map<UUID, PlayerMovementData> SERVER_DATA = new HashMap<>();
	/**
	 * Passed to replaceHorizontal while waiting for clearance, and stored as the slide speed when
	 * an ended slide cannot stand up yet.
	 */
	private static final double CLEARANCE_MOVE_SPEED = 0.0D;

	private SlideManager() {
	}

	public static void tryStartSlide(ServerPlayer player) {
		PlayerMovementData data = SERVER_DATA.computeIfAbsent(player.m_20148_(), uuid -> new PlayerMovementData());
		if (!canStartSlide(player, data)) {
			// A refused start sends a false sync only to the requesting player; the other players
			// hear nothing.
			NetworkHandler.sendToPlayer(player, new SyncPacket(player.m_20148_(), false));
			return;
		}

		Vec3 velocity = player.m_20184_();
		Vec3 direction = MathUtil.horizontalDirection(velocity, MathUtil.forwardFromYaw(player.m_146908_()));
		double startSpeed = SlideConfig.START_SPEED.get();
		// The speed is clamped to [startSpeed, 1.35 × startSpeed]. With startSpeed 0.5, a
		// horizontal speed of 0.8 gives 0.675 and a speed of 0.3 gives 0.5.
		double speed = Mth.m_14008_(Math.max(startSpeed, MathUtil.horizontalSpeed(velocity)), startSpeed, startSpeed * 1.35D);
		data.beginSlide(direction, speed);
		player.m_20256_(MathUtil.replaceHorizontal(velocity, direction, speed));
		player.m_6858_(false);
		player.m_20124_(Pose.SWIMMING);
		player.m_6210_();
		if (SlideConfig.SOUNDS_ENABLED.get()) {
			player.m_5496_(SoundEvents.f_11678_, 0.92F, 0.68F);
		}
		NetworkHandler.sendToAllPlayers(player, new SyncPacket(player.m_20148_(), true));
		// The velocity was set on the server, so a ClientboundSetEntityMotionPacket goes through
		// f_8906_ to carry it to this player.
		player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
	}

	public static void requestStopSlide(ServerPlayer player) {
		PlayerMovementData data = SERVER_DATA.get(player.m_20148_());
		if (data != null && data.isSliding()) {
			data.setStopRequested(true);
		}
	}

	public static void trySlideJump(ServerPlayer player, float forward, float strafe) {
		PlayerMovementData data = SERVER_DATA.get(player.m_20148_());
		// An invalid jump returns silently; the slide continues and no sync is sent.
		if (data == null || !data.isSliding() || !canExitSlide(player) || player.m_20159_() || player.m_150110_().f_35935_) {
			return;
		}

		float clampedForward = Mth.m_14036_(forward, -1.0F, 1.0F);
		float clampedStrafe = Mth.m_14036_(strafe, -1.0F, 1.0F);
		Vec3 inputDirection = MathUtil.directionFromInput(player.m_146908_(), clampedForward, clampedStrafe);
		// With no usable input, the jump follows the current slide direction.
		if (inputDirection == Vec3.f_82478_ || inputDirection.m_82556_() < MathUtil.EPSILON) {
			inputDirection = data.getSlideDirection();
		}

		// With JUMP_HORIZONTAL_SPEED 0.5 and slide speed 0.6, momentum is max(0.5, 0.636) = 0.636.
		// Forward below −0.2 makes it 0.712, and the result is never above 1.0.
		double momentum = Math.max(SlideConfig.JUMP_HORIZONTAL_SPEED.get(), data.getSlideSpeed() * 1.06D);
		if (clampedForward < -0.2F) {
			momentum *= 1.12D;
		} else if (Math.abs(clampedStrafe) > 0.2F && Math.abs(clampedForward) < 0.2F) {
			momentum *= 1.05D;
		}
		momentum = Math.min(momentum, 1.0D);

		// Passing false gives a zero-tick cooldown. Air momentum and the 16 slide-jump air ticks
		// are set after it, to feed tickAirMovement's higher cap.
		finishSlide(player, data, false);
		data.setAirMomentum(momentum);
		data.setSlideJumpAirTicks(16);
		player.m_20334_(inputDirection.f_82479_ * momentum, SlideConfig.JUMP_VERTICAL_SPEED.get(), inputDirection.f_82481_ * momentum);
		player.f_19789_ = 0.0F;
		if (SlideConfig.SOUNDS_ENABLED.get()) {
			player.m_5496_(SoundEvents.f_12317_, 0.78F, 1.22F);
		}
		player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
	}

	public static void updateAirInput(ServerPlayer player, float forward, float strafe, float yaw, boolean jumpHeld, boolean jumpPressed) {
		// Creates the entry if it is missing, so air input is stored even for a player who has
		// never slid.
		PlayerMovementData data = SERVER_DATA.computeIfAbsent(player.m_20148_(), uuid -> new PlayerMovementData());
		data.updateAirInput(Mth.m_14036_(forward, -1.0F, 1.0F), Mth.m_14036_(strafe, -1.0F, 1.0F), yaw, jumpHeld, jumpPressed);
	}

	public static void tickServer(ServerPlayer player) {
		PlayerMovementData data = SERVER_DATA.get(player.m_20148_());
		if (data == null) {
			return;
		}

		// Input age grows every tick. Steering uses input only up to age 3, air control up to age
		// 5, and pruning needs an age above 20.
		data.tickInputAge();
		if (data.isSliding()) {
			tickSlide(player, data);
		} else {
			// The cooldown counts down only while the player is not sliding.
			if (data.getState() == SlideState.COOLDOWN) {
				data.tickCooldown();
			}
			tickAirMovement(player, data);
		}

		// After removal, tickServer does nothing for this player until an input call recreates the
		// entry.
		boolean canPrune = !data.isSliding()
				&& data.getState() == SlideState.IDLE
				&& data.getInputAge() > 20
				&& player.m_20096_()
				&& data.getSlideJumpAirTicks() <= 0;
		if (canPrune) {
			SERVER_DATA.remove(player.m_20148_());
		}
	}

	private static void tickSlide(ServerPlayer player, PlayerMovementData data) {
		if (!isValidSlidingPlayer(player)) {
			finishSlide(player, data, true);
			return;
		}

		player.m_20124_(Pose.SWIMMING);
		data.tickSlide();
		// While waiting for clearance, the slide ends as soon as the hitbox fits; until then, the
		// swimming pose and clearance speed are kept.
		if (data.isWaitingForClearance()) {
			if (canExitSlide(player)) {
				finishSlide(player, data, true);
			} else {
				player.m_20256_(MathUtil.replaceHorizontal(player.m_20184_(), data.getSlideDirection(), CLEARANCE_MOVE_SPEED));
			}
			return;
		}

		if (data.isStopRequested()) {
			if (canExitSlide(player)) {
				finishSlide(player, data, true);
			} else {
				data.setWaitingForClearance(true);
			}
			return;
		}

		// A vertical speed above 0.10 while m_20096_ is false ends the slide, or starts waiting
		// for clearance if the hitbox doesn't fit.
		if (!player.m_20096_() && Math.abs(player.m_20184_().f_82480_) > 0.10D) {
			if (canExitSlide(player)) {
				finishSlide(player, data, true);
			} else {
				data.setWaitingForClearance(true);
			}
			return;
		}

		// Steering needs fresh input that is not backward past −0.05. The forward value is floored
		// at 0, so holding back cannot turn the slide around.
		if (data.getInputAge() <= 3 && data.getAirForward() >= -0.05F) {
			Vec3 inputDirection = MathUtil.directionFromInput(data.getAirYaw(), Math.max(0.0F, data.getAirForward()), data.getAirLeft());
			data.setSlideDirection(MathUtil.blendDirections(data.getSlideDirection(), inputDirection, SlideConfig.STEERING.get()));
		}

		double speed = data.getSlideSpeed();
		if (data.getSlideTicks() <= 4) {
			// For the first four slide ticks, speed is held at or above a slowly falling floor:
			// with START_SPEED 0.5, tick 4 gives 0.5 × 0.988 = 0.494. After that, FRICTION
			// multiplies it each tick.
			speed = Math.max(speed, SlideConfig.START_SPEED.get() * (1.0D - (data.getSlideTicks() * 0.003D)));
		} else {
			speed *= SlideConfig.FRICTION.get();
		}
		data.setSlideSpeed(speed);
		player.m_20256_(MathUtil.replaceHorizontal(player.m_20184_(), data.getSlideDirection(), speed));
		if (SlideConfig.SOUNDS_ENABLED.get() && data.getSlideTicks() % 7 == 0) {
			player.m_5496_(SoundEvents.f_12335_, 0.20F, 0.82F);
		}

		// A slide ends on reaching the duration, on falling to END_SPEED, or when f_19862_ is set.
		boolean finished = data.getSlideTicks() >= SlideConfig.DURATION_TICKS.get()
				|| speed <= SlideConfig.END_SPEED.get()
				|| player.f_19862_;
		if (finished) {
			if (canExitSlide(player)) {
				finishSlide(player, data, true);
			} else {
				data.setWaitingForClearance(true);
				data.setSlideSpeed(CLEARANCE_MOVE_SPEED);
			}
		}
	}

	private static void tickAirMovement(ServerPlayer player, PlayerMovementData data) {
		// Even when bailing out, the m_20096_ value is recorded, so the next justLeftGround test
		// reflects the previous tick.
		if (!SlideConfig.AIR_CONTROL_ENABLED.get() || data.getInputAge() > 5 || !isValidAirPlayer(player)) {
			data.setWasOnGround(player.m_20096_());
			return;
		}

		if (player.m_20096_()) {
			data.setAirMomentum(MathUtil.horizontalSpeed(player.m_20184_()));
			data.setWasOnGround(true);
			return;
		}

		// True only on the first tick with m_20096_ false after a tick where it was true.
		boolean justLeftGround = data.wasOnGround();
		Vec3 velocity = player.m_20184_();
		double currentSpeed = MathUtil.horizontalSpeed(velocity);
		// Retention keeps earlier momentum: air momentum 0.4 with retention 0.98 gives 0.392,
		// which beats a current speed of 0.35.
		double momentum = Math.max(currentSpeed, data.getAirMomentum() * SlideConfig.AIR_RETENTION.get());
		if (justLeftGround && data.isJumpDown()) {
			momentum *= SlideConfig.BHOP_BOOST.get();
		}

		Vec3 direction = MathUtil.horizontalDirection(velocity, MathUtil.forwardFromYaw(data.getAirYaw()));
		Vec3 inputDirection = MathUtil.directionFromInput(data.getAirYaw(), data.getAirForward(), data.getAirLeft());
		if (inputDirection != Vec3.f_82478_ && inputDirection.m_82556_() > MathUtil.EPSILON) {
			direction = MathUtil.blendDirections(direction, inputDirection, SlideConfig.AIR_CONTROL.get());
			momentum += SlideConfig.AIR_ACCELERATION.get();
		}

		// During slide-jump air ticks the cap is at least 0.68; otherwise it is MAX_AIR_SPEED.
		double airCap = data.getSlideJumpAirTicks() > 0
				? Math.max(SlideConfig.MAX_BHOP_SPEED.get(), 0.68D)
				: SlideConfig.MAX_AIR_SPEED.get();
		momentum = Math.min(momentum, airCap);
		// Only the horizontal components are replaced; the vertical velocity is passed through
		// unchanged.
		player.m_20334_(direction.f_82479_ * momentum, velocity.f_82480_, direction.f_82481_ * momentum);
		data.setAirMomentum(momentum);
		data.setWasOnGround(false);
	}

	public static boolean isSliding(Player player) {
		PlayerMovementData data = SERVER_DATA.get(player.m_20148_());
		return data != null && data.isSliding();
	}

	public static boolean canExitSlide(Player player) {
		// Checks whether a standing (or crouching) hitbox fits at the player's position
		float height = player.m_6047_() ? 1.5F : 1.8F;
		// The box is 0.6 wide, centred on the player, and rises from m_20186_ by 1.5 or 1.8.
		double radius = 0.30D;
		AABB box = new AABB(player.m_20185_() - radius, player.m_20186_(), player.m_20189_() - radius, player.m_20185_() + radius, player.m_20186_() + height, player.m_20189_() + radius);
		return player.m_9236_().m_45756_(player, box);
	}

	public static void clearPlayer(Player player) {
		SERVER_DATA.remove(player.m_20148_());
	}

	private static boolean canStartSlide(ServerPlayer player, PlayerMovementData data) {
		// Adds five checks to isValidSlidingPlayer's list: the enabled flag, not already sliding,
		// no cooldown left, m_20096_, and at least MIN_START_SPEED.
		return SlideConfig.ENABLED.get()
				&& !data.isSliding()
				&& data.getCooldownTicks() <= 0
				&& player.m_6084_()
				&& !player.m_5833_()
				&& player.m_20096_()
				&& !player.m_20159_()
				&& !player.m_150110_().f_35935_
				&& !player.m_21255_()
				&& !player.m_6069_()
				&& !player.m_20072_()
				&& !player.m_20077_()
				&& MathUtil.horizontalSpeed(player.m_20184_()) >= SlideConfig.MIN_START_SPEED.get();
	}

	private static boolean isValidSlidingPlayer(ServerPlayer player) {
		return player.m_6084_()
				&& !player.m_5833_()
				&& !player.m_20159_()
				&& !player.m_150110_().f_35935_
				&& !player.m_21255_()
				&& !player.m_6069_()
				&& !player.m_20072_()
				&& !player.m_20077_();
	}

	/**
	 * Uses the same conditions as isValidSlidingPlayer.
	 */
	private static boolean isValidAirPlayer(ServerPlayer player) {
		return player.m_6084_()
				&& !player.m_5833_()
				&& !player.m_20159_()
				&& !player.m_150110_().f_35935_
				&& !player.m_21255_()
				&& !player.m_6069_()
				&& !player.m_20072_()
				&& !player.m_20077_();
	}

	private static void finishSlide(ServerPlayer player, PlayerMovementData data, boolean applyCooldown) {
		data.beginCooldown(applyCooldown ? SlideConfig.COOLDOWN_TICKS.get() : 0);
		// The pose after the slide depends on m_6047_, matching the hitbox height canExitSlide
		// tested.
		player.m_20124_(player.m_6047_() ? Pose.CROUCHING : Pose.STANDING);
		player.m_6210_();
		if (SlideConfig.SOUNDS_ENABLED.get()) {
			player.m_5496_(SoundEvents.f_12591_, 0.32F, 0.96F);
		}
		NetworkHandler.sendToAllPlayers(player, new SyncPacket(player.m_20148_(), false));
	}
}
