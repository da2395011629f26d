package com.example.villagerecruits;

import static org.junit.jupiter.api.Assertions.*;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.data.VillageFactionSaveData;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.sky.service.ServiceStation;
import com.example.villagerecruits.sky.service.ServiceStations;
import com.example.villagerecruits.sky.service.ServiceTrust;
import com.example.villagerecruits.structures.cityplan.CityPlan;
import com.example.villagerecruits.structures.cityplan.CityPlanManager;
import com.example.villagerecruits.structures.cityplan.Plot;
import com.example.villagerecruits.wiki.WikiRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class StartTest extends ModTest {

    @Test
    void startRegistersLoadsTicksAndStops() throws Exception {
        // The common config slot must hold the mod's own spec object itself, not an equal copy.
        assertSame(VRConfig.SPEC, ModLoadingContext.get().configOf(ModConfig.Type.COMMON));
        // Fifteen is the sum of the per-category counts checked in WikiTest: 5 + 1 + 1 + 8.
        assertEquals(15, WikiRegistry.ENTRIES.size());

        UUID leader = UUID.randomUUID();
        VillageFaction f = faction("north", leader);
        f.economyPoints = 40;
        f.aviationFuel = 7;
        f.centers.add(new BlockPos(500, 64, 500));
        f.allies.add("south");
        f.equipmentStock.put("minecraft:coal", 12);
        // Flags the faction data as changed; without this, the values set above need not be saved
        // across the restart.
        VillageFactionSaveData.get(level).m_77762_();
        CityPlan plan = new CityPlan(new BlockPos(500, 64, 500));
        Plot plot = new Plot(new BlockPos(8, 64, 8));
        plot.pendingPlacement = true;
        plot.pendingKey = "village_recruits:hut";
        plan.plots.add(plot);
        // The plan goes straight into the manager's map, which is why the next line has to flag
        // the plan data for saving.
        CityPlanManager.getAll().put(plan.center, plan);
        CityPlanManager.setDirty(level);

        restart();
        VillageFaction back = VillageFactionManager.getFaction("north");
        // Packing the three numbers into lists lets one assert cover them all.
        assertEquals(List.of(40, 7, 12), List.of(back.economyPoints, back.aviationFuel, back.equipmentStock.get("minecraft:coal")));
        assertEquals(leader, back.leader);
        assertEquals(List.of(new BlockPos(500, 64, 500)), back.centers);
        assertTrue(back.allies.contains("south"));
        // The plan is found again by its center, the same key it was stored under.
        Plot loaded = CityPlanManager.getByCenter(new BlockPos(500, 64, 500)).plots.get(0);
        assertTrue(loaded.pendingPlacement);

        // The level ticks run the resolver: the offline village's finished build appears at the interval.
        level.m_215082_().m_230359_(new ResourceLocation("village_recruits", "hut")).blocks.put(new BlockPos(0, 0, 0), Blocks.f_50069_.m_49966_());
        // After 99 ticks the build is still pending; the single tick after it makes 100 and
        // resolves the build.
        server.tick(99);
        // The loaded plot is the same object the manager holds, so its flag changes in place.
        assertTrue(loaded.pendingPlacement);
        server.tick(1);
        assertFalse(loaded.pendingPlacement);
        // The template's block at offset (0, 0, 0) is placed at the plot's position (8, 64, 8).
        assertSame(Blocks.f_50069_, level.m_8055_(new BlockPos(8, 64, 8)).m_60734_());

        BlockPos pad = pad(0, 0, false);
        ServiceStation st = ServiceStations.register(level, pad, leader, "Ann");
        st.visits = 3;
        st.totalPaid = 6;
        st.fuelSold = 12;
        st.fee = ServiceStation.Fee.GOODS;
        st.amount = 10;
        // The set is copied into a HashSet so the blacklist entry can still be changed; Set.of
        // alone is immutable.
        ServiceTrust.BLACKLIST.put("south", new HashSet<>(Set.of(pad)));
        server.stop();
        // An empty station map shows the values checked below can only come from the saved entry
        // on the next line.
        assertTrue(ServiceStations.STATIONS.isEmpty());
        assertTrue(world.containsKey("village_recruits_service_stations"));

        // The start loads the saved stations and blacklist before any other station call.
        start();
        ServiceStation saved = ServiceStations.at(pad);
        assertEquals(List.of(3, 6, 12, 10), List.of(saved.visits, saved.totalPaid, saved.fuelSold, saved.amount));
        assertEquals(ServiceStation.Fee.GOODS, saved.fee);
        assertTrue(ServiceTrust.stationBlacklisted("south", pad));
    }
}
