/*
 * Holds one player's slide state machine and latest air-movement input. beginSlide moves to
 * SLIDING, and beginCooldown moves to COOLDOWN or straight to IDLE. tickCooldown returns COOLDOWN
 * to IDLE when its counter runs out. updateAirInput stores an input snapshot and zeroes inputAge.
 * tickInputAge then counts inputAge up each tick and counts slideJumpAirTicks down.
 */
package com.dravotor.movement;

import net.minecraft.world.phys.Vec3;

/** Small mutable per-player slide and air-movement state. */
public final class PlayerMovementData {
    private SlideState state = SlideState.IDLE;
    private int slideTicks;
    private int cooldownTicks;
    private Vec3 slideDirection = Vec3.f_82478_;
    private double slideSpeed;
    private boolean waitingForClearance;
    private boolean stopRequested;

    private float airForward;
    private float airLeft;
    private float airYaw;
    private boolean jumpDown;
    private boolean jumpPressed;
    /**
     * Starts at 100 so input counts as old until the first updateAirInput call.
     */
    private int inputAge = 100;
    private boolean wasOnGround = true;
    private double airMomentum;
    private int slideJumpAirTicks;

    /**
     * Resets counters and both flags, so a slide begun during cooldown drops the remaining
     * cooldown.
     */
    public void beginSlide(Vec3 direction, double speed) {
        state = SlideState.SLIDING;
        slideTicks = 0;
        cooldownTicks = 0;
        slideDirection = direction;
        slideSpeed = speed;
        waitingForClearance = false;
        stopRequested = false;
    }

    /**
     * A zero or negative count skips COOLDOWN and goes straight to IDLE, with the counter clamped
     * to 0.
     */
    public void beginCooldown(int ticks) {
        state = ticks > 0 ? SlideState.COOLDOWN : SlideState.IDLE;
        slideTicks = 0;
        cooldownTicks = Math.max(0, ticks);
        slideSpeed = 0.0D;
        waitingForClearance = false;
        stopRequested = false;
    }

    public void tickSlide() {
        slideTicks++;
    }

    /**
     * Example: beginCooldown(2) followed by two calls gives 1 in COOLDOWN, then 0 and IDLE; a
     * counter already at 0 stays there.
     */
    public void tickCooldown() {
        if (cooldownTicks > 0) cooldownTicks--;
        if (cooldownTicks <= 0 && state == SlideState.COOLDOWN) state = SlideState.IDLE;
    }

    public void updateAirInput(float forward, float left, float yaw, boolean jumping, boolean jumpWasPressed) {
        airForward = forward;
        airLeft = left;
        airYaw = yaw;
        jumpDown = jumping;
        jumpPressed = jumpWasPressed;
        inputAge = 0;
    }

    /**
     * inputAge counts ticks since the last updateAirInput; slideJumpAirTicks falls toward zero and
     * stops there.
     */
    public void tickInputAge() {
        inputAge++;
        if (slideJumpAirTicks > 0) slideJumpAirTicks--;
    }

    public SlideState getState() { return state; }
    public boolean isSliding() { return state == SlideState.SLIDING; }
    public int getSlideTicks() { return slideTicks; }
    public int getCooldownTicks() { return cooldownTicks; }
    public Vec3 getSlideDirection() { return slideDirection; }
    public void setSlideDirection(Vec3 direction) { slideDirection = direction; }
    public double getSlideSpeed() { return slideSpeed; }
    public void setSlideSpeed(double speed) { slideSpeed = speed; }
    public boolean isWaitingForClearance() { return waitingForClearance; }
    public void setWaitingForClearance(boolean value) { waitingForClearance = value; }
    public boolean isStopRequested() { return stopRequested; }
    public void setStopRequested(boolean value) { stopRequested = value; }
    public float getAirForward() { return airForward; }
    public float getAirLeft() { return airLeft; }
    public float getAirYaw() { return airYaw; }
    public boolean isJumpDown() { return jumpDown; }
    /**
     * Returns a press only once; later calls give false until updateAirInput stores another.
     */
    public boolean consumeJumpPressed() {
        boolean value = jumpPressed;
        jumpPressed = false;
        return value;
    }
    public int getInputAge() { return inputAge; }
    public boolean wasOnGround() { return wasOnGround; }
    public void setWasOnGround(boolean value) { wasOnGround = value; }
    public double getAirMomentum() { return airMomentum; }
    public void setAirMomentum(double value) { airMomentum = value; }
    public int getSlideJumpAirTicks() { return slideJumpAirTicks; }
    /**
     * Negative values are stored as 0, matching the floor that tickInputAge keeps.
     */
    public void setSlideJumpAirTicks(int value) { slideJumpAirTicks = Math.max(0, value); }
}
