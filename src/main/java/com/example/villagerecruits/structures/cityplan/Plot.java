package com.example.villagerecruits.structures.cityplan;

import net.minecraft.core.BlockPos;

/**
 * One plot of a city plan, and the build pending on it.
 */
public class Plot {

    public final BlockPos anchor;
    /** A build stands paid for here and is not yet in the world. */
    public boolean pendingPlacement;
    /** When the pending build is done. */
    public long pendingFinishTick;
    /** The structure the pending build is, as a template id. */
    public String pendingKey;

    public Plot(BlockPos anchor) {
        this.anchor = anchor;
    }

    public void clearPending() {
        pendingPlacement = false;
        pendingFinishTick = 0L;
        pendingKey = null;
    }
}
