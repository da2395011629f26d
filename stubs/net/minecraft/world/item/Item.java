// Stand-in for Minecraft 1.20.1 (host): an item type.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final String id;
    private final int maxStackSize;

    public Item(String id) { this(id, 64); }

    public Item(String id, int maxStackSize) { this.id = id; this.maxStackSize = maxStackSize; }

    /** asItem */
    public Item m_5456_() { return this; }

    /** getMaxStackSize */
    public int m_41459_() { return maxStackSize; }

    /**
     * Gives the id as given, where Minecraft gives only the registry path.
     */
    @Override public String toString() { return id; }
}
