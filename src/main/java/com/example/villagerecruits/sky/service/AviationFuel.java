package com.example.villagerecruits.sky.service;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.data.VillageFactionSaveData;
import com.example.villagerecruits.economy.materials.VillageEquipmentStock;
import com.example.villagerecruits.faction.VillageFaction;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * AVIATION FUEL - the per-faction reserve that aircraft draw from.
 *
 * <p>The reserve is filled from COAL held in {@link VillageEquipmentStock}, converted at
 * {@code SKY_COAL_PER_FUEL_BLOCK} coal per unit and capped at {@code SKY_AVIATION_FUEL_CAP}. With
 * {@code SKY_AVIATION_FUEL_ENABLED = false} every draw is granted in full at no cost.</p>
 */
public final class AviationFuel {

    private AviationFuel() {}

    /** Is per-faction aviation fuel in force at all? Off keeps free flight. */
    public static boolean enabled() {
        return VRConfig.COMMON.SKY_AVIATION_FUEL_ENABLED.get();
    }

    /** What {@code faction} has on hand, in fuel units. */
    public static int available(VillageFaction faction) {
        // A null faction and a negative stored value both read as 0, so callers never see a
        // deficit and every sum below starts from zero or more.
        return faction == null ? 0 : Math.max(0, faction.aviationFuel);
    }

    /**
     * Top the reserve up from the spendable coal that {@code faction} holds.
     *
     * <p>Converts whole units only ({@code coalPer} coal each), up to the tank cap and the per-cycle rate.</p>
     *
     * @return fuel units added ({@code 0} when the tank is full, the faction has no coal, or the feature is off)
     */
    public static int refill(ServerLevel level, VillageFaction faction) {
        if (!enabled() || level == null || faction == null) return 0;
        int cap = VRConfig.COMMON.SKY_AVIATION_FUEL_CAP.get();
        int room = cap - available(faction);
        // Room is zero or less when the tank is full, and also when the cap was lowered below what
        // is already stored.
        if (room <= 0) return 0;

        final int perCycle = VRConfig.COMMON.SKY_AVIATION_FUEL_PER_CYCLE.get();
        int want = Math.min(room, perCycle);
        if (want <= 0) return 0;

        final int coalPer = VRConfig.COMMON.SKY_COAL_PER_FUEL_BLOCK.get();
        // The SPENDABLE part only.
        int affordable = VillageEquipmentStock.spendable(faction, "minecraft:coal") / coalPer;
        // Worked: cap 100, stored 90, per-cycle 20, 9 coal per unit, 50 spendable coal. Room is
        // 10, want is 10, affordable is 5, so 5 units are added for 45 coal.
        int blocks = Math.min(want, affordable);
        if (blocks <= 0) return 0;

        // Nothing is credited unless the spend succeeds, so the reserve never grows without coal
        // leaving the stock.
        if (!VillageEquipmentStock.spend(level, faction, "minecraft:coal", blocks * coalPer)) {
            return 0;
        }
        faction.aviationFuel = Math.min(cap, available(faction) + blocks);
        return blocks;
    }

    /**
     * Take up to {@code blocks} units of fuel from {@code faction}.
     *
     * @return how many units were actually drawn ({@code 0 .. blocks}); the full amount when the feature is off
     */
    public static int draw(ServerLevel level, VillageFaction faction, int blocks) {
        // A negative request still returns 0 here, never a negative grant.
        if (!enabled()) return Math.max(0, blocks);   // feature off => no cost, full service
        if (faction == null || blocks <= 0) return 0;
        int take = Math.min(blocks, available(faction));
        if (take <= 0) return 0;
        // The take is at most what is available, so the reserve cannot go below zero.
        faction.aviationFuel = available(faction) - take;
        markDirty(level);
        return take;
    }

