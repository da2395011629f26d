/*
 * Persists factions in the overworld's data storage. Loading clears and refills
 * VillageFactionManager's static map and saving writes that map back, so the instance carries no
 * data of its own.
 */
package com.example.villagerecruits.data;

import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The factions, saved with the overworld. Loading it fills {@link VillageFactionManager}.
 */
public class VillageFactionSaveData extends SavedData {

    private static final String NAME = "village_recruits_factions";

    public static VillageFactionSaveData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_()
                .m_164861_(VillageFactionSaveData::load, () -> load(new CompoundTag()), NAME);
    }

    private static VillageFactionSaveData load(CompoundTag tag) {
        VillageFactionManager.getFactions().clear();
        ListTag list = tag.m_128437_("Factions", Tag.f_178203_);
        for (int i = 0; i < list.size(); i++) {
            VillageFaction f = VillageFaction.load(list.m_128728_(i));
            // Factions are keyed by id, so a repeated id keeps the later faction.
            VillageFactionManager.getFactions().put(f.id, f);
        }
        return new VillageFactionSaveData();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (VillageFaction f : VillageFactionManager.getFactions().values()) list.add(f.save());
        tag.m_128365_("Factions", list);
        return tag;
    }
}
