/*
 * Checks ServiceRouting, which sends low-fuel airship flights to refuelling pads and runs each
 * visit. The tests cover how a flight's fuel reserve is counted and which pad a divert picks. They
 * also cover the dwell, payment and stock movement of a visit, goods fees, raiders on landing, and
 * fuel delivery and top-ups.
 */
package com.example.villagerecruits;

import static com.example.villagerecruits.sky.service.ServiceRouting.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.convoy.Convoy;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.sky.AirConvoy;
import com.example.villagerecruits.sky.service.ServiceStation;
import com.example.villagerecruits.sky.service.ServiceStations;
import com.example.villagerecruits.sky.service.ServiceTrust;
import com.talhanation.recruits.entities.RecruitEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ServiceRoutingTest extends ModTest {

    private final UUID owner = UUID.randomUUID();

    /**
     * A station is a pad with a chest of 20 coal blocks 4 blocks along z from it, registered to
     * owner.
     */
    private BlockPos station(int x, int z, boolean large) {
        BlockPos pad = pad(x, z, large);
        chest(pad.m_7918_(0, 0, 4), coalBlocks(20));
        ServiceStations.register(level, pad, owner, "Ann");
        return pad;
    }

    @Test
    void reserveCountsTheBoilerAndThePilotAndLowFuelFollowsIt() {
        Convoy c = flight("sky", 2F, 0, 0);
        Container ship = (Container) AirConvoy.vehicleOf(level, c);
        // Slot 0 holds 3 blocks, and the pilot's 20 coal is 2 whole blocks; slot 1 is cargo and
        // does not count, so the reserve is 5 blocks.
        ship.m_6836_(0, coalBlocks(3));
        ship.m_6836_(1, coalBlocks(50));
        pilot(c).getInventory().m_6836_(0, coal(20));
        assertEquals(5, reserveBlocks(level, c), "3 blocks, 20 loose is 2, the hold is cargo");
        assertFalse(lowOnFuel(level, c));
        // A reserve of 2 + 2 = 4 counts as low and 5 does not, so at the default config the limit
        // lies between them.
        ship.m_6836_(0, coalBlocks(2));
        assertTrue(lowOnFuel(level, c));
        VRConfig.COMMON.SKY_AVIATION_FUEL_ENABLED.set(false);
        assertFalse(lowOnFuel(level, c));
        VRConfig.COMMON.SKY_AVIATION_FUEL_ENABLED.set(true);
        // Once the pilot no longer rides the ship, the flight is never low.
        pilot(c).m_20329_(null);
        assertFalse(lowOnFuel(level, c), "on foot it never diverts");
    }

    @Test
    void divertTakesTheNearestServingPadAndHonoursRefusalsSizesAndTheRateLimit() {
        faction("sky", UUID.randomUUID());
        // The small pads are at x 10 and 40 and the large pad at x 20, all at z 30; a 2-wide hull
        // at 0,0 picks the nearest small pad.
        BlockPos near = station(10, 30, false), far = station(40, 30, false);
        station(20, 30, true);
        Convoy c = flight("sky", 2F, 0, 0);
        c.etaTicks = 400;
        Entity ship = AirConvoy.vehicleOf(level, c);
        assertEquals(near, divertTarget(level, c, ship));
        assertTrue(c.servicingTicks > 0, "the detour counts");

        // A refusal is not acted on until 40 ticks have passed; after that the next small pad is
        // chosen, and the large pad is passed over for a small hull.
        c.serviceRefused.add(near);
        assertEquals(near, divertTarget(level, c, ship), "not asked again before the interval");
        server.tick(40);
        assertEquals(far, divertTarget(level, c, ship), "the refused pad and the large pad are passed over");

        // With far blacklisted for sky, no player pad serves.
        ServiceTrust.BLACKLIST.put("sky", new HashSet<>(Set.of(far)));
        server.tick(40);
        assertNull(divertTarget(level, c, ship));

        // The pad of an allied village counts: its centre is at 50,64,10, it lists sky as an ally
        // and has 20 fuel in reserve.
        VillageFaction ally = faction("ally", null);
        ally.centers.add(new BlockPos(50, 64, 10));
        ally.allies.add("sky");
        ally.aviationFuel = 20;
        BlockPos village = pad(50, 30, false);
        server.tick(40);
        assertEquals(village, divertTarget(level, c, ship));
        // Without an airframe the divert returns null and drops servicePad.
        assertNull(divertTarget(level, c, null));
        assertNull(c.servicePad, "a lost airframe lets go");
    }

    @Test
    void aVisitDwellsTellsTheOwnerAndPaysTheStationAtTheEnd() {
        ServerPlayer ann = new ServerPlayer(level);
        // Ann is added to the player list so she can receive the owner's messages.
        server.server.m_6846_().m_11314_().add(ann);
        BlockPos pad = pad(0, 0, false);
        // The chest holds 5 blocks and 30 coal.
        ChestBlockEntity chest = chest(pad.m_7918_(0, 0, 4), coalBlocks(5), coal(30));
        ServiceStations.register(level, pad, ann.m_20148_(), "Ann");
        VillageFaction sky = faction("sky", UUID.randomUUID());
        sky.economyPoints = 3;
        Convoy c = flight("sky", 2F, 0, 0);
        c.servicePad = pad;

        arriveAtStation(level, c);
        assertTrue(dwelling(c));
        // The dwell ends at 600 ticks, which is the 30 s in the owner's message.
        assertEquals(600, c.serviceDwellUntil);
        assertTrue(ann.chat.get(0).contains("taking on fuel (30s)"), ann.chat.get(0));
        server.tick(100);
        // While dwelling, an interrupt returns true and moves the dwell end by the 100 ticks that
        // have passed, from 600 to 700.
        assertTrue(interrupt(level, c));
        assertEquals(700, c.serviceDwellUntil);
        assertEquals(1200, c.servicingTicks);

        // The ship takes 8 blocks: the 5 blocks plus 3 compacted from 27 of the 30 coal. The chest
        // is left with 3 coal and the 2-emerald price, which comes out of sky's 3.
        finishFuelling(level, c);
        assertFalse(dwelling(c));
        assertNull(c.servicePad);
        Container ship = (Container) AirConvoy.vehicleOf(level, c);
        assertEquals(8, count(ship, Items.f_42200_));
        assertEquals(List.of(0, 3, 2), List.of(count(chest, Items.f_42200_), count(chest, Items.f_42413_), count(chest, Items.f_42616_)));
        assertEquals(1, sky.economyPoints);
        ServiceStation st = ServiceStations.at(pad);
        assertEquals(List.of(1, 2, 8), List.of(st.visits, st.totalPaid, st.fuelSold));
        assertTrue(c.serviceRefused.isEmpty());

        c.servicePad = pad;
        finishFuelling(level, c);
        // The 1 emerald left cannot pay 2, so the pad is refused and no visit is counted.
        assertTrue(c.serviceRefused.contains(pad), "1 emerald in the bank cannot pay 2");
        assertEquals(1, sky.economyPoints);
        assertEquals(1, st.visits);
    }

    @Test
    void aGoodsFeeTakesItsCutOfTheHoldAndAiVillagesPayEmeraldsByMinting() {
        BlockPos pad = pad(0, 0, false);
        ChestBlockEntity chest = chest(pad.m_7918_(0, 0, 4), coalBlocks(20));
        ServiceStation st = ServiceStations.register(level, pad, owner, "Ann");
        st.fee = ServiceStation.Fee.GOODS;
        st.amount = 10;
        faction("ai", null);
        Convoy c = flight("ai", 2F, 0, 0);
        // Slot 0 of the hold is left free, and 50 iron goes in slot 1.
        Item iron = new Item("minecraft:iron_ingot");
        ((Container) AirConvoy.vehicleOf(level, c)).m_6836_(1, new ItemStack(iron, 50));
        // A dwell of 0 serves the flight on arrival, and a 10% goods fee moves 5 of the 50 iron to
        // the chest.
        VRConfig.COMMON.SKY_SERVICE_DWELL_TICKS.set(0);
        c.servicePad = pad;
        arriveAtStation(level, c);
        assertFalse(dwelling(c), "no dwell: served on arrival");
        assertEquals(5, count(chest, iron));
        assertEquals(5, st.totalPaid);
        assertFalse(interrupt(level, c));

        // An emerald fee of 10 for the leaderless ai faction is minted straight into the chest.
        st.fee = ServiceStation.Fee.EMERALDS;
        c.servicePad = pad;
        finishFuelling(level, c);
        assertEquals(10, count(chest, Items.f_42616_), "minted");
    }

    @Test
    void raidersComeForTheCrewOnSomeLandings() {
        BlockPos pad = station(0, 0, false);
        Convoy c = flight("sky", 2F, 0, 0);
        List<Vindicator> raiders = List.of();
        // Raiders come only on some landings, so the flight lands up to 40 times until Vindicators
        // show within 8 blocks of the pad.
        for (int i = 0; i < 40 && raiders.isEmpty(); i++) {
            c.servicePad = pad;
            arriveAtStation(level, c);
            raiders = level.m_6443_(Vindicator.class, new AABB(pad).m_82400_(8), p -> true);
        }
        assertEquals(2, raiders.size());
        // Each raider's m_5448_ is the pilot.
        for (Vindicator p : raiders) assertSame(pilot(c), p.m_5448_());
    }

    @Test
    void deliveryFillsTheBoilerThenThePilotAndTopUpLimpsHome() {
        Convoy c = flight("sky", 2F, 0, 0);
        Container ship = (Container) AirConvoy.vehicleOf(level, c);
        // Of 70 blocks, 64 go into the ship and the other 6 to the pilot; 0 is returned.
        assertEquals(0, deliverToFlight(level, c, 70));
        assertEquals(64, count(ship, Items.f_42200_));
        assertEquals(6, count(pilot(c).getInventory(), Items.f_42200_));
        RecruitEntity pilot = pilot(c);
        for (int i = 0; i < pilot.getInventory().m_6643_(); i++) pilot.getInventory().m_6836_(i, emeralds(64));
        // With the pilot's inventory full of emeralds, all 10 are returned; a negative amount
        // returns 0.
        assertEquals(10, deliverToFlight(level, c, 10));
        assertEquals(0, deliverToFlight(level, c, -4));

        VillageFaction sky = faction("sky", null);
        sky.aviationFuel = 2;
        // From a reserve of 2, the top-up returns 3, with 2 drawn and 1 minted, and empties the
        // reserve; the next call, with last argument 5, returns 0.
        assertEquals(3, topUp(level, "sky", 6, 1), "2 drawn, 1 minted to limp on 4");
        assertEquals(0, sky.aviationFuel);
        assertEquals(0, topUp(level, "sky", 6, 5));
        // A reserve of 50 covers the full 6, and an unknown faction also gets 6.
        sky.aviationFuel = 50;
        assertEquals(6, topUp(level, "sky", 6));
        assertEquals(6, topUp(level, "nobody", 6));
    }
}
