/*
 * Stores a village layout as a centre and plot anchors, each saved as a packed long, along with
 * the finish tick and key of any pending placement.
 */
package com.example.villagerecruits.structures.cityplan;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/**
 * A village's layout: its centre and its plots.
 */
public class CityPlan {

    public final BlockPos center;
    public final List<Plot> plots = new ArrayList<>();

    public CityPlan(BlockPos center) {
        this.center = center;
    }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128356_("Center", center.m_121878_());
        ListTag list = new ListTag();
        for (Plot p : plots) {
            CompoundTag pt = new CompoundTag();
            pt.m_128356_("Anchor", p.anchor.m_121878_());
            // A pending plot whose key is null is saved as a plain plot, so it loads as not
            // pending.
            if (p.pendingPlacement && p.pendingKey != null) {
                pt.m_128356_("FinishTick", p.pendingFinishTick);
                pt.m_128359_("Key", p.pendingKey);
            }
            list.add(pt);
        }
        t.m_128365_("Plots", list);
        return t;
    }

    public static CityPlan load(CompoundTag t) {
        // Missing tags read as defaults, so a plan with no Plots list loads with no plots.
        CityPlan plan = new CityPlan(BlockPos.m_122022_(t.m_128454_("Center")));
        ListTag list = t.m_128437_("Plots", Tag.f_178203_);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag pt = list.m_128728_(i);
            Plot p = new Plot(BlockPos.m_122022_(pt.m_128454_("Anchor")));
            // The presence of Key alone marks a plot as pending. For a plain plot FinishTick is
            // absent and reads back as 0, and pendingKey stays null.
            p.pendingPlacement = pt.m_128441_("Key");
            p.pendingFinishTick = pt.m_128454_("FinishTick");
            p.pendingKey = p.pendingPlacement ? pt.m_128461_("Key") : null;
            plan.plots.add(p);
        }
        return plan;
    }
}
