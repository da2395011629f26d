package com.example.villagerecruits.sky.service;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.convoy.Convoy;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * THE PILOT'S PURSE. A recruit serving as an air courier is paid in their OWN PURSE, carried in their inventory as
 * emeralds: {@code SKY_PILOT_PAY_PER_DELIVERY} per delivery. It is NOT {@code economyPoints}.
 *
 * <p>The carried purse is capped at {@code SKY_PILOT_PURSE_CAP}; any part of a wage beyond the cap is credited to
 * the faction's {@code economyPoints} instead (non-AI factions only).</p>
 */
public final class PilotPurse {

    private PilotPurse() {}

    /** Emeralds currently in the pilot's inventory. */
    public static int carried(AbstractRecruitEntity pilot) {
        if (pilot == null) return 0;
        Container inv = pilot.getInventory();
        if (inv == null) return 0;
        int n = 0;
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_150930_(Items.f_42616_)) n += s.m_41613_();
        }
        return n;
    }

    /**
     * Keep the convoy's purse ledger in step with the pilot's ACTUAL inventory.
     *
     * <ul>
     *   <li><b>Not loaded yet.</b> Whatever {@code pilotPurse} holds beyond what the pilot carries is handed to the
     *       pilot, and the purse is marked loaded.</li>
     *   <li><b>Loaded.</b> {@code pilotPurse} follows the pilot's carried emeralds.</li>
     * </ul>
     */
    public static void sync(Convoy convoy, AbstractRecruitEntity pilot) {
        if (convoy == null || pilot == null) return;
        if (!convoy.purseLoaded) {
            // Only a ledger surplus is handed over. A pilot carrying more than the ledger keeps
            // it. Ledger 30 with 12 carried hands over 18.
            int owed = convoy.pilotPurse - carried(pilot);
            if (owed > 0) giveEmeralds(pilot, owed);
            // Once loaded, later syncs read the inventory instead of handing over the surplus
            // again.
            convoy.purseLoaded = true;
            return;
        }
        // The ledger follows the inventory down as well as up, so emeralds the pilot spent are
        // dropped from it.
        convoy.pilotPurse = carried(pilot);
    }

    /** The pilot comes off the convoy: record what they carry and mark the purse as no longer loaded. */
    public static void stow(Convoy convoy, AbstractRecruitEntity pilot) {
        if (convoy == null) return;
        // An unloaded ledger is kept as it is, so the next sync can hand it back to the pilot.
        if (pilot != null && convoy.purseLoaded) convoy.pilotPurse = carried(pilot);
        convoy.purseLoaded = false;
    }

    /**
     * Pay {@code pilot} (on {@code convoy}) the per-delivery wage for faction {@code factionId}.
     *
     * @return emeralds added to the pilot's purse (the rest, past the cap, goes to the faction bank)
     */
    public static int payForDelivery(ServerLevel level, Convoy convoy, AbstractRecruitEntity pilot, String factionId) {
        if (level == null || convoy == null) return 0;
        int wage = VRConfig.COMMON.SKY_PILOT_PAY_PER_DELIVERY.get();
        if (wage <= 0) return 0;
        VillageFaction f = VillageFactionManager.getFaction(factionId);
        if (f == null) return 0;
        // AI villages mint the wage; other factions pay it out of their bank.
        boolean mints = VillageFactionManager.isAiVillageFaction(factionId);
        if (!mints) {
            // An unaffordable wage is not paid at all, not even in part.
            if (f.economyPoints < wage) return 0;   // the faction can't afford the wage
            f.economyPoints -= wage;                // spend the wage out of the bank
        }

        // Fill the pilot's purse first, up to the cap, then bank the remainder.
        // Reconcile against the inventory FIRST so emeralds spent before the delivery are not counted.
        if (pilot != null && convoy.purseLoaded) convoy.pilotPurse = carried(pilot);
        int cap = VRConfig.COMMON.SKY_PILOT_PURSE_CAP.get();
        // The room is clamped to 0 when the ledger is already over the cap. With cap 50, ledger 45
        // and wage 10, 5 go to the purse and 5 to the bank.
        int room = Math.max(0, cap - convoy.pilotPurse);
        int toPurse = Math.min(wage, room);
        int toBank = wage - toPurse;
        // The ledger rises even when the pilot is absent or unloaded. The emeralds are handed over
        // at the next sync.
        convoy.pilotPurse += toPurse;
        if (toPurse > 0 && pilot != null && convoy.purseLoaded) {
            // What a full inventory cannot hold leaves the ledger and goes the way of the overflow.
            int unplaced = giveEmeralds(pilot, toPurse);
            convoy.pilotPurse -= unplaced;
            toPurse -= unplaced;
            toBank += unplaced;
        }
        // A non-AI bank gets the overflow back, so its net cost is only the part put in the purse.
        // A minting faction credits the overflow nowhere.
        if (toBank > 0 && !mints) f.economyPoints += toBank;
        return toPurse;
    }

    /** Add {@code n} emeralds into the pilot's inventory (stacking, then open slots); returns how many did not fit. */
    private static int giveEmeralds(AbstractRecruitEntity pilot, int n) {
        Container inv = pilot.getInventory();
        if (inv == null || n <= 0) return n;
        int left = n;
        for (int i = 0; i < inv.m_6643_() && left > 0; i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_150930_(Items.f_42616_) && s.m_41613_() < 64) {
                int add = Math.min(64 - s.m_41613_(), left);
                s.m_41769_(add);
                left -= add;
            }
        }
        for (int i = 0; i < inv.m_6643_() && left > 0; i++) {
            if (inv.m_8020_(i).m_41619_()) {
                int add = Math.min(64, left);
                inv.m_6836_(i, new ItemStack(Items.f_42616_, add));
                left -= add;
            }
        }
        // If the inventory is full, whatever is left over is not placed.
        return left;
    }
}
