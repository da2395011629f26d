package com.example.villagerecruits.sky.service;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.data.ServiceStationSaveData;
import com.example.villagerecruits.entities.ai.FactionTargeting;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.sky.LandingPads;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

import org.slf4j.Logger;

/** The registry of Sky Service Stations keyed by landing pad, the chest network each one trades
 *  through, and the selection of the pad a ship should be serviced at. */
public final class ServiceStations {
    private ServiceStations() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Every active station, keyed by pad. */
    public static final Map<BlockPos, ServiceStation> STATIONS = new HashMap<>();

    /**
     * Clears both the station map and the trust state together.
     */
    public static void reset() {
        STATIONS.clear();
        ServiceTrust.reset();
    }

    public static boolean enabled() {
        // Both the service-station and the landing-pad toggles must be on.
        return VRConfig.COMMON.SKY_SERVICE_STATIONS_ENABLED.get()
                && VRConfig.COMMON.LANDING_PADS_ENABLED.get();
    }

    public static ServiceStation at(BlockPos pad) {
        // Lookups use the same key form as register, so a null pad gives null.
        return pad == null ? null : STATIONS.get(pad.m_7949_());
    }

    public static boolean isStation(BlockPos pad) {
        return at(pad) != null;
    }

    // --- registration ------------------------------------------------------------------------

    /** Register a service station on an existing landing pad. */
    public static ServiceStation register(ServerLevel level, BlockPos pad, UUID owner, String ownerName) {
        if (level == null || pad == null || owner == null) return null;
        // Re-registering on a pad that already has a station replaces it with a fresh one.
        if (!LandingPads.PADS.contains(pad.m_7949_())) return null; // a station needs a live pad
        // Saved stations are loaded before the map changes, and marked dirty afterwards so the
        // change is saved.
        ServiceStationSaveData.ensureLoaded(level);
        ServiceStation st = ServiceStation.fresh(pad, owner, ownerName, level.m_46467_());
        STATIONS.put(pad.m_7949_(), st);
        ServiceStationSaveData.markDirty(level);
        LOGGER.info("[sky] service station registered at {} by {}", pad.m_123344_(), ownerName);
        return st;
    }

    /** Remove a station. Trust rows for it are dropped. */
    public static void unregister(ServerLevel level, BlockPos pad) {
        if (level == null || pad == null) return;
        ServiceStationSaveData.ensureLoaded(level);
        // Trust rows and the dirty flag are touched only when a station was actually removed.
        if (STATIONS.remove(pad.m_7949_()) != null) {
            ServiceTrust.forgetStation(level, pad);
            ServiceStationSaveData.markDirty(level);
        }
    }

    /** Called when the pad is stripped - a station without a pad is dead weight. */
    public static void onPadRemoved(ServerLevel level, BlockPos pad) {
        unregister(level, pad);
    }

    // --- chests ------------------------------------------------------------------------------

