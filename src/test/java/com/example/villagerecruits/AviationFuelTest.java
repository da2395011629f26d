/*
 * Checks the AviationFuel service on a running test world. refill turns coal from a faction's
 * equipment stock into fuel units. draw and give move the reserve and mark the faction save data
 * dirty, and compact packs loose coal into coal blocks. Config values are changed partway through
 * to show the cap, the rate and the on/off switches taking effect.
 */
package com.example.villagerecruits;

import static com.example.villagerecruits.sky.service.AviationFuel.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.data.VillageFactionSaveData;
import com.example.villagerecruits.faction.VillageFaction;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class AviationFuelTest extends ModTest {

    @Test
    void refillConvertsWholeUnitsWithinTheCapAndTheRate() {
        VillageFaction f = faction("sky", null);
        f.aviationFuel = 90;
        f.equipmentStock.put("minecraft:coal", 50);
        // From 90, with 50 coal, 5 units reach the default cap of 100, and the stock falls from 50
        // to 5, so each unit costs 9 coal.
        assertEquals(5, refill(level, f));
        assertEquals(95, available(f));
        assertEquals(5, f.equipmentStock.get("minecraft:coal"));
        assertEquals(0, refill(level, f), "4 coal is not a unit");

        f.equipmentStock.put("minecraft:coal", 1000);
        // With plenty of coal the reserve fills from 95 to 100, and a further call adds nothing.
        assertEquals(5, refill(level, f));
        assertEquals(0, refill(level, f), "full");
        // Lowering the cap to 50 under a reserve of 100 converts nothing more and removes nothing.
        VRConfig.COMMON.SKY_AVIATION_FUEL_CAP.set(50);
        assertEquals(0, refill(level, f));
        assertEquals(100, available(f), "a lowered cap takes nothing away");

        VillageFaction empty = faction("low", null);
        empty.equipmentStock.put("minecraft:coal", 1000);
        // An empty reserve with 1000 coal still gains only 20, which is the per-call rate at the
        // default config.
        assertEquals(20, refill(level, empty), "the per-cycle rate");
        VRConfig.COMMON.SKY_AVIATION_FUEL_ENABLED.set(false);
        assertEquals(0, refill(level, empty));
        assertFalse(enabled());
    }

    @Test
    void drawAndGiveMoveTheReserveAndMarkTheFactionsDirty() {
        VillageFaction f = faction("sky", null);
        f.aviationFuel = 10;
        VillageFactionSaveData data = VillageFactionSaveData.get(level);
        // The flag is reset with m_77760_(false) so that m_77764_ reading true afterwards comes
        // from the draw.
        data.m_77760_(false);
        assertEquals(4, draw(level, f, 4));
        assertTrue(data.m_77764_());
        // Asking for 50 with 6 left yields 6, so a draw gives at most what is there; a negative
        // request gives 0.
        assertEquals(6, draw(level, f, 50));
        assertEquals(0, available(f));
        assertEquals(0, draw(level, f, -3));

        data.m_77760_(false);
        // Giving 500 to an empty reserve stops at the cap of 100.
        give(level, f, 500);
        assertEquals(100, available(f));
        assertTrue(data.m_77764_());

        VRConfig.COMMON.SKY_AVIATION_FUEL_ENABLED.set(false);
        // With fuel off, draw grants the full request for free and leaves the reserve at 100.
        assertEquals(7, draw(level, f, 7), "off: granted free");
        assertEquals(100, available(f));
        assertEquals(0, draw(level, f, -2));
    }

    @Test
    void compactionMakesWholeBlocksAndPutsBackWhatDoesNotFit() {
        Container c = new SimpleContainer(3);
        // 30 coal makes 3 blocks from 27 coal and leaves 3 coal.
        c.m_6836_(0, coal(30));
        assertEquals(3, compact(c));
        assertEquals(3, count(c, Items.f_42413_));
        assertEquals(3, count(c, Items.f_42200_));

        Container full = new SimpleContainer(2);
        // 64 coal could make 7 blocks from 63 coal, but the 60-block stack has room for only 4 and
        // no slot is free. So 4 blocks are made, 36 coal is used and 28 coal remains.
        full.m_6836_(0, coal(64));
        full.m_6836_(1, coalBlocks(60));
        assertEquals(4, compact(full), "7 blocks made, room for 4");
        assertEquals(28, count(full, Items.f_42413_));
        assertEquals(64, count(full, Items.f_42200_));

        Container other = new SimpleContainer(1);
        other.m_6836_(0, coal(18));
        // Each container in the list is compacted: the empty one adds nothing and 18 coal gives 2
        // blocks.
        assertEquals(2, compact(List.of(new SimpleContainer(1), other)));
        other.m_6836_(0, coal(18));
        VRConfig.COMMON.SKY_COMPACT_COAL_ON_LANDING.set(false);
        assertEquals(0, compact(other));
    }
}
