// Stand-in for Minecraft 1.20.1 (host): a block type with its name and default state.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    /** UPDATE_CLIENTS */
    public static final int f_152394_ = 2;

    private final String name;
    private BlockState defaultState = new BlockState(this);

    public Block(String name) { this.name = name; }

    /** defaultBlockState */
    public BlockState m_49966_() { return defaultState; }

    /** registerDefaultState */
    protected void m_49959_(BlockState s) { defaultState = s; }

    /** getName */
    public MutableComponent m_49954_() { return Component.m_237113_(name); }
}
