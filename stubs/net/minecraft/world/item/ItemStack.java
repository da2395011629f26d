// Stand-in for Minecraft 1.20.1 (host): a stack of items that really counts.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }

    /** isEmpty */
    public boolean m_41619_() { return item == null || count <= 0; }

    /** getItem */
    public Item m_41720_() { return m_41619_() ? null : item; }

    /** is(Item) */
    public boolean m_150930_(Item i) { return !m_41619_() && item == i; }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** getMaxStackSize */
    public int m_41741_() { return item == null ? 64 : item.m_41459_(); }

    /** isSameItemSameTags: this stand-in's stacks carry no tags */
    public static boolean m_150942_(ItemStack a, ItemStack b) { return !a.m_41619_() && a.m_150930_(b.m_41720_()); }

    /** copyWithCount */
    public ItemStack m_255036_(int n) { return m_41619_() ? f_41583_ : new ItemStack(item, n); }

    /** grow */
    public void m_41769_(int n) { count += n; }

    /** shrink */
    public void m_41774_(int n) { count -= n; }

    @Override public String toString() { return count + " " + item; }
}