    /** Every {@link Container} block entity within range of the pad. A double chest is merged into
     *  one container and counted once. Ordered by distance, then position, so the result is always
     *  the same, and capped at the configured chest maximum. */
    public static List<Container> chestsOf(ServerLevel level, BlockPos pad) {
        List<Container> out = new ArrayList<>();
        if (level == null || pad == null) return out;
        int r = VRConfig.COMMON.SKY_SERVICE_CHEST_RANGE.get();
        int max = VRConfig.COMMON.SKY_SERVICE_CHEST_MAX.get();
        // Walk the cube, then order the hits by distance so the result is deterministic.
        List<double[]> keys = new ArrayList<>();
        List<Container> found = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        // This is a cube of side 2r+1 around the pad. For r = 4 that is 9*9*9 = 729 positions per
        // call.
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    p.m_122178_(pad.m_123341_() + dx, pad.m_123342_() + dy, pad.m_123343_() + dz);
                    // Positions that are not loaded are skipped, so chests there never count
                    // toward stock.
                    if (!level.m_46749_(p)) continue;
                    // Positions are tracked by their packed long, so a chest already taken as the
                    // other half of a double is skipped.
                    if (seen.contains(p.m_121878_())) continue;
                    BlockEntity be = level.m_7702_(p);
                    if (!(be instanceof Container c)) continue;
                    BlockPos here = p.m_7949_();
                    BlockState st = level.m_8055_(here);
                    if (st.m_60734_() instanceof ChestBlock cb) {
                        Container combined = ChestBlock.m_51511_(cb, st, level, here, true);
                        // If no merged container comes back, the block's own container is kept
                        // and the chest counts as a single.
                        if (combined != null) c = combined;
                        if (st.m_61143_(ChestBlock.f_51479_) != ChestType.SINGLE) {
                            Direction half = ChestBlock.m_51584_(st);
                            // A double chest is scanned once: its other half is marked seen
                            // here, so the walk never adds it as a second container.
                            seen.add(here.m_121945_(half).m_121878_()); // the other half is not its own chest
                        }
                    }
                    seen.add(here.m_121878_());
                    keys.add(new double[]{ pad.m_123331_(here), here.m_121878_() });
                    found.add(c);
                }
        // The sort runs over indices so each distance key stays paired with its container in
        // found.
        Integer[] order = new Integer[found.size()];
        for (int i = 0; i < order.length; i++) order[i] = i;
        Arrays.sort(order, (a, b) -> {
            int cmp = Double.compare(keys.get(a)[0], keys.get(b)[0]);
            // Equal distances fall back to the packed position, so the order does not depend on
            // walk order.
            return cmp != 0 ? cmp : Double.compare(keys.get(a)[1], keys.get(b)[1]);
        });
        // The cap applies after sorting, so the nearest chests are kept. A max of zero or less
        // gives an empty list.
        for (int i = 0; i < order.length && out.size() < max; i++) out.add(found.get(order[i]));
        return out;
    }

    // --- selection ---------------------------------------------------------------------------

    /** A selected destination and what it will sell. */
    public static final class Offer {
        public final BlockPos pad;
        /** The owned station, or {@code null} for a village-fuelled pad. */
        public final ServiceStation station;
        /** Fuel in blocks, bounded by {@code fuel-per-visit} and by what the seller actually has. */
        public final int fuel;

        Offer(BlockPos pad, ServiceStation station, int fuel) {
            this.pad = pad;
            this.station = station;
            this.fuel = fuel;
        }

        /**
         * True for a village-fuelled pad, where no player station is involved.
         */
        public boolean free() {
            return station == null;
        }
    }

    /**
     * Nearest pad within divert range of {@code from} (horizontal distance) that will service the buyer.
     *
     * @param skip pads to pass over.
     * @param playerStationsOnly ignore pads with no registered station.
     */
    public static Offer bestFor(ServerLevel level, BlockPos from, String buyerId,
                                Entity ship, Set<BlockPos> skip, boolean playerStationsOnly) {
        if (!enabled() || level == null || from == null || buyerId == null) return null;
        ServiceStationSaveData.ensureLoaded(level);
        double range = VRConfig.COMMON.SKY_SERVICE_DIVERT_RANGE.get();
        // Distances are compared squared to avoid a square root. A range of 64 gives 4096.
        double range2 = range * range;
        Offer best = null;
        double bestD = Double.MAX_VALUE;
        for (BlockPos pad : LandingPads.PADS) {
            double dx = pad.m_123341_() - from.m_123341_(), dz = pad.m_123343_() - from.m_123343_();
            double d = dx * dx + dz * dz;
            // Only distances that could win go on to serviceFor, which may scan chests. A pad at
            // the same distance as the current best never replaces it.
            if (d > range2 || d >= bestD) continue; // cheap bounds first - chest scans are not
            if (skip != null && skip.contains(pad)) continue;
            Offer o = serviceFor(level, pad, buyerId, ship, playerStationsOnly);
            if (o != null) { best = o; bestD = d; }
        }
        return best;
    }

    /** Whether a ship may dock and service at {@code pad}, and if so what it buys.
     *  NULL means go elsewhere, whatever the reason. Station blacklist and faction
     *  distrust both land here. A pad with no registered station is served by the
     *  village faction that owns it, if any. */
    public static Offer serviceFor(ServerLevel level, BlockPos pad, String buyerId, Entity ship) {
        return serviceFor(level, pad, buyerId, ship, false);
    }

    /** @param playerStationsOnly skip pads with no registered station (village fuel). */
    public static Offer serviceFor(ServerLevel level, BlockPos pad, String buyerId,
                                   Entity ship, boolean playerStationsOnly) {
        if (!enabled() || level == null || pad == null || buyerId == null) return null;
        if (!LandingPads.PADS.contains(pad.m_7949_())) return null;  // no pad, no service
        if (!LandingPads.hasHeadroom(level, pad)) return null;
        // The pad size must match the hull that parks there. One opt-in exception:
        // a large pad may serve a small ship.
        boolean big = LandingPads.needsLargePad(ship);
        boolean large = LandingPads.isLarge(pad);
        // A big ship never docks at a small pad. A small ship docks at a large pad only when the
        // config allows it.
        if (big != large && !(VRConfig.COMMON.SKY_LARGE_PAD_SERVES_SMALL.get() && !big && large)) return null;
        ServiceStation st = at(pad);
        if (st == null) {
            // In player-only mode a pad with no station is refused instead of falling back to
            // village fuel.
            if (playerStationsOnly) return null; // only registered stations count here
            return villageServiceFor(level, pad, buyerId);
        }
        // Trust checks run before the chest scan, so a refused buyer costs no scan.
        if (ServiceTrust.stationBlacklisted(buyerId, pad)) return null;
        if (ServiceTrust.distrusted(st.owner, buyerId)) return null;
        List<Container> chests = chestsOf(level, pad);
        if (chests.isEmpty()) return null;              // a trading post with no chest is a prop
        // A visit sells the smaller of the per-visit cap and the chest stock. With a cap of 8 and
        // 3 in the chests, the offer is 3.
        int fuel = Math.min(VRConfig.COMMON.SKY_SERVICE_FUEL_PER_VISIT.get(),
                ServiceVisit.fuelInBlocks(chests));
        if (fuel <= 0) return null;                      // out of fuel trades nobody
        return new Offer(pad, st, fuel);
    }

    /** A VILLAGE-owned pad: service for allies of the owning faction, drawn from its
     *  aviation-fuel buffer. */
    private static Offer villageServiceFor(ServerLevel level, BlockPos pad, String buyerId) {
        VillageFaction owner = factionOwning(level, pad);
        if (owner == null) return null;
        if (!FactionTargeting.allied(owner.id, buyerId)) return null;
        // Village fuel is capped the same way as station fuel, from the faction's aviation-fuel
        // buffer.
        int fuel = Math.min(VRConfig.COMMON.SKY_SERVICE_FUEL_PER_VISIT.get(), AviationFuel.available(owner));
        if (fuel <= 0) return null;
        return new Offer(pad, null, fuel);
    }

    /** The first faction with a village centre within {@code village-range} of {@code pad}
     *  for which this pad is the nearest one. Null means the ground is neutral. */
    public static VillageFaction factionOwning(ServerLevel level, BlockPos pad) {
        if (pad == null) return null;
        double r = VRConfig.COMMON.LANDING_PAD_VILLAGE_RANGE.get();
        double r2 = r * r;
        for (VillageFaction f : VillageFactionManager.getFactions().values()) {
            if (f == null) continue;
            for (BlockPos c : VillageFactionManager.getAllCentersOfFaction(f)) {
                if (c == null) continue;
                double dx = c.m_123341_() - pad.m_123341_(), dy = c.m_123342_() - pad.m_123342_(), dz = c.m_123343_() - pad.m_123343_();
                // Unlike bestFor, this distance includes height. The first faction in iteration
                // order that matches owns the pad.
                if (dx * dx + dy * dy + dz * dz <= r2 && LandingPads.nearestIsMine(c, pad, r2)) return f;
            }
        }
        return null;
    }

    /** Human-readable summary of a station. The unloaded/covered/broken cases say so
     *  instead of reporting absence of chests - a pad that cannot be seen is not a pad
     *  with no stock. */
    public static String describe(ServerLevel level, ServiceStation st) {
        if (st == null) return null;
        StringBuilder sb = new StringBuilder();
        sb.append("§b").append(st.pad.m_123344_()).append(LandingPads.isLarge(st.pad) ? " §3[SERVICE PAD]" : " §3[service]")
          .append(" §7").append(st.priceText()).append(" §7- ");
        // The pad is only probed for obstruction when it is loaded and still a pad.
        BlockPos obstruction = level.m_46749_(st.pad) && LandingPads.PADS.contains(st.pad)
                ? LandingPads.obstruction(level, st.pad) : null;
        if (!enabled()) sb.append("§8service stations are switched off");
        else if (!LandingPads.PADS.contains(st.pad)) sb.append("§cthe pad is gone");
        else if (!level.m_46749_(st.pad)) sb.append("§7(chunk not loaded - cannot say)");
        else if (obstruction != null) sb.append("§cCOVERED by ")
                .append(level.m_8055_(obstruction).m_60734_().m_49954_().getString())
                .append(" at ").append(obstruction.m_123344_()).append(" - nothing can land on it");
        else {
            // The chest scan runs only after the pad is known to be enabled, present, loaded and
            // uncovered.
            List<Container> chests = chestsOf(level, st.pad);
            if (chests.isEmpty()) sb.append("§cNO CHEST within ")
                    .append(VRConfig.COMMON.SKY_SERVICE_CHEST_RANGE.get()).append(" blocks - cannot trade");
            else {
                int fuel = ServiceVisit.fuelInBlocks(chests);
                if (fuel <= 0) sb.append("§eOUT OF FUEL - stock it with coal (")
                        .append(chests.size()).append(" chest(s) connected)");
                else sb.append("§aOPEN - ").append(fuel).append(" coal block(s) to sell across ")
                        .append(chests.size()).append(" chest(s)");
            }
        }
        int banned = 0;
        // Each blacklist key whose pad set holds this pad adds one refusal.
        for (Map.Entry<String, Set<BlockPos>> e : ServiceTrust.BLACKLIST.entrySet())
            if (e.getValue().contains(st.pad)) banned++;
        if (banned > 0) sb.append(" §c(refused by ").append(banned).append(" faction(s))");
        return sb.toString();
    }
}
