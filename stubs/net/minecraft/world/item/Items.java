// Stand-in for Minecraft 1.20.1 (host): the vanilla items the mod names.
package net.minecraft.world.item;

public final class Items {
    private Items() {}

    /** COAL */
    public static final Item f_42413_ = new Item("minecraft:coal");
    /** COAL_BLOCK */
    public static final Item f_42200_ = new Item("minecraft:coal_block");
    /** EMERALD */
    public static final Item f_42616_ = new Item("minecraft:emerald");
}
