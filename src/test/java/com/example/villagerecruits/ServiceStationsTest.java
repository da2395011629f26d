/*
 * Checks ServiceStations and ServiceStation. The tests register stations on landing pads and bring
 * them back after a restart with the trust blacklist. They load tags with no owner or an unknown
 * fee, gather the chests around a pad, and match pad size to hull width. They also check village
 * pads serving allies from the owning faction's reserve, and the describe report.
 */
package com.example.villagerecruits;

import static com.example.villagerecruits.sky.service.ServiceStations.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.data.ServiceStationSaveData;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.sky.AirConvoy;
import com.example.villagerecruits.sky.service.ServiceStation;
import com.example.villagerecruits.sky.service.ServiceTrust;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.properties.ChestType;

import org.junit.jupiter.api.Test;

class ServiceStationsTest extends ModTest {

    private final UUID owner = UUID.randomUUID();

    @Test
    void stationsRegisterOnPadsAndComeBackWithTheirTotalsAfterARestart() throws Exception {
        // Registering where there is no pad gives null.
        assertNull(register(level, new BlockPos(5, 64, 5), owner, "Ann"), "no pad");
        BlockPos pad = pad(0, 0, false);
        ServiceStation st = register(level, pad, owner, "Ann");
        assertSame(st, at(pad));
        assertTrue(isStation(pad));
        // The default price is 2 emeralds.
        assertEquals("2 emeralds", st.priceText());
        st.visits = 3;
        st.totalPaid = 6;
        st.fuelSold = 24;
        ServiceTrust.BLACKLIST.put("raiders", new HashSet<>(Set.of(pad)));
        // Marking the data dirty makes the stations be written on stop, so restart reads them
        // back.
        ServiceStationSaveData.markDirty(level);

        restart();
        ServiceStation back = at(pad);
        assertEquals(List.of(3, 6, 24), List.of(back.visits, back.totalPaid, back.fuelSold));
        assertEquals(owner, back.owner);
        assertTrue(ServiceTrust.stationBlacklisted("raiders", pad));

        // Removing the pad drops the station and its blacklist entries, and this pad was the only
        // one listed.
        onPadRemoved(level, pad);
        assertFalse(isStation(pad));
        assertTrue(ServiceTrust.BLACKLIST.isEmpty());
    }

    @Test
    void stationTagsWithNoOwnerOrAnUnknownFee() {
        BlockPos pad = new BlockPos(1, 2, 3);
        // A tag saved with a null owner loads as null.
        assertNull(ServiceStation.load(new ServiceStation(pad, null, "x", null, 1, 0L).save()));
        CompoundTag t = new ServiceStation(pad, owner, null, ServiceStation.Fee.GOODS, 15, 9L).save();
        assertEquals("15% of cargo", ServiceStation.load(t).priceText());
        // An unknown fee name falls back to EMERALDS and keeps the pad; a price of 1 reads in the
        // singular, and 0 reads free.
        t.m_128359_("Fee", "BARTER");
        ServiceStation st = ServiceStation.load(t);
        assertEquals(ServiceStation.Fee.EMERALDS, st.fee);
        assertEquals(pad, st.pad);
        st.amount = 1;
        assertEquals("1 emerald", st.priceText());
        st.amount = 0;
        assertEquals("free", st.priceText());
    }

