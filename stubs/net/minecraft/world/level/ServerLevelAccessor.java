// Stand-in for Minecraft 1.20.1 (host): a level that a structure can be placed in.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface ServerLevelAccessor {
    /** setBlock */
    boolean m_7731_(BlockPos p, BlockState state, int flags);
}
