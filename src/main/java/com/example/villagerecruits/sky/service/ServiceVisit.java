package com.example.villagerecruits.sky.service;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.convoy.Convoy;
import com.example.villagerecruits.data.ServiceStationSaveData;
import com.example.villagerecruits.data.VillageFactionSaveData;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.sky.AirConvoy;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The visit itself, at the end of the dwell: the fuel goes aboard and the station is paid.
 *
 * <p>A village pad sells from its owner's aviation fuel, free to allies. A station sells coal
 * from its chests and takes its fee into them: emeralds, paid the way a pilot's wage is (an AI
 * village mints them, any other faction pays from its bank), or a cut of the cargo in the hold.</p>
 */
public final class ServiceVisit {

    private ServiceVisit() {}

    /** How a visit ended. */
    public enum Result {
        SERVED,
        /** The pad no longer serves this flight. */
        REFUSED,
        /** The buyer cannot pay the fee. */
        UNPAID,
        /** Nothing could be put aboard. */
        NO_FUEL
    }

    /** Fuel in the chests, in blocks: coal blocks, plus all the loose coal at the block rate. */
    public static int fuelInBlocks(List<Container> chests) {
        int per = VRConfig.COMMON.SKY_COAL_PER_FUEL_BLOCK.get();
        int blocks = 0;
        int loose = 0;
        for (Container c : chests)
            for (int i = 0; i < c.m_6643_(); i++) {
                ItemStack s = c.m_8020_(i);
                if (s.m_150930_(Items.f_42200_)) blocks += s.m_41613_();
                else if (s.m_150930_(Items.f_42413_)) loose += s.m_41613_();
            }
        return blocks + loose / per;
    }

    public static Result serve(ServerLevel level, Convoy convoy, BlockPos pad) {
        Entity ship = AirConvoy.vehicleOf(level, convoy);
        ServiceStations.Offer offer = ServiceStations.serviceFor(level, pad, convoy.ownerFactionId, ship, convoy.testPlayerStationsOnly);
        if (offer == null) return Result.REFUSED;

        if (offer.free()) {
            VillageFaction owner = ServiceStations.factionOwning(level, pad);
            int drawn = AviationFuel.draw(level, owner, offer.fuel);
            int left = ServiceRouting.deliverToFlight(level, convoy, drawn);
            // What did not fit aboard goes back into the reserve.
            if (left > 0 && AviationFuel.enabled()) AviationFuel.give(level, owner, left);
            return drawn > left ? Result.SERVED : Result.NO_FUEL;
        }

        ServiceStation st = offer.station;
        VillageFaction buyer = VillageFactionManager.getFaction(convoy.ownerFactionId);
        boolean mints = VillageFactionManager.isAiVillageFaction(convoy.ownerFactionId);
        int emeralds = st.fee == ServiceStation.Fee.EMERALDS ? st.amount : 0;
        if (emeralds > 0 && !mints && (buyer == null || buyer.economyPoints < emeralds)) return Result.UNPAID;

        int sold = offer.fuel - ServiceRouting.deliverToFlight(level, convoy, offer.fuel);
        if (sold <= 0) return Result.NO_FUEL;
        List<Container> chests = ServiceStations.chestsOf(level, pad);
        int missing = take(chests, Items.f_42200_, sold);
        take(chests, Items.f_42413_, missing * VRConfig.COMMON.SKY_COAL_PER_FUEL_BLOCK.get());

        int paid;
        if (st.fee == ServiceStation.Fee.GOODS) {
            paid = cutOfCargo(ship, st.amount, chests);
        } else {
            // Only the emeralds that fit into the chests are charged.
            paid = emeralds - put(chests, new ItemStack(Items.f_42616_, 1), emeralds);
            if (paid > 0 && !mints) {
                buyer.economyPoints -= paid;
                VillageFactionSaveData.get(level).m_77762_();
            }
        }
        st.visits++;
        st.totalPaid += paid;
        st.fuelSold += sold;
        ServiceStationSaveData.markDirty(level);
        return Result.SERVED;
    }

    /** Moves {@code percent} of each cargo stack in the hold (the fuel slot aside) into the chests. */
    private static int cutOfCargo(Entity ship, int percent, List<Container> chests) {
        if (!(ship instanceof Container hold)) return 0;
        int paid = 0;
        for (int i = 0; i < hold.m_6643_(); i++) {
            ItemStack s = hold.m_8020_(i);
            if (i == AirConvoy.boilerIndex(ship) || s.m_41619_()) continue;
            int cut = s.m_41613_() * percent / 100;
            int moved = cut - put(chests, s, cut);
            s.m_41774_(moved);
            paid += moved;
        }
        hold.m_6596_();
        return paid;
    }

    /** Takes up to {@code n} of {@code item} out of the chests; returns what was missing. */
    private static int take(List<Container> chests, Item item, int n) {
        for (Container c : chests) {
            for (int i = 0; i < c.m_6643_() && n > 0; i++) {
                ItemStack s = c.m_8020_(i);
                if (!s.m_150930_(item)) continue;
                int k = Math.min(n, s.m_41613_());
                s.m_41774_(k);
                n -= k;
            }
            c.m_6596_();
        }
        return n;
    }

    /** Puts {@code n} like {@code kind} into the chests, onto its stacks first, then into empty slots; returns what did not fit. */
    private static int put(List<Container> chests, ItemStack kind, int n) {
        for (int pass = 0; pass < 2; pass++)
            for (Container c : chests) {
                for (int i = 0; i < c.m_6643_() && n > 0; i++) {
                    ItemStack s = c.m_8020_(i);
                    int room = pass == 0 && ItemStack.m_150942_(s, kind) ? s.m_41741_() - s.m_41613_()
                            : pass == 1 && s.m_41619_() ? kind.m_41741_() : 0;
                    int add = Math.min(room, n);
                    if (add <= 0) continue;
                    if (s.m_41619_()) c.m_6836_(i, kind.m_255036_(add));
                    else s.m_41769_(add);
                    n -= add;
                }
                c.m_6596_();
            }
        return n;
    }
}
