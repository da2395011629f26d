/*
 * Holds every loaded faction in one static map keyed by id, which VillageFactionSaveData fills and
 * saves.
 */
package com.example.villagerecruits.faction;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;

/**
 * Every faction, by id. Filled from {@link com.example.villagerecruits.data.VillageFactionSaveData}.
 */
public final class VillageFactionManager {

    private VillageFactionManager() {}

    private static final Map<String, VillageFaction> FACTIONS = new LinkedHashMap<>();

    public static VillageFaction getFaction(String id) {
        return id == null ? null : FACTIONS.get(id);
    }

    public static Map<String, VillageFaction> getFactions() {
        // This is the live map, not a copy, and the save data clears and fills it through this
        // call.
        return FACTIONS;
    }

    /** A faction that no player leads. */
    public static boolean isAiVillageFaction(String id) {
        VillageFaction f = getFaction(id);
        return f != null && f.leader == null;
    }

    public static List<BlockPos> getAllCentersOfFaction(VillageFaction f) {
        // This is also the live list; a null faction yields an empty immutable list.
        return f == null ? List.of() : f.centers;
    }
}
