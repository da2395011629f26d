package com.example.villagerecruits.economy.materials;

import com.example.villagerecruits.data.VillageFactionSaveData;
import com.example.villagerecruits.faction.VillageFaction;

import net.minecraft.server.level.ServerLevel;

/**
 * The materials a faction holds, by item id.
 */
public final class VillageEquipmentStock {

    private VillageEquipmentStock() {}

    /** How many of {@code itemId} the faction may spend. */
    public static int spendable(VillageFaction faction, String itemId) {
        return faction == null ? 0 : Math.max(0, faction.equipmentStock.getOrDefault(itemId, 0));
    }

    /** Spend {@code n} of {@code itemId}: all of it, or nothing when the faction has fewer. */
    public static boolean spend(ServerLevel level, VillageFaction faction, String itemId, int n) {
        if (faction == null || n < 0 || spendable(faction, itemId) < n) return false;
        faction.equipmentStock.put(itemId, spendable(faction, itemId) - n);
        VillageFactionSaveData.get(level).m_77762_();
        return true;
    }
}
