/*
 * Defines the slide, air-movement and feedback settings as one Forge config spec, built once in a
 * static block. Each field is a typed handle whose get() returns the current loaded value, clamped
 * to the range given in defineInRange. push and pop group the keys into sections. The key strings,
 * not the field names, are what appear in the config file.
 */
package com.dravotor.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Central config.
 */
public final class SlideConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.IntValue DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue MIN_START_SPEED;
    public static final ForgeConfigSpec.DoubleValue START_SPEED;
    public static final ForgeConfigSpec.DoubleValue FRICTION;
    public static final ForgeConfigSpec.DoubleValue END_SPEED;

    /** How strongly WASD can steer an active slide. */
    public static final ForgeConfigSpec.DoubleValue STEERING;
    public static final ForgeConfigSpec.DoubleValue JUMP_HORIZONTAL_SPEED;
    public static final ForgeConfigSpec.DoubleValue JUMP_VERTICAL_SPEED;
    public static final ForgeConfigSpec.DoubleValue COLLISION_HEIGHT;

    public static final ForgeConfigSpec.BooleanValue AIR_CONTROL_ENABLED;
    public static final ForgeConfigSpec.DoubleValue AIR_CONTROL;
    public static final ForgeConfigSpec.DoubleValue AIR_ACCELERATION;
    public static final ForgeConfigSpec.DoubleValue AIR_RETENTION;
    public static final ForgeConfigSpec.DoubleValue MAX_AIR_SPEED;
    public static final ForgeConfigSpec.DoubleValue BHOP_BOOST;
    public static final ForgeConfigSpec.DoubleValue MAX_BHOP_SPEED;

    public static final ForgeConfigSpec.BooleanValue SOUNDS_ENABLED;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Every define up to the matching pop lands under the slide section, so its "enabled" key
        // does not clash with the one under airMovement.
        builder.push("slide");
        ENABLED = builder.comment("Enable or disable COD Slide.").define("enabled", true);
        // The default of 28 ticks is 1.4 seconds, within the range 8 to 60. Renaming a key string
        // such as this one leaves values saved under the old key unread.
        DURATION_TICKS = builder
        .comment("Maximum powered slide duration. 20 ticks = 1 second.")
        .defineInRange("durationTicks13", 28, 8, 60);

        COOLDOWN_TICKS = builder
        .comment("Short cooldown after a slide.")
        .defineInRange("cooldownTicks10", 2, 0, 40);
        MIN_START_SPEED = builder
        .comment("Minimum horizontal speed needed to start sliding.")
        .defineInRange("minimumStartSpeed10", 0.0D, 0.0D, 1.0D);
        START_SPEED = builder
        .comment("Initial horizontal slide speed in blocks per tick.")
        .defineInRange("startSpeed13", 0.60D, 0.10D, 1.5D);
        FRICTION = builder
        .comment("Horizontal speed retained every tick. Higher values slide farther.")
        .defineInRange("friction13", 0.95D, 0.70D, 0.999D);
        END_SPEED = builder
        .comment("The slide attempts to end below this speed.")
        .defineInRange("endSpeed10", 0.14D, 0.0D, 0.8D);
        STEERING = builder
        .comment("How strongly WASD can steer an active slide.")
        .defineInRange("steering11", 0.0D, 0.0D, 0.4D);
        JUMP_HORIZONTAL_SPEED = builder
        .comment("Base horizontal speed of a directional slide jump.")
        .defineInRange("jumpHorizontalSpeed10", 0.78D, 0.1D, 1.5D);
        JUMP_VERTICAL_SPEED = builder
        .comment("Vertical speed of a slide jump.")
        .defineInRange("jumpVerticalSpeed10", 0.36D, 0.1D, 1.0D);
        // MovementHandler uses this as the sliding hitbox height and derives eye height as
        // min(0.45, height - 0.10). That gives 0.45 at the default 0.60 and 0.40 at the minimum
        // 0.5.
        COLLISION_HEIGHT = builder
        .comment("Player collision-box height while sliding.")
        .defineInRange("collisionHeight10", 0.60D, 0.5D, 1.4D);
        // Each push needs this pop before the next section starts, or later keys would nest inside
        // slide.
        builder.pop();

        builder.push("airMovement");
        // Shares the key "enabled" with the slide section; the section path keeps the two apart.
        AIR_CONTROL_ENABLED = builder
        .comment("Enable Bhop-style WASD control in the air.")
        .define("enabled", true);
        // This default, like those of acceleration and retention below, sits at the top of its
        // allowed range.
        AIR_CONTROL = builder
        .comment("How quickly airborne velocity turns toward WASD input.")
        .defineInRange("control10", 1.0D, 0.0D, 1.0D);
        AIR_ACCELERATION = builder
        .comment("Small acceleration while air-strafing.")
        .defineInRange("acceleration13", 0.20D, 0.0D, 0.2D);
        AIR_RETENTION = builder
        .comment("Horizontal momentum retained in air. 1.0 means no loss.")
        .defineInRange("retention10", 1.0D, 0.8D, 1.0D);
        MAX_AIR_SPEED = builder
        .comment("Maximum normal air-strafe speed.")
        .defineInRange("maxAirSpeed13", 0.42D, 0.2D, 2.0D);
        // The range 1.0 to 1.3 keeps the multiplier at or above one; the default 1.003 is a 0.3
        // percent step.
        BHOP_BOOST = builder
        .comment("Speed multiplier when chaining a landing jump.")
        .defineInRange("bhopBoost13", 1.003D, 1.0D, 1.3D);
        MAX_BHOP_SPEED = builder
        .comment("Maximum chained Bhop speed.")
        .defineInRange("maxBhopSpeed14", 0.68D, 0.3D, 2.5D);
        builder.pop();

        builder.push("feedback");
        SOUNDS_ENABLED = builder
        .comment("Enable lightweight vanilla-based slide sounds.")
        .define("soundsEnabled10", true);
        builder.pop();

        // build() is called after every define, so all handles above belong to this single SPEC.
        SPEC = builder.build();
    }

    private SlideConfig() {}
}
