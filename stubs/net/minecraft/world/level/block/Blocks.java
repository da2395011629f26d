// Stand-in for Minecraft 1.20.1 (host): the vanilla blocks the mod and its tests use.
package net.minecraft.world.level.block;

public final class Blocks {
    private Blocks() {}

    /** AIR */
    public static final Block f_50016_ = new Block("Air");
    /** STONE */
    public static final Block f_50069_ = new Block("Stone");
    /** CHEST */
    public static final ChestBlock f_50087_ = new ChestBlock("Chest");
}
