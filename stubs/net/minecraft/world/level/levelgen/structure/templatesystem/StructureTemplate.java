// Stand-in for Minecraft 1.20.1 (host): a structure template, its blocks by offset from its origin.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    /** The template's blocks, by offset from its origin. */
    public final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();

    /** placeInWorld: false for an empty template */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        blocks.forEach((o, s) -> level.m_7731_(pos.m_7918_(o.m_123341_(), o.m_123342_(), o.m_123343_()), s, flags));
        return !blocks.isEmpty();
    }
}
