// Stand-in for Minecraft 1.20.1 (host): a string NBT tag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    /** valueOf */
    public static StringTag m_129297_(String s) { return new StringTag(s); }
}
