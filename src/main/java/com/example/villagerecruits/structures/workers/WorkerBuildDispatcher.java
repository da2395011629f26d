package com.example.villagerecruits.structures.workers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Whether a village's builds go to its Workers builders.
 */
public final class WorkerBuildDispatcher {

    private WorkerBuildDispatcher() {}

    /** A village is online while its centre is loaded. */
    public static boolean isVillageOnline(ServerLevel level, BlockPos center) {
        return level.m_46749_(center);
    }
}
