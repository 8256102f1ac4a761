/*
 * Defines one compatibility switch in a Forge config spec, read by WeightCompatHandler on every
 * item attribute event.
 */
package com.dravotor.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** Compatibility settings for item weight slowdown. */
public final class WeightCompatConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue DISABLE_ITEM_WEIGHT_SLOWDOWN;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("compatibility");
        // Defaults to true, so negative modifiers are stripped unless the config file turns this
        // off.
        DISABLE_ITEM_WEIGHT_SLOWDOWN = builder
        .comment("Ignore negative movement-speed attribute modifiers supplied by held/equipped items. Intended to disable gun and equipment weight slowdown while preserving positive speed bonuses.")
        .define("disableItemWeightSlowdown", true);
        builder.pop();
        SPEC = builder.build();
    }

    private WeightCompatConfig() {}
}