    @Test
    void chestsCountADoubleChestOnceNearestFirstUpToTheCap() {
        BlockPos pad = pad(0, 0, false);
        BlockPos left = new BlockPos(2, 64, 0), right = new BlockPos(3, 64, 0);
        chest(left).m_6836_(0, coalBlocks(1));
        chest(right).m_6836_(0, coalBlocks(2));
        // The chests at x 2 and x 3 are joined into one double chest as its LEFT and RIGHT halves.
        level.m_7731_(left, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51479_, ChestType.LEFT), 3);
        level.m_7731_(right, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51479_, ChestType.RIGHT), 3);
        assertEquals(Direction.EAST, ChestBlock.m_51584_(level.m_8055_(left)));
        // Measured from the pad at 0,64,0, the chests at 5,5 and 0,7 lie more than 6 blocks away.
        chest(new BlockPos(0, 64, -5));
        chest(new BlockPos(0, 64, 4));
        chest(new BlockPos(-6, 64, 0));
        chest(new BlockPos(5, 64, 5));
        chest(new BlockPos(0, 64, 7));

        List<Container> chests = chestsOf(level, pad);
        assertEquals(4, chests.size());
        // The chests come back nearest first, with the double chest counted once: 54 slots holding
        // 1 + 2 = 3 blocks.
        assertEquals(54, chests.get(0).m_6643_(), "the double chest, nearest");
        assertEquals(3, count(chests.get(0), Items.f_42200_));
        assertSame(level.m_7702_(new BlockPos(0, 64, 4)), chests.get(1));
        assertSame(level.m_7702_(new BlockPos(0, 64, -5)), chests.get(2));
        assertSame(level.m_7702_(new BlockPos(-6, 64, 0)), chests.get(3), "the farthest in range is capped off");
        // A chest limit of 0 returns no chests.
        VRConfig.COMMON.SKY_SERVICE_CHEST_MAX.set(0);
        assertTrue(chestsOf(level, pad).isEmpty());
    }

    @Test
    void padSizesMatchTheHull() {
        BlockPos small = pad(0, 0, false), large = pad(20, 0, true);
        for (BlockPos p : List.of(small, large)) {
            chest(p.m_7918_(0, 0, 4), coalBlocks(10));
            register(level, p, owner, "Ann");
        }
        Entity bigShip = AirConvoy.vehicleOf(level, flight("sky", 4F, 0, 0));
        Entity smallShip = AirConvoy.vehicleOf(level, flight("sky", 2F, 0, 0));
        // A 4-wide hull is served only at the large pad, which offers 8 fuel.
        assertNull(serviceFor(level, small, "sky", bigShip));
        assertEquals(8, serviceFor(level, large, "sky", bigShip).fuel);
        assertNull(serviceFor(level, large, "sky", smallShip));
        // A 2-wide hull is refused at the large pad unless SKY_LARGE_PAD_SERVES_SMALL is set.
        VRConfig.COMMON.SKY_LARGE_PAD_SERVES_SMALL.set(true);
        assertNotNull(serviceFor(level, large, "sky", smallShip));
    }

    @Test
    void villagePadsServeAlliesFromTheOwnersReserve() {
        VillageFaction village = faction("village", null);
        village.centers.add(new BlockPos(0, 64, 20));
        village.allies.add("friend");
        village.aviationFuel = 5;
        // The pad lies 20 blocks from the village centre at 0,64,20, so it belongs to that
        // village.
        BlockPos pad = pad(0, 0, false);
        assertSame(village, factionOwning(level, pad));
        // An ally gets the village's reserve of 5 for free; the village itself is served, a
        // stranger is not, and the true flag limits the search to player stations.
        Offer o = serviceFor(level, pad, "friend", null);
        assertTrue(o.free());
        assertEquals(5, o.fuel);
        assertNotNull(serviceFor(level, pad, "village", null));
        assertNull(serviceFor(level, pad, "stranger", null));
        assertNull(serviceFor(level, pad, "friend", null, true), "player stations only");

        // A pad at 0,15 is only 5 blocks from the centre, so the first pad no longer belongs to
        // the village.
        pad(0, 15, false);
        assertNull(factionOwning(level, pad), "another pad is nearer that centre");
    }

    @Test
    void describeSaysWhatIsWrongWithAStation() {
        BlockPos pad = pad(0, 0, false);
        ServiceStation st = register(level, pad, owner, "Ann");
        assertTrue(describe(level, st).contains("NO CHEST within 6 blocks"));
        Container chest = chest(pad.m_7918_(0, 0, 4));
        assertTrue(describe(level, st).contains("OUT OF FUEL"));
        chest.m_6836_(0, coalBlocks(10));
        chest.m_6836_(1, coal(18));
        // 10 blocks plus 18 coal, which is 2 more blocks, gives 12 to sell.
        assertTrue(describe(level, st).contains("OPEN - 12 coal block(s) to sell across 1 chest(s)"), describe(level, st));
        // Stone 3 blocks above, at offset 1,-1, marks the station as covered.
        level.m_7731_(pad.m_7918_(1, 3, -1), Blocks.f_50069_.m_49966_(), 3);
        assertTrue(describe(level, st).contains("COVERED by Stone at 1, 67, -1"));
        // One blacklisting faction is reported at the end of the text.
        ServiceTrust.BLACKLIST.put("raiders", new HashSet<>(Set.of(pad)));
        assertTrue(describe(level, st).endsWith("(refused by 1 faction(s))"));
    }
}
