package com.example.villagerecruits.structures.workers;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.structures.cityplan.CityPlan;
import com.example.villagerecruits.structures.cityplan.CityPlanManager;
import com.example.villagerecruits.structures.cityplan.Plot;
import com.example.villagerecruits.world.OfflineBuildTest;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Resolves plots whose structure is still pending placement as an abstract build
 * (see VillageBuilderManager).
 * <ul>
 *   <li>If the village is online, the build is HANDED OFF to a builder; the plot is
 *       cleared only when the hand-off succeeds.</li>
 *   <li>Otherwise, once the timer has elapsed and the anchor chunk is loaded, the abstract
 *       build is placed.</li>
 * </ul>
 * Runs on the server tick every configured interval, a limited number of entries per pass.
 */
public final class PendingPlacementResolver {

    private PendingPlacementResolver() {}

    public static void tick(ServerLevel level) {
        int interval = OfflineBuildTest.materializeInterval(VRConfig.COMMON.OFFLINE_MATERIALIZE_INTERVAL.get());
        // A pass runs only when the tick value is a whole multiple of the interval. On every other
        // tick nothing is read or written.
        if (level.m_46467_() % interval != 0L) return;
        // The budget is spent only by a plot that is actually resolved. Failed hand-offs,
        // unelapsed timers and unloaded chunks cost nothing. It is checked only after a decrement,
        // so a budget of 0 or less still lets one plot through.
        int budget = VRConfig.COMMON.OFFLINE_MATERIALIZE_PER_PASS.get();
        long now   = level.m_46467_();
        boolean dirty = false;
        for (CityPlan plan : CityPlanManager.getAll().values()) {
            if (plan == null || plan.center == null) continue;
            BlockPos center = plan.center;
            // This is asked once per plan, so every plot of a village takes the same branch within
            // one pass.
            boolean online = WorkerBuildDispatcher.isVillageOnline(level, center);
            for (Plot plot : plan.plots) {
                if (!plot.pendingPlacement || plot.anchor == null) continue;
                BlockPos slot = plot.anchor;
                // Online villages skip the timer. A pending plot is handed off whether or not
                // pendingFinishTick has passed.
                if (online) {
                    // Only clear the flag - and only then spend the budget - when the
                    // hand-off actually succeeded.
                    if (VillageBuilderManager.handOffToBuilder(level, plot, center, slot)) {
                        plot.clearPending();
                        dirty = true;
                        // This leaves only this plan's plots. The check after the inner loop then
                        // ends the whole pass, and the remaining plots wait for the next interval.
                        if (--budget <= 0) break;
                    }
                    continue;
                }
                if (now < plot.pendingFinishTick) continue;
                if (!level.m_46749_(slot)) continue; // try again next pass, cheaply
                if (VillageBuilderManager.placeAbstractBuild(level, plot, center, slot)) {
                    plot.clearPending();
                    dirty = true;
                    if (--budget <= 0) break;
                }
            }
            if (budget <= 0) break;
        }
        // The plans are marked dirty once per pass, and only if some plot was cleared.
        if (dirty) CityPlanManager.setDirty(level);
    }

    /** Readable summary: counts builds still running and builds waiting on a chunk. */
    public static String describe(ServerLevel level, BlockPos center) {
        CityPlan plan = CityPlanManager.getByCenter(center);
        if (plan == null) return "§7abstract builds: §8no city plan";
        long now = level.m_46467_();
        int running = 0, waiting = 0;
        StringBuilder detail = new StringBuilder();
        for (Plot p : plan.plots) {
            if (!p.pendingPlacement) continue;
            if (now < p.pendingFinishTick) {
                running++;
                detail.append("\n  §7building §f").append(p.pendingKey)
                      .append("§7, ").append((p.pendingFinishTick - now) / 20).append("s left");
            } else {
                waiting++;
                detail.append("\n  §7finished §f").append(p.pendingKey)
                      .append("§7, waiting for its chunk to come into view");
            }
        }
        if (running == 0 && waiting == 0) return "§7abstract builds: §8none";
        return "§7abstract builds: §f" + running + "§7 building, §f" + waiting
                + "§7 waiting to appear" + detail;
    }
}
