package com.example.villagerecruits.world;

/**
 * When builds that finished while nobody watched are put into the world.
 */
public final class OfflineBuildTest {

    private OfflineBuildTest() {}

    /** Ticks between passes: the configured interval, never below one. */
    public static int materializeInterval(int configured) {
        return Math.max(1, configured);
    }
}
