// Stand-in for Minecraft 1.20.1 (host): the chest block, which joins two halves into a double chest.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class ChestBlock extends Block {
    /** FACING */
    public static final Property<Direction> f_51478_ = new Property<>("facing");
    /** TYPE */
    public static final EnumProperty<ChestType> f_51479_ = new EnumProperty<>("type");

    public ChestBlock(String name) {
        super(name);
        m_49959_(m_49966_().m_61124_(f_51478_, Direction.NORTH).m_61124_(f_51479_, ChestType.SINGLE));
    }

    /** newBlockEntity */
    public ChestBlockEntity m_142194_(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }

    /** getConnectedDirection: where the other half of a double chest stands */
    public static Direction m_51584_(BlockState s) {
        Direction facing = s.m_61143_(f_51478_);
        return s.m_61143_(f_51479_) == ChestType.LEFT ? facing.m_122427_() : facing.m_122428_();
    }

    /** getContainer: the chest, or both halves as one when the other half answers */
    public static Container m_51511_(ChestBlock block, BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        // ignoreBlocked is never read, so a chest with a solid block or a cat above still yields
        // its container, where Minecraft returns null unless ignoreBlocked is set.
        if (!(level.m_7702_(pos) instanceof ChestBlockEntity self)) return null;
        ChestType type = state.m_61143_(f_51479_);
        if (type == ChestType.SINGLE) return self;
        BlockPos otherPos = pos.m_121945_(m_51584_(state));
        BlockState other = level.m_8055_(otherPos);
        if (other.m_60734_() != block || other.m_61143_(f_51479_) == type || other.m_61143_(f_51479_) == ChestType.SINGLE
                || other.m_61143_(f_51478_) != state.m_61143_(f_51478_) || !(level.m_7702_(otherPos) instanceof ChestBlockEntity half)) return self;
        return type == ChestType.RIGHT ? new CompoundContainer(self, half) : new CompoundContainer(half, self);
    }
}
