package com.example.villagerecruits.faction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/**
 * A faction: its bank, its aviation fuel, its leader, its villages, its allies and its materials.
 */
public class VillageFaction {

    public final String id;
    /** The bank. */
    public int economyPoints;
    /** Aviation-fuel reserve, in fuel units. */
    public int aviationFuel;
    /** The player who leads it; {@code null} for an AI village. */
    public UUID leader;
    /** Village centres, the capital first. */
    public final List<BlockPos> centers = new ArrayList<>();
    /** Ids of allied factions. */
    public final Set<String> allies = new HashSet<>();
    /** Materials the village holds, by item id. */
    public final Map<String, Integer> equipmentStock = new HashMap<>();

    public VillageFaction(String id) {
        this.id = id;
    }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("Id", id);
        t.m_128405_("Bank", economyPoints);
        t.m_128405_("AviationFuel", aviationFuel);
        if (leader != null) t.m_128362_("Leader", leader);
        t.m_128388_("Centers", centers.stream().mapToLong(BlockPos::m_121878_).toArray());
        ListTag a = new ListTag();
        for (String ally : allies) a.add(StringTag.m_129297_(ally));
        t.m_128365_("Allies", a);
        CompoundTag stock = new CompoundTag();
        equipmentStock.forEach(stock::m_128405_);
        t.m_128365_("Stock", stock);
        return t;
    }

    public static VillageFaction load(CompoundTag t) {
        VillageFaction f = new VillageFaction(t.m_128461_("Id"));
        f.economyPoints = t.m_128451_("Bank");
        f.aviationFuel = t.m_128451_("AviationFuel");
        f.leader = t.m_128403_("Leader") ? t.m_128342_("Leader") : null;
        for (long c : t.m_128467_("Centers")) f.centers.add(BlockPos.m_122022_(c));
        ListTag a = t.m_128437_("Allies", Tag.f_178201_);
        for (int i = 0; i < a.size(); i++) f.allies.add(a.m_128778_(i));
        CompoundTag stock = t.m_128469_("Stock");
        for (String item : stock.m_128431_()) f.equipmentStock.put(item, stock.m_128451_(item));
        return f;
    }
}
