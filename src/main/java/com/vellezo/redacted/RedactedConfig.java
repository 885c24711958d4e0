/*
 * Declares the mod's common configuration as one ForgeConfigSpec, built once in a static
 * initializer. The event handler reads each value with get() at the point of use rather than
 * caching it. Every value is range-checked by defineInRange: the four chances and the view
 * threshold in 0.0 to 1.0, and the two tick values within their own bounds.
 */
package com.vellezo.redacted;

import net.minecraftforge.common.ForgeConfigSpec;

public class RedactedConfig {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue tickInterval;
    public static final ForgeConfigSpec.DoubleValue missingChunkChance;
    public static final ForgeConfigSpec.DoubleValue floatingDoorChance;
    public static final ForgeConfigSpec.DoubleValue staircaseChance;
    public static final ForgeConfigSpec.DoubleValue roomExpansionChance;
    public static final ForgeConfigSpec.IntValue missingChunkRestoreTicks;
    public static final ForgeConfigSpec.DoubleValue fovThreshold;

    static {
        BUILDER.comment("Redacted - Configuration");

        // The handler rolls effects only when its tick counter is divisible by this value, so one
        // setting paces the rolls for every player.
        tickInterval = BUILDER
            .comment("Ticks between effect checks per player. 2400 = 2 minutes.")
            .defineInRange("tickInterval", 2400, 200, 72000);

        // Each chance is doubled at night before it is compared and then capped at 1.0. For
        // example, 0.30 becomes 0.60, and any value of 0.5 or more always fires at night.
        missingChunkChance = BUILDER
            .comment("Chance (0.0–1.0) a patch of terrain vanishes temporarily.")
            .defineInRange("missingChunkChance", 0.30, 0.0, 1.0);

        floatingDoorChance = BUILDER
            .comment("Chance (0.0–1.0) a door appears floating in mid-air.")
            .defineInRange("floatingDoorChance", 0.25, 0.0, 1.0);

        staircaseChance = BUILDER
            .comment("Chance (0.0–1.0) a staircase leading nowhere generates nearby.")
            .defineInRange("staircaseChance", 0.25, 0.0, 1.0);

        roomExpansionChance = BUILDER
            .comment("Chance (0.0–1.0) an enclosed space becomes larger when unobserved.")
            .defineInRange("roomExpansionChance", 0.20, 0.0, 1.0);

        // Added to the handler's tick counter when a patch is cleared to give the tick on which it
        // is put back.
        missingChunkRestoreTicks = BUILDER
            .comment("Ticks before a missing-chunk patch is restored. 800 = 40 seconds.")
            .defineInRange("missingChunkRestoreTicks", 800, 100, 12000);

        // isInFOV treats a target as seen only when the dot product is strictly greater than this
        // value.
        fovThreshold = BUILDER
            .comment("Dot-product threshold for 'player is looking at it'. 0.5 ≈ 60°.")
            .defineInRange("fovThreshold", 0.5, 0.0, 1.0);

        // Must run after every define call above so that all of them are part of the spec Redacted
        // registers.
        SPEC = BUILDER.build();
    }
}
