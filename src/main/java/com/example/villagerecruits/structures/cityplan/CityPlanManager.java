/*
 * Keeps every village's city plan in one static map keyed by centre and ties it to a SavedData
 * entry named NAME. load and setDirty both fetch that entry through data, and the first fetch runs
 * Data.load to refill the map. Saving goes through Data, which writes every plan in the map.
 */
package com.example.villagerecruits.structures.cityplan;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Every village's city plan, by centre, saved with the overworld.
 */
public final class CityPlanManager {

    private CityPlanManager() {}

    private static final String NAME = "village_recruits_city_plans";

    /**
     * getAll returns this map as is, so plans put into it are the ones saved, in insertion order.
     */
    private static final Map<BlockPos, CityPlan> PLANS = new LinkedHashMap<>();

    public static Map<BlockPos, CityPlan> getAll() {
        return PLANS;
    }

    public static CityPlan getByCenter(BlockPos center) {
        return center == null ? null : PLANS.get(center.m_7949_());
    }

    /** The plans changed: they are written with the next save. */
    public static void setDirty(ServerLevel level) {
        data(level).m_77762_();
    }

    /** Loads the saved plans, once a world. */
    public static void load(ServerLevel level) {
        data(level);
    }

    private static Data data(ServerLevel level) {
        // The storage builds the entry from the saved tag through Data.load, or from an empty tag
        // when nothing is saved.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(Data::load, () -> Data.load(new CompoundTag()), NAME);
    }

    private static final class Data extends SavedData {

        static Data load(CompoundTag tag) {
            // The map is static, so it is cleared first and no plans from an earlier world survive
            // into the one being loaded.
            PLANS.clear();
            ListTag list = tag.m_128437_("Plans", Tag.f_178203_);
            for (int i = 0; i < list.size(); i++) {
                CityPlan plan = CityPlan.load(list.m_128728_(i));
                // A later plan with the same centre replaces an earlier one.
                PLANS.put(plan.center, plan);
            }
            return new Data();
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            ListTag list = new ListTag();
            for (CityPlan plan : PLANS.values()) list.add(plan.save());
            tag.m_128365_("Plans", list);
            return tag;
        }
    }
}
