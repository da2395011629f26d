package com.example.villagerecruits.convoy;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Vindicator;

import org.slf4j.Logger;

/**
 * Raiders on a convoy where it can be reached.
 */
public final class ConvoyRaids {

    private ConvoyRaids() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    /** One landing in this many draws raiders. */
    private static final int RAID_ODDS = 4;
    private static final int RAIDERS = 2;

    /** A convoy has put down at a station: on a roll, raiders appear beside the pad and go for its crew. */
    public static void raidStation(ServerLevel level, Convoy convoy) {
        if (level == null || convoy == null || convoy.servicePad == null || convoy.courierId == null) return;
        if (!(level.m_8791_(convoy.courierId) instanceof LivingEntity crew)) return;
        if (level.m_213780_().m_188503_(RAID_ODDS) != 0) return;
        BlockPos pad = convoy.servicePad;
        for (int i = 0; i < RAIDERS; i++) {
            // Vindicators fight hand to hand, so they need no weapon to engage.
            Vindicator raider = EntityType.f_20493_.m_20615_(level);
            // Beside the deck, which is at most five blocks across.
            raider.m_6034_(pad.m_123341_() + 4.5, pad.m_123342_() + 1, pad.m_123343_() + 0.5 + i);
            raider.m_6710_(crew);
            level.m_7967_(raider);
        }
        LOGGER.info("[sky] raiders fall on convoy {} at {}", convoy.id, pad.m_123344_());
    }
}
