/*
 * Sets up the mod and ties its saved state to the server's life. The constructor registers the
 * COMMON config spec and the built-in wiki pages, then subscribes this instance to the Forge event
 * bus. Once the server has started, the overworld's saved data is loaded into static registries.
 * At the end of every tick of each server level, pending placements are resolved, and when the
 * server stops the service-station state is reset.
 */
package com.example.villagerecruits;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.data.ServiceStationSaveData;
import com.example.villagerecruits.data.VillageFactionSaveData;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.sky.service.ServiceStations;
import com.example.villagerecruits.structures.cityplan.CityPlanManager;
import com.example.villagerecruits.structures.workers.PendingPlacementResolver;
import com.example.villagerecruits.wiki.WikiBuiltins;
import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * The mod: its config, its wiki, and what it does as the server starts, ticks and stops.
 */
@Mod(VillageRecruits.MOD_ID)
public class VillageRecruits {

    public static final String MOD_ID = "village_recruits";

    private static final Logger LOGGER = LogUtils.getLogger();

    public VillageRecruits() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, VRConfig.SPEC);
        WikiBuiltins.register();
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        // All of the mod's saved data lives in the overworld's storage, whichever dimension later
        // reads it.
        ServerLevel overworld = event.getServer().m_129783_();
        // The returned instance is not used; fetching it is what loads the factions into
        // VillageFactionManager.
        VillageFactionSaveData.get(overworld);
        CityPlanManager.load(overworld);
        ServiceStationSaveData.ensureLoaded(overworld);
        LOGGER.info("[village_recruits] loaded {} faction(s) and {} city plan(s)",
                VillageFactionManager.getFactions().size(), CityPlanManager.getAll().size());
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase on server levels passes, so the resolver runs once per dimension per
        // tick and never on a client level.
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level) {
            PendingPlacementResolver.tick(level);
        }
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        // ServiceStationSaveData.load adds to the static station map without clearing it, so this
        // server's stations stay in memory after it stops unless they are reset here.
        ServiceStations.reset();
    }
}
