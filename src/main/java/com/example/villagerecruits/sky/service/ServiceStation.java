/*
 * Holds one registered station's record: its pad position, owner, how it charges, and running
 * counters. fresh() builds a new station with an emerald fee set to the configured default. save()
 * and load() round-trip the record through a CompoundTag, and load rejects entries that lack a pad
 * or an owner.
 */
package com.example.villagerecruits.sky.service;

import com.example.villagerecruits.config.VRConfig;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * One owner-registered service station: its pad, its owner, its fee, and running totals.
 */
public final class ServiceStation {

    /** How a station charges. */
    public enum Fee {
        /** A flat fee, in emeralds. */
        EMERALDS,
        /** A cut of the cargo, in percent. */
        GOODS
    }

    public final BlockPos pad;
    public final UUID owner;
    public String ownerName;

    /**
     * fee decides how amount is read: EMERALDS treats it as a flat emerald count, GOODS as a
     * percentage of cargo.
     */
    public Fee fee;
    public int amount;

    /**
     * visits, totalPaid and fuelSold are counters; save writes each one only when it is nonzero.
     */
    public long registeredAt;
    public int visits;
    public int totalPaid;
    public int fuelSold;

    /**
     * A null fee falls back to EMERALDS and a null ownerName to an empty string; amount is stored
     * without any range check.
     */
    public ServiceStation(BlockPos pad, UUID owner, String ownerName, Fee fee, int amount, long registeredAt) {
        this.pad = pad == null ? null : pad.m_7949_();
        this.owner = owner;
        this.ownerName = ownerName == null ? "" : ownerName;
        this.fee = fee == null ? Fee.EMERALDS : fee;
        this.amount = amount;
        this.registeredAt = registeredAt;
    }

    public static ServiceStation fresh(BlockPos pad, UUID owner, String ownerName, long now) {
        return new ServiceStation(pad, owner, ownerName, Fee.EMERALDS,
                VRConfig.COMMON.SKY_SERVICE_DEFAULT_FEE.get(), now);
    }

    /** Human-readable price. */
    public String priceText() {
        // GOODS with amount 10 gives "10% of cargo"; EMERALDS gives "free" for 0, "1 emerald" for
        // 1 and "3 emeralds" for 3.
        return fee == Fee.GOODS
                ? (amount + "% of cargo")
                : (amount == 0 ? "free" : amount + " emerald" + (amount == 1 ? "" : "s"));
    }

    // ---------------------------------------------------------------- persistence ----

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        // pad is used without a null check here, so a station must have a pad before it is saved.
        t.m_128356_("Pad", pad.m_121878_());
        if (owner != null) t.m_128362_("Owner", owner);
        t.m_128359_("OwnerName", ownerName);
        t.m_128359_("Fee", fee.name());
        t.m_128405_("Amount", amount);
        t.m_128356_("At", registeredAt);
        if (visits != 0) t.m_128405_("Visits", visits);
        if (totalPaid != 0) t.m_128405_("Paid", totalPaid);
        if (fuelSold != 0) t.m_128405_("Sold", fuelSold);
        return t;
    }

    public static ServiceStation load(CompoundTag t) {
        if (t == null || !t.m_128441_("Pad")) return null;
        BlockPos pad = BlockPos.m_122022_(t.m_128454_("Pad"));
        UUID owner = t.m_128403_("Owner") ? t.m_128342_("Owner") : null;
        // Callers of load must skip a null result, which is returned both for a missing Pad and
        // for a missing Owner.
        if (owner == null) return null;   // an unowned entry is not recoverable

        Fee fee;
        // A stored Fee name that matches no constant falls back to EMERALDS instead of failing the
        // load.
        try { fee = Fee.valueOf(t.m_128461_("Fee")); } catch (IllegalArgumentException e) { fee = Fee.EMERALDS; }

        ServiceStation st = new ServiceStation(pad, owner, t.m_128461_("OwnerName"), fee, t.m_128451_("Amount"), t.m_128454_("At"));
        st.visits = t.m_128451_("Visits");
        st.totalPaid = t.m_128451_("Paid");
        st.fuelSold = t.m_128451_("Sold");
        return st;
    }
}
