package com.example.villagerecruits.sky.service;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.convoy.Convoy;
import com.example.villagerecruits.convoy.ConvoyRaids;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.sky.AirConvoy;
import com.mojang.logging.LogUtils;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;

/**
 * WHEN an air convoy goes to fuel - the decisions behind {@link ServiceVisit}, and the dwell at the pad.
 *
 * <h3>THE DWELL</h3>
 * <p>The aircraft stands on the pad for {@code SKY_SERVICE_DWELL_TICKS}, and only THEN draws the fuel and moves on.
 * A hit while it is standing there restarts the clock.</p>
 */
public final class ServiceRouting {

    private ServiceRouting() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    /** How often, in ticks, an aircraft is asked whether it should divert. */
    private static final int CHECK_INTERVAL = 40;

    // ---------------------------------------------------------------------------------- reserve ----------------

    /** What an air convoy is carrying, in fuel blocks-worth. */
    public static int reserveBlocks(ServerLevel level, Convoy convoy) {
        if (level == null || convoy == null) return 0;
        Entity ship = AirConvoy.vehicleOf(level, convoy);
        // The pilot is found by courierId. If there is no matching recruit, only the ship's boiler
        // slot is counted.
        AbstractRecruitEntity pilot = (convoy.courierId != null && level.m_8791_(convoy.courierId) instanceof AbstractRecruitEntity p) ? p : null;
        return reserveBlocks(ship, pilot);
    }

