package com.example.villagerecruits.sky;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * Landing pads: a 3x3 deck, or a 5x5 one for the big hulls, centred on the pad position.
 */
public final class LandingPads {

    private LandingPads() {}

    /** Every pad, by the centre of its deck. */
    public static final Set<BlockPos> PADS = new HashSet<>();
    /** The pads with a 5x5 deck. */
    public static final Set<BlockPos> LARGE = new HashSet<>();

    /** The clear air a freighter needs over the deck. */
    private static final int HEADROOM = 6;
    /** The widest hull a 3x3 deck takes. */
    private static final float SMALL_DECK = 3.0F;

    public static boolean isLarge(BlockPos pad) {
        return pad != null && LARGE.contains(pad.m_7949_());
    }

    /** Is the hull too wide for a small deck? */
    public static boolean needsLargePad(Entity ship) {
        return ship != null && ship.m_20205_() > SMALL_DECK;
    }

    /** The first block over the deck, lowest first, within the headroom; {@code null} when it is clear. */
    public static BlockPos obstruction(ServerLevel level, BlockPos pad) {
        int half = isLarge(pad) ? 2 : 1;
        for (int dy = 1; dy <= HEADROOM; dy++)
            for (int dx = -half; dx <= half; dx++)
                for (int dz = -half; dz <= half; dz++) {
                    BlockPos p = pad.m_7918_(dx, dy, dz);
                    if (!level.m_8055_(p).m_60795_()) return p;
                }
        return null;
    }

    public static boolean hasHeadroom(ServerLevel level, BlockPos pad) {
        return obstruction(level, pad) == null;
    }

    /** Is {@code pad} the nearest pad to {@code center}, among the pads within {@code r2} (squared) of it? */
    public static boolean nearestIsMine(BlockPos center, BlockPos pad, double r2) {
        double mine = center.m_123331_(pad);
        for (BlockPos other : PADS) {
            double d = center.m_123331_(other);
            if (!other.equals(pad) && d <= r2 && d < mine) return false;
        }
        return true;
    }
}