    /** Give fuel straight into {@code faction}'s reserve, up to the cap. */
    public static void give(ServerLevel level, VillageFaction faction, int blocks) {
        if (faction == null || blocks <= 0) return;
        int cap = VRConfig.COMMON.SKY_AVIATION_FUEL_CAP.get();
        // This ignores the enabled flag. A reserve already above a lowered cap is pulled down to
        // the cap, even when blocks is positive.
        faction.aviationFuel = Math.min(cap, available(faction) + blocks);
        markDirty(level);
    }

    /**
     * Compact the loose coal in a chest into coal blocks, leaving the remainder of a partial block behind as coal.
     *
     * @param chest the container to compact
     * @return coal blocks made
     */
    public static int compact(Container chest) {
        if (chest == null) return 0;
        if (!VRConfig.COMMON.SKY_COMPACT_COAL_ON_LANDING.get()) return 0;

        final int per = VRConfig.COMMON.SKY_COAL_PER_FUEL_BLOCK.get();
        int loose = 0;
        for (int i = 0; i < chest.m_6643_(); i++) {
            ItemStack s = chest.m_8020_(i);
            if (s.m_150930_(Items.f_42413_)) loose += s.m_41613_();
        }
        // Only whole blocks are made, and the remainder stays loose. With 9 per block, 30 loose
        // gives 3 blocks, 27 are removed and 3 stay.
        int blocks = loose / per;
        if (blocks <= 0) return 0;
        int toRemove = blocks * per;

        // Removing first empties slots, and the insertion passes below can then reuse them.
        for (int i = 0; i < chest.m_6643_() && toRemove > 0; i++) {
            ItemStack s = chest.m_8020_(i);
            if (!s.m_150930_(Items.f_42413_)) continue;
            int take = Math.min(s.m_41613_(), toRemove);
            s.m_41774_(take);
            // A stack counted down to nothing is swapped for the shared empty stack, so the
            // empty-slot pass can find it.
            if (s.m_41619_()) chest.m_6836_(i, ItemStack.f_41583_);
            toRemove -= take;
        }

        // The removed coal goes back in as coal blocks: existing stacks first, then empty slots.
        int left = blocks;
        for (int i = 0; i < chest.m_6643_() && left > 0; i++) {
            ItemStack s = chest.m_8020_(i);
            // Stacks are treated as full at 64.
            if (!s.m_150930_(Items.f_42200_) || s.m_41613_() >= 64) continue;
            int add = Math.min(64 - s.m_41613_(), left);
            s.m_41769_(add);
            left -= add;
        }
        for (int i = 0; i < chest.m_6643_() && left > 0; i++) {
            if (!chest.m_8020_(i).m_41619_()) continue;
            int add = Math.min(64, left);
            chest.m_6836_(i, new ItemStack(Items.f_42200_, add));
            left -= add;
        }
        // Blocks that will not fit go back in as the loose coal they were.
        if (left > 0) {
            int back = left * per;
            for (int i = 0; i < chest.m_6643_() && back > 0; i++) {
                ItemStack s = chest.m_8020_(i);
                if (s.m_150930_(Items.f_42413_) && s.m_41613_() < 64) {
                    int add = Math.min(64 - s.m_41613_(), back);
                    s.m_41769_(add);
                    back -= add;
                } else if (s.m_41619_()) {
                    int add = Math.min(64, back);
                    chest.m_6836_(i, new ItemStack(Items.f_42413_, add));
                    back -= add;
                }
            }
        }
        // A single change notification is sent after all edits to the chest.
        chest.m_6596_();
        // Only the blocks that were actually placed are counted. Blocks turned back into loose
        // items are not.
        return blocks - left;
    }

    /** The same, across several chests. */
    public static int compact(List<Container> chests) {
        int n = 0;
        if (chests != null) for (Container c : chests) n += compact(c);
        return n;
    }

    private static void markDirty(ServerLevel level) {
        try {
            // Any failure while flagging the save data is swallowed, and the change in memory
            // still stands.
            VillageFactionSaveData.get(level).m_77762_();
        } catch (Throwable ignored) {
        }
    }
}
