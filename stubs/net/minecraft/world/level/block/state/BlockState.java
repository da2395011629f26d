// Stand-in for Minecraft 1.20.1 (host): a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values = new HashMap<>();

    public BlockState(Block block) { this.block = block; }

    /** getBlock */
    public Block m_60734_() { return block; }

    /** isAir */
    public boolean m_60795_() { return block == Blocks.f_50016_; }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) { return (T) values.get(p); }

    /** setValue: a new state */
    public <T extends Comparable<T>> BlockState m_61124_(Property<T> p, T v) {
        // Any property is accepted and added, where Minecraft throws for one the block does not
        // define.
        BlockState s = new BlockState(block);
        s.values.putAll(values);
        s.values.put(p, v);
        return s;
    }
}
