package com.example.villagerecruits.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The COMMON config: every value the mod reads, with its default.
 */
public final class VRConfig {

    private VRConfig() {}

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final Common COMMON = new Common();

    /** What the mod class registers. */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static final class Common {
        // ---- landing pads
        public final ForgeConfigSpec.BooleanValue LANDING_PADS_ENABLED = BUILDER.define("landingPadsEnabled", true);
        /** How far from a village centre a pad may be and still belong to that village. */
        public final ForgeConfigSpec.IntValue LANDING_PAD_VILLAGE_RANGE = BUILDER.defineInRange("landingPadVillageRange", 64, 0, 1024);

        // ---- service stations
        public final ForgeConfigSpec.BooleanValue SKY_SERVICE_STATIONS_ENABLED = BUILDER.define("skyServiceStationsEnabled", true);
        /** How far, horizontally, a low flight looks for a pad. */
        public final ForgeConfigSpec.IntValue SKY_SERVICE_DIVERT_RANGE = BUILDER.defineInRange("skyServiceDivertRange", 64, 0, 4096);
        public final ForgeConfigSpec.IntValue SKY_SERVICE_CHEST_RANGE = BUILDER.defineInRange("skyServiceChestRange", 6, 0, 16);
        public final ForgeConfigSpec.IntValue SKY_SERVICE_CHEST_MAX = BUILDER.defineInRange("skyServiceChestMax", 4, 0, 64);
        /** Coal blocks sold in one visit, at most. */
        public final ForgeConfigSpec.IntValue SKY_SERVICE_FUEL_PER_VISIT = BUILDER.defineInRange("skyServiceFuelPerVisit", 8, 0, 64);
        /** Ticks a flight stands on the pad before the fuel and the fee move (600 = 30 s). */
        public final ForgeConfigSpec.IntValue SKY_SERVICE_DWELL_TICKS = BUILDER.defineInRange("skyServiceDwellTicks", 600, 0, 72000);
        /** Emeralds a new station charges a visit. */
        public final ForgeConfigSpec.IntValue SKY_SERVICE_DEFAULT_FEE = BUILDER.defineInRange("skyServiceDefaultFee", 2, 0, 64);
        /** May a large pad serve a small ship? */
        public final ForgeConfigSpec.BooleanValue SKY_LARGE_PAD_SERVES_SMALL = BUILDER.define("skyLargePadServesSmall", false);

        // ---- aviation fuel
        public final ForgeConfigSpec.BooleanValue SKY_AVIATION_FUEL_ENABLED = BUILDER.define("skyAviationFuelEnabled", true);
        public final ForgeConfigSpec.IntValue SKY_AVIATION_FUEL_CAP = BUILDER.defineInRange("skyAviationFuelCap", 100, 0, 100000);
        public final ForgeConfigSpec.IntValue SKY_AVIATION_FUEL_PER_CYCLE = BUILDER.defineInRange("skyAviationFuelPerCycle", 20, 0, 100000);
        public final ForgeConfigSpec.IntValue SKY_COAL_PER_FUEL_BLOCK = BUILDER.defineInRange("skyCoalPerFuelBlock", 9, 1, 64);
        public final ForgeConfigSpec.BooleanValue SKY_COMPACT_COAL_ON_LANDING = BUILDER.define("skyCompactCoalOnLanding", true);
        /** A flight carrying fewer fuel blocks than this looks for a pad. */
        public final ForgeConfigSpec.IntValue SKY_AIR_CONVOY_FUEL_DIVERT_BELOW = BUILDER.defineInRange("skyAirConvoyFuelDivertBelow", 5, 0, 64);
        public final ForgeConfigSpec.IntValue SKY_AIR_CONVOY_FUEL_REFILL_BELOW = BUILDER.defineInRange("skyAirConvoyFuelRefillBelow", 8, 0, 64);

        // ---- pilots
        public final ForgeConfigSpec.IntValue SKY_PILOT_PAY_PER_DELIVERY = BUILDER.defineInRange("skyPilotPayPerDelivery", 10, 0, 64);
        public final ForgeConfigSpec.IntValue SKY_PILOT_PURSE_CAP = BUILDER.defineInRange("skyPilotPurseCap", 50, 0, 1024);

        // ---- builds that finish offline
        /** Ticks between passes over the pending builds. */
        public final ForgeConfigSpec.IntValue OFFLINE_MATERIALIZE_INTERVAL = BUILDER.defineInRange("offlineMaterializeInterval", 100, 0, 72000);
        /** Builds resolved in one pass, at most. */
        public final ForgeConfigSpec.IntValue OFFLINE_MATERIALIZE_PER_PASS = BUILDER.defineInRange("offlineMaterializePerPass", 4, 0, 1024);

        private Common() {}
    }
}
