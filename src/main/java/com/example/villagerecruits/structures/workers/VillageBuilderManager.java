package com.example.villagerecruits.structures.workers;

import com.example.villagerecruits.structures.cityplan.Plot;
import com.talhanation.workers.entities.BuilderEntity;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;

/**
 * A village's pending builds: handed to its builders while it is watched, placed whole while it is not.
 */
public final class VillageBuilderManager {

    private VillageBuilderManager() {}

    /** How far from its centre a village's builders work. */
    private static final double BUILDER_RANGE = 64.0;

    /** An idle builder of the village takes the plot's build; false when none is free. */
    public static boolean handOffToBuilder(ServerLevel level, Plot plot, BlockPos center, BlockPos slot) {
        if (plot.pendingKey == null) return false;
        List<BuilderEntity> idle = level.m_6443_(BuilderEntity.class, new AABB(center).m_82400_(BUILDER_RANGE), BuilderEntity::isIdle);
        if (idle.isEmpty()) return false;
        idle.get(0).startBuild(plot.pendingKey, slot);
        return true;
    }

    /** Places the plot's structure template at {@code slot}; false when there is no such template. */
    public static boolean placeAbstractBuild(ServerLevel level, Plot plot, BlockPos center, BlockPos slot) {
        ResourceLocation id = plot.pendingKey == null ? null : ResourceLocation.m_135820_(plot.pendingKey);
        Optional<StructureTemplate> template = id == null ? Optional.empty() : level.m_215082_().m_230407_(id);
        return template.isPresent()
                && template.get().m_230328_(level, slot, slot, new StructurePlaceSettings(), level.m_213780_(), Block.f_152394_);
    }
}
