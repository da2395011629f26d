package com.example.villagerecruits.sky.service;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Which buyers a station will no longer serve. A flight robbed on a station's deck blacklists that
 * station with the flight's faction; robbed on three of one owner's decks, the faction deals with
 * that owner nowhere.
 */
public final class ServiceTrust {

    private ServiceTrust() {}

    /** Buyer faction id to the pads that refuse it. */
    public static final Map<String, Set<BlockPos>> BLACKLIST = new HashMap<>();

    private static final int DISTRUST_AFTER = 3;

    public static boolean stationBlacklisted(String buyerId, BlockPos pad) {
        Set<BlockPos> pads = BLACKLIST.get(buyerId);
        return pads != null && pad != null && pads.contains(pad.m_7949_());
    }

    /** Has {@code buyerId} blacklisted enough of {@code owner}'s stations to shun them all? */
    public static boolean distrusted(UUID owner, String buyerId) {
        Set<BlockPos> pads = BLACKLIST.get(buyerId);
        if (owner == null || pads == null) return false;
        int n = 0;
        for (BlockPos pad : pads) {
            ServiceStation st = ServiceStations.at(pad);
            if (st != null && owner.equals(st.owner)) n++;
        }
        return n >= DISTRUST_AFTER;
    }

    /** The station at {@code pad} is gone: no faction refuses it any more. */
    public static void forgetStation(ServerLevel level, BlockPos pad) {
        for (Set<BlockPos> pads : BLACKLIST.values()) pads.remove(pad.m_7949_());
        BLACKLIST.values().removeIf(Set::isEmpty);
    }

    public static void reset() {
        BLACKLIST.clear();
    }
}
