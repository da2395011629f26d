// Stand-in for Minecraft 1.20.1 (host): a list NBT tag.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    /** getCompound */
    public CompoundTag m_128728_(int i) { return get(i) instanceof CompoundTag t ? t : new CompoundTag(); }

    /** getString */
    public String m_128778_(int i) { return get(i) instanceof StringTag t ? t.value() : ""; }
}
