// Stand-in for Minecraft 1.20.1 (host): a block entity at its position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockPos worldPosition;
    protected final BlockState blockState;

    public BlockEntity(BlockPos pos, BlockState state) { worldPosition = pos; blockState = state; }

    /** setChanged */
    public void m_6596_() {}
}