    /**
     * What an air convoy is carrying, in fuel blocks-worth.
     *
     * <p>Counts coal blocks and loose coal in the ship's boiler slot ({@link AirConvoy#boilerIndex}) and in the
     * pilot's inventory; loose coal counts as {@code SKY_COAL_PER_FUEL_BLOCK} coal per block. Read-only.</p>
     */
    public static int reserveBlocks(Entity ship, AbstractRecruitEntity pilot) {
        int per = VRConfig.COMMON.SKY_COAL_PER_FUEL_BLOCK.get();
        int blocks = 0;
        int loose = 0;
        if (ship instanceof Container hold) {
            // Only the boiler slot is read. Other slots in the hold do not count toward the
            // reserve.
            int slot = AirConvoy.boilerIndex(ship);
            if (slot >= 0 && slot < hold.m_6643_()) {
                ItemStack s = hold.m_8020_(slot);
                if (s.m_150930_(Items.f_42200_)) blocks += s.m_41613_();
                else if (s.m_150930_(Items.f_42413_)) loose += s.m_41613_();
            }
        }
        if (pilot != null) {
            Container inv = pilot.getInventory();
            if (inv != null) for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack s = inv.m_8020_(i);
                if (s.m_150930_(Items.f_42200_)) blocks += s.m_41613_();
                else if (s.m_150930_(Items.f_42413_)) loose += s.m_41613_();
            }
        }
        // Worked: 3 blocks plus 20 loose at 9 per block gives 3 + 2 = 5.
        return blocks + loose / per;   // a partial block is not a usable block; the remainder rounds to zero
    }

    /** Is the convoy's reserve below {@code SKY_AIR_CONVOY_FUEL_DIVERT_BELOW}? Always false with aviation fuel off. */
    public static boolean lowOnFuel(ServerLevel level, Convoy convoy) {
        if (!AviationFuel.enabled()) return false;
        if (level == null || convoy == null) return false;
        // Without a vehicle the convoy never counts as low, so it is never diverted.
        if (AirConvoy.vehicleOf(level, convoy) == null) return false;
        return reserveBlocks(level, convoy) < VRConfig.COMMON.SKY_AIR_CONVOY_FUEL_DIVERT_BELOW.get();
    }

    // ---------------------------------------------------------------------------------- diversion --------------

    /** The pad this aircraft should head for INSTEAD of its destination, or {@code null} to carry on. */
    public static BlockPos divertTarget(ServerLevel level, Convoy convoy, Entity ship) {
        if (level == null || convoy == null) return null;
        if (!ServiceStations.enabled() || !AviationFuel.enabled()) return null;
        if (convoy.destination == null) return null;
        // Service state is cleared before returning, so a lost airframe does not keep a pad or a
        // dwell.
        if (ship == null) { release(convoy); return null; }   // the airframe is gone - the convoy must let go

        // Already on the pad: never pull it off mid-fuelling.
        if (dwelling(convoy)) return convoy.servicePad;

        // Rate-limited: the choice is only re-evaluated every CHECK_INTERVAL ticks.
        long now = level.m_46467_();
        // Between checks the current pad is returned as it stands, which may be null.
        if (now < convoy.serviceCheckAt) return convoy.servicePad;
        // The next check time is set before the outcome is known, so a "carry on" answer also
        // waits CHECK_INTERVAL ticks.
        convoy.serviceCheckAt = now + CHECK_INTERVAL;

        // A pad already chosen is kept while it has not refused the convoy and still serves it.
        if (convoy.servicePad != null) {
            if (convoy.serviceRefused.contains(convoy.servicePad)
                    || ServiceStations.serviceFor(level, convoy.servicePad, convoy.ownerFactionId, ship, convoy.testPlayerStationsOnly) == null) {
                // Clearing the pad falls through to a fresh search in this same call.
                convoy.servicePad = null;   // refused or no longer serving us - look again
            } else {
                return convoy.servicePad;
            }
        }
        // Low fuel gates only a new choice. A pad that was kept is held even after the reserve
        // recovers.
        if (!lowOnFuel(level, convoy)) return null;

        BlockPos from = ship != null ? ship.m_20183_() : convoy.pos;
        // Pads in serviceRefused are passed in, so a pad that turned the convoy away is not
        // offered again.
        ServiceStations.Offer offer = ServiceStations.bestFor(level, from, convoy.ownerFactionId, ship, convoy.serviceRefused, convoy.testPlayerStationsOnly);
        if (offer == null) return null;

        convoy.servicePad = offer.pad;
        // servicingTicks adds up the detour, each dwell and each restart after a hit.
        convoy.servicingTicks += detourTicks(convoy, offer.pad);
        LOGGER.debug("[sky] convoy {} diverting to service station {}", convoy.id, offer.pad.m_123344_());
        return convoy.servicePad;
    }

    /** Extra flight time the detour via {@code pad} adds, scaled from the convoy's direct-route ETA. */
    private static long detourTicks(Convoy convoy, BlockPos pad) {
        if (convoy.origin == null || convoy.destination == null || pad == null) return 0L;
        double direct = flat(convoy.origin, convoy.destination);
        // A route of one block or less, or no ETA, gives no detour time and avoids scaling by a
        // near-zero distance.
        if (direct <= 1.0 || convoy.etaTicks <= 0) return 0L;
        BlockPos here = convoy.pos == null ? convoy.origin : convoy.pos;
        double via = flat(here, pad) + flat(pad, convoy.destination);
        double remaining = flat(here, convoy.destination);
        // A pad on or near the straight line adds nothing. The result is never negative.
        double extra = Math.max(0.0, via - remaining);
        // Worked: route (0,0) to (1000,0) with ETA 2000 is 2 ticks per block. From (500,0) via pad
        // (500,300) the trip is 300 + 583.1 = 883.1 against 500 remaining, so about 383.1 × 2 =
        // 766 ticks.
        return Math.round(extra * (convoy.etaTicks / direct));
    }

    /** Horizontal distance between two positions. */
    private static double flat(BlockPos a, BlockPos b) {
        double dx = a.m_123341_() - b.m_123341_();
        double dz = a.m_123343_() - b.m_123343_();
        return Math.sqrt(dx * dx + dz * dz);
    }

    // ---------------------------------------------------------------------------------- arrival ----------------

    /**
     * The aircraft reached its pad: START the fuel-up and let it dwell.
     *
     * <p><b>RE-CHECKED.</b> A station that no longer serves this convoy on arrival is refused.</p>
     */
    public static void arriveAtStation(ServerLevel level, Convoy convoy) {
        if (level == null || convoy == null) return;
        if (convoy.servicePad == null) return;
        final BlockPos pad = convoy.servicePad;

        Entity ship = AirConvoy.vehicleOf(level, convoy);
        // The station may have changed since it was chosen, so it is checked again on arrival.
        if (ServiceStations.serviceFor(level, pad, convoy.ownerFactionId, ship, convoy.testPlayerStationsOnly) == null) {
            refuse(convoy, pad);
            return;
        }

        // Zero-length dwell: fuel up the instant they arrive.
        int dwell = VRConfig.COMMON.SKY_SERVICE_DWELL_TICKS.get();
        // With no dwell there is no announcement, no added servicing time and no raid check.
        if (dwell <= 0) {
            finishFuelling(level, convoy);
            return;
        }

        // A non-zero serviceDwellUntil together with a pad is what makes dwelling() true.
        // release() zeroes it.
        convoy.serviceDwellUntil = level.m_46467_() + dwell;
        convoy.servicingTicks += dwell;
        announceStart(level, convoy, pad, dwell);
        // Every landing at a station gets a raid check.
        ConvoyRaids.raidStation(level, convoy);
    }

    /** The dwell is over: take the service and let it climb out. */
    public static void finishFuelling(ServerLevel level, Convoy convoy) {
        if (level == null || convoy == null) return;
        if (convoy.servicePad == null) return;
        final BlockPos pad = convoy.servicePad;

        // SERVED is the only outcome that releases the aircraft normally; anything else marks the pad as refused.
        ServiceVisit.Result r = ServiceVisit.serve(level, convoy, pad);
        if (r != ServiceVisit.Result.SERVED) {
            refuse(convoy, pad);
            return;
        }
        release(convoy);
    }

    /** {@code pad} turned us away: remember it, and stop waiting for it. */
    private static void refuse(Convoy convoy, BlockPos pad) {
        // serviceRefused is not cleared by release(), so a refused pad stays excluded for this
        // convoy.
        if (pad != null) convoy.serviceRefused.add(pad);
        release(convoy);
    }

    private static void announceStart(ServerLevel level, Convoy convoy, BlockPos pad, int dwell) {
        ServiceStation st = ServiceStations.at(pad);
        if (st == null || st.owner == null) return;
        ServerPlayer p = level.m_7654_().m_6846_().m_11259_(st.owner);
        if (p == null) return;   // owner offline
        // Integer seconds: a dwell of 50 ticks is announced as 2s.
        p.m_213846_(Component.m_237113_("[station] A " + convoy.ownerFactionId
                + " flight has put down at " + pad.m_123344_() + " and is taking on fuel ("
                + (dwell / 20) + "s).").m_130940_(ChatFormatting.AQUA));
    }

    // ---------------------------------------------------------------------------------- the ways out --------------

    /**
     * The aircraft was hit while fuelling: restart the fuelling clock.
     *
     * @return true if there was a dwell to interrupt
     */
    public static boolean interrupt(ServerLevel level, Convoy convoy) {
        if (level == null || !dwelling(convoy)) return false;
        int dwell = VRConfig.COMMON.SKY_SERVICE_DWELL_TICKS.get();
        if (dwell <= 0) return false;
        // The clock restarts from now rather than being extended, and each hit adds another full
        // dwell to servicingTicks.
        convoy.serviceDwellUntil = level.m_46467_() + dwell;
        convoy.servicingTicks += dwell;
        LOGGER.debug("[sky] convoy {} was hit while fuelling at {} - the clock restarts", convoy.id, convoy.servicePad);
        return true;
    }

    /** Is {@code convoy} on its pad mid-fuelling? */
    public static boolean dwelling(Convoy convoy) {
        return convoy != null && convoy.servicePad != null && convoy.serviceDwellUntil > 0;
    }

    /** Cancel a visit and clear the service state, leaving the route otherwise untouched. */
    public static void release(Convoy convoy) {
        if (convoy == null) return;
        convoy.servicePad = null;
        convoy.serviceDwellUntil = 0L;
        convoy.robbedAt = null;
        convoy.serviceOverheadSince = 0L;
        // Integer.MIN_VALUE is the cleared value for the descent height.
        convoy.serviceDescendY = Integer.MIN_VALUE;
    }

    // ---------------------------------------------------------------------------------- depot service ----------

    /**
     * Put up to {@code blocks} coal blocks into an aircraft's boiler slot, overflow into the pilot's inventory.
     *
     * @return the blocks that did NOT fit
     */
    public static int deliverToFlight(ServerLevel level, Convoy convoy, int blocks) {
        // Invalid input reports the whole request as undelivered, with negatives reported as 0.
        if (level == null || convoy == null || blocks <= 0) return Math.max(0, blocks);
        int left = blocks;

        // The boiler slot first, if the airframe has one.
        Entity ship = AirConvoy.vehicleOf(level, convoy);
        if (ship instanceof Container hold) {
            int slot = AirConvoy.boilerIndex(ship);
            if (slot >= 0 && slot < hold.m_6643_()) {
                ItemStack in = hold.m_8020_(slot);
                // A boiler slot holding anything other than the block item is left alone, and
                // everything overflows to the pilot.
                if (in.m_41619_()) {
                    int add = Math.min(64, left);
                    hold.m_6836_(slot, new ItemStack(Items.f_42200_, add));
                    left -= add;
                    hold.m_6596_();
                } else if (in.m_150930_(Items.f_42200_) && in.m_41613_() < 64) {
                    int add = Math.min(64 - in.m_41613_(), left);
                    in.m_41769_(add);
                    left -= add;
                    hold.m_6596_();
                }
            }
        }

        // Overflow into the pilot: existing coal-block stacks first, then empty slots.
        if (left > 0 && convoy.courierId != null && level.m_8791_(convoy.courierId) instanceof AbstractRecruitEntity pilot) {
            Container inv = pilot.getInventory();
            if (inv != null) {
                for (int i = 0; i < inv.m_6643_() && left > 0; i++) {
                    ItemStack s = inv.m_8020_(i);
                    if (s.m_150930_(Items.f_42200_) && s.m_41613_() < 64) {
                        int add = Math.min(64 - s.m_41613_(), left);
                        s.m_41769_(add);
                        left -= add;
                    }
                }
                for (int i = 0; i < inv.m_6643_() && left > 0; i++) {
                    if (inv.m_8020_(i).m_41619_()) {
                        int add = Math.min(64, left);
                        inv.m_6836_(i, new ItemStack(Items.f_42200_, add));
                        left -= add;
                    }
                }
            }
        }
        return left;   // 0 when it all fit
    }

    /**
     * Pull {@code want} units of fuel out of {@code factionId}'s reserve.
     *
     * <p>When the reserve falls short, enough is minted to bring the flight up to
     * {@code min(SKY_AIR_CONVOY_FUEL_REFILL_BELOW, SKY_AIR_CONVOY_FUEL_DIVERT_BELOW - 1)}, never more.</p>
     *
     * @param have fuel already aboard
     * @return the units drawn plus any minted
     */
    public static int topUp(ServerLevel level, String factionId, int want, int have) {
        // With the feature off, the full request is granted without touching any reserve.
        if (!AviationFuel.enabled() || want <= 0) return Math.max(0, want);
        VillageFaction f = VillageFactionManager.getFaction(factionId);
        if (f == null) return want;   // no faction record to draw from - grant the full amount

        int got = AviationFuel.draw(level, f, want);
        // The minting below happens only when the reserve fell short.
        if (got >= want) return got;

        int limp = Math.min(
                VRConfig.COMMON.SKY_AIR_CONVOY_FUEL_REFILL_BELOW.get(),
                VRConfig.COMMON.SKY_AIR_CONVOY_FUEL_DIVERT_BELOW.get() - 1);
        // Worked: with limp 4, 1 aboard and 2 drawn, 1 is minted. With 4 or more aboard after the
        // draw, nothing is minted.
        int minted = Math.max(0, limp - (have + got));
        LOGGER.debug("[sky] {} is short of aviation fuel: wanted {}, drew {}, limping on {}", factionId, want, got, have + got + minted);
        return got + minted;
    }

    /** {@link #topUp(ServerLevel, String, int, int)} with nothing already aboard. */
    public static int topUp(ServerLevel level, String factionId, int want) {
        return topUp(level, factionId, want, 0);
    }
}
