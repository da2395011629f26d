/*
 * Base class for the mod's tests. Before each test, every common config value is reset to its
 * default, the static landing pad and wiki registries are emptied, and a server is started on the
 * map in world. That map receives the saved data by name, so tests can see what was saved and
 * restart can reload it. The helpers build the shared fixtures: factions in the faction manager,
 * landing pads, filled chests, an airship flight with a seated pilot and its Convoy, and item
 * stacks and counts.
 */
package com.example.villagerecruits;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.convoy.Convoy;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.sky.LandingPads;
import com.example.villagerecruits.wiki.WikiRegistry;
import com.talhanation.recruits.entities.RecruitEntity;

import immersive_aircraft.entity.AirshipEntity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.server.ServerLauncher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Each test runs on a new world, the mod started through the stand-in launcher, the config at its defaults. */
public abstract class ModTest {
    protected final Map<String, CompoundTag> world = new HashMap<>();
    protected ServerLauncher server;
    protected ServerLevel level;

    @BeforeEach
    @SuppressWarnings("unchecked")
    void startServer() throws Exception {
        // Undoes settings that earlier tests changed; each public field of VRConfig.Common must be
        // a ConfigValue for this cast to hold.
        for (Field f : VRConfig.Common.class.getFields()) {
            ForgeConfigSpec.ConfigValue<Object> v = (ForgeConfigSpec.ConfigValue<Object>) f.get(VRConfig.COMMON);
            v.set(v.getDefault());
        }
        // These registries are static and would otherwise carry pads and pages from one test into
        // the next.
        LandingPads.PADS.clear();
        LandingPads.LARGE.clear();
        WikiRegistry.ENTRIES.clear();
        start();
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /** Starts the mod on this test's world, the chunks around the origin loaded. */
    protected void start(String... otherMods) throws Exception {
        server = new ServerLauncher(world);
        server.start("com.example.villagerecruits.VillageRecruits", otherMods);
        level = server.level();
        // Calls m_8602_ for chunk coordinates -4 to 3 on both axes, which is blocks -64 to 63, so
        // fixtures near the origin lie in loaded chunks.
        for (int cx = -4; cx < 4; cx++) for (int cz = -4; cz < 4; cz++) level.m_8602_(cx, cz, true);
    }

    protected void restart(String... otherMods) throws Exception {
        // The same world map is passed to the new launcher, so data written on stop comes back on
        // start.
        server.stop();
        start(otherMods);
    }

    protected VillageFaction faction(String id, UUID leader) {
        // The faction goes into the manager's map under id and replaces any faction with that id;
        // tests pass a null leader for a leaderless faction.
        VillageFaction f = new VillageFaction(id);
        f.leader = leader;
        VillageFactionManager.getFactions().put(id, f);
        return f;
    }

    protected BlockPos pad(int x, int z, boolean large) {
        // Pads sit at y 64, and a large pad is added to both sets.
        BlockPos p = new BlockPos(x, 64, z);
        LandingPads.PADS.add(p);
        if (large) LandingPads.LARGE.add(p);
        return p;
    }

    protected ChestBlockEntity chest(BlockPos p, ItemStack... items) {
        level.m_7731_(p, Blocks.f_50087_.m_49966_(), 3);
        ChestBlockEntity c = (ChestBlockEntity) level.m_7702_(p);
        // Slot i gets the i-th stack.
        for (int i = 0; i < items.length; i++) c.m_6836_(i, items[i]);
        return c;
    }

    /** A flight of {@code factionId}: its pilot rides an airship of hull {@code width} at {@code x, z}. */
    protected Convoy flight(String factionId, float width, int x, int z) {
        // The ship sits at height 80, and the convoy's origin and position match it, with its
        // destination 200 blocks along x at y 64.
        AirshipEntity ship = new AirshipEntity(level, width);
        ship.m_6034_(x, 80, z);
        RecruitEntity pilot = new RecruitEntity(level);
        pilot.m_20329_(ship);
        level.m_7967_(ship);
        level.m_7967_(pilot);
        Convoy c = new Convoy(UUID.randomUUID(), factionId);
        // pilot() finds the rider again through this UUID.
        c.courierId = pilot.m_20148_();
        c.origin = c.pos = new BlockPos(x, 80, z);
        c.destination = new BlockPos(x + 200, 64, z);
        return c;
    }

    protected RecruitEntity pilot(Convoy c) {
        return (RecruitEntity) level.m_8791_(c.courierId);
    }

    protected static ItemStack coal(int n) { return new ItemStack(Items.f_42413_, n); }
    protected static ItemStack coalBlocks(int n) { return new ItemStack(Items.f_42200_, n); }
    protected static ItemStack emeralds(int n) { return new ItemStack(Items.f_42616_, n); }

    protected static int count(Container c, Item item) {
        int n = 0;
        // Sums the stack sizes of every slot that holds the item.
        for (int i = 0; i < c.m_6643_(); i++) if (c.m_8020_(i).m_150930_(item)) n += c.m_8020_(i).m_41613_();
        return n;
    }
}
