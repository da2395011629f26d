/*
 * Checks how pending builds on city plan plots are resolved as the server ticks. In a loaded
 * village, idle builders take the builds, and the plans are saved only once a plot has been
 * cleared. In a village that is not loaded, finished builds are placed from their template, a
 * limited number per pass. describe reports each plot's state.
 */
package com.example.villagerecruits;

import static com.example.villagerecruits.structures.workers.PendingPlacementResolver.describe;
import static org.junit.jupiter.api.Assertions.*;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.structures.cityplan.CityPlan;
import com.example.villagerecruits.structures.cityplan.CityPlanManager;
import com.example.villagerecruits.structures.cityplan.Plot;
import com.talhanation.workers.entities.BuilderEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PendingPlacementTest extends ModTest {

    /**
     * The SavedData name the city plans are saved under; its key in the world map shows whether
     * they were written.
     */
    private static final String SAVED = "village_recruits_city_plans";

    /**
     * Every test plot waits on the hut template at y 64 with the given finish tick.
     */
    private Plot plot(CityPlan plan, int x, int z, long finish) {
        Plot p = new Plot(new BlockPos(x, 64, z));
        p.pendingPlacement = true;
        p.pendingKey = "village_recruits:hut";
        p.pendingFinishTick = finish;
        plan.plots.add(p);
        return p;
    }

    private CityPlan plan(int x, int z) {
        CityPlan plan = new CityPlan(new BlockPos(x, 64, z));
        // Putting the plan into getAll's map registers it, because that map is the one that is
        // saved.
        CityPlanManager.getAll().put(plan.center, plan);
        return plan;
    }

    @Test
    void anOnlineVillageHandsItsBuildsToIdleBuildersAndSavesOnlyThen() {
        CityPlan plan = plan(0, 0);
        Plot first = plot(plan, 8, 8, 99999), second = plot(plan, 16, 8, 99999);
        server.tick(100);
        // No builder is near, so both plots stay pending, and the world map still lacks the plans
        // entry after m_78151_.
        level.m_8895_().m_78151_();
        assertFalse(world.containsKey(SAVED), "nothing cleared, nothing saved");
        assertTrue(first.pendingPlacement);

        // At 4,64,4 the builder is within 64 blocks of the centre at 0,64,0. It takes the first
        // plot and is then busy, so the second plot waits.
        BuilderEntity builder = new BuilderEntity(level);
        builder.m_6034_(4, 64, 4);
        level.m_7967_(builder);
        server.tick(100);
        assertEquals("village_recruits:hut", builder.getStructure());
        assertEquals(new BlockPos(8, 64, 8), builder.getSite());
        assertFalse(first.pendingPlacement);
        assertTrue(second.pendingPlacement, "the only builder is busy");
        level.m_8895_().m_78151_();
        assertTrue(world.containsKey(SAVED));
    }

    @Test
    void anOfflineVillagesFinishedBuildsAppearWhenTheirChunkLoadsWithinTheBudget() {
        // Adds a stone block at offset 0,1,0 to the hut template, so a hut placed at 16,64,16
        // shows stone at 16,65,16.
        level.m_215082_().m_230359_(new ResourceLocation("village_recruits", "hut")).blocks.put(new BlockPos(0, 1, 0), Blocks.f_50069_.m_49966_());
        // The centre at 1000,1000 lies outside the loaded chunks, so the village is offline and
        // its builds are placed from the template.
        CityPlan plan = plan(1000, 1000);
        // unloaded finished at tick 0 but stands in an unloaded chunk; running finishes at 5000; a
        // and b finish at 50.
        Plot unloaded = plot(plan, 600, 600, 0), running = plot(plan, 8, 8, 5000);
        Plot a = plot(plan, 16, 16, 50), b = plot(plan, 24, 16, 50);
        // A per-pass budget of 0 still places one build, so in 100 ticks only a appears.
        VRConfig.COMMON.OFFLINE_MATERIALIZE_PER_PASS.set(0);
        server.tick(100);
        assertFalse(a.pendingPlacement);
        assertTrue(b.pendingPlacement, "a budget of 0 still lets one through, and no more");
        assertSame(Blocks.f_50069_, level.m_8055_(new BlockPos(16, 65, 16)).m_60734_());
        // The plots are listed in order. running has (5000 - 100) / 20 = 245 s left; unloaded and
        // b are the two waiting to appear.
        assertEquals("§7abstract builds: §f1§7 building, §f2§7 waiting to appear"
                + "\n  §7finished §fvillage_recruits:hut§7, waiting for its chunk to come into view"
                + "\n  §7building §fvillage_recruits:hut§7, 245s left"
                + "\n  §7finished §fvillage_recruits:hut§7, waiting for its chunk to come into view",
                describe(level, plan.center));

        VRConfig.COMMON.OFFLINE_MATERIALIZE_PER_PASS.set(4);
        // An interval of 0 is raised to 1, so a pass runs on every tick.
        VRConfig.COMMON.OFFLINE_MATERIALIZE_INTERVAL.set(0);
        server.tick(1);
        assertFalse(b.pendingPlacement, "an interval of 0 passes every tick");
        assertTrue(unloaded.pendingPlacement);
        // Block 600,600 lies in chunk 37,37, since 600 / 16 is 37.5; once that chunk is loaded,
        // unloaded is placed on the next tick.
        level.m_8602_(37, 37, true);
        server.tick(1);
        assertFalse(unloaded.pendingPlacement);
        assertTrue(running.pendingPlacement);

        // A key with no template makes placement fail, so b stays pending.
        b.pendingPlacement = true;
        b.pendingKey = "village_recruits:missing";
        server.tick(1);
        assertTrue(b.pendingPlacement, "no such template");
        // A position with no city plan is reported as such.
        assertEquals("§7abstract builds: §8no city plan", describe(level, new BlockPos(1, 2, 3)));
    }
}
