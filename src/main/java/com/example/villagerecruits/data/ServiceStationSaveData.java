/*
 * Persists service stations and the per-buyer pad blacklist in the overworld's data storage, while
 * the live state stays in the static maps ServiceStations.STATIONS and ServiceTrust.BLACKLIST.
 * Loading copies the tag into those maps and saving reads them back out. The SavedData instance
 * itself holds nothing, so markDirty only flags it for the next save.
 */
package com.example.villagerecruits.data;

import com.example.villagerecruits.sky.service.ServiceStation;
import com.example.villagerecruits.sky.service.ServiceStations;
import com.example.villagerecruits.sky.service.ServiceTrust;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The service stations and the blacklist, saved with the overworld. Loading fills
 * {@link ServiceStations#STATIONS} and {@link ServiceTrust#BLACKLIST}, once a world.
 */
public class ServiceStationSaveData extends SavedData {

    private static final String NAME = "village_recruits_service_stations";

    private static ServiceStationSaveData get(ServerLevel level) {
        // This always uses the overworld's storage, so every dimension shares one instance. A
        // world with no saved entry gets a bare instance and leaves the static maps untouched.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(ServiceStationSaveData::load, ServiceStationSaveData::new, NAME);
    }

    public static void ensureLoaded(ServerLevel level) {
        get(level);
    }

    public static void markDirty(ServerLevel level) {
        get(level).m_77762_();
    }

    private static ServiceStationSaveData load(CompoundTag tag) {
        ListTag list = tag.m_128437_("Stations", Tag.f_178203_);
        for (int i = 0; i < list.size(); i++) {
            ServiceStation st = ServiceStation.load(list.m_128728_(i));
            // Stations that fail to load are skipped, and of two stations with the same pad the
            // later one is kept.
            if (st != null) ServiceStations.STATIONS.put(st.pad, st);
        }
        CompoundTag refused = tag.m_128469_("Blacklist");
        for (String buyer : refused.m_128431_()) {
            Set<BlockPos> pads = ServiceTrust.BLACKLIST.computeIfAbsent(buyer, k -> new HashSet<>());
            // Each buyer's pads are stored as a long array of packed positions and are merged into
            // any set already present.
            for (long p : refused.m_128467_(buyer)) pads.add(BlockPos.m_122022_(p));
        }
        return new ServiceStationSaveData();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (ServiceStation st : ServiceStations.STATIONS.values()) list.add(st.save());
        tag.m_128365_("Stations", list);
        CompoundTag refused = new CompoundTag();
        for (Map.Entry<String, Set<BlockPos>> e : ServiceTrust.BLACKLIST.entrySet())
            refused.m_128388_(e.getKey(), e.getValue().stream().mapToLong(BlockPos::m_121878_).toArray());
        tag.m_128365_("Blacklist", refused);
        return tag;
    }
}
