// Stand-in for Minecraft 1.20.1 (host): the NBT tag type.
package net.minecraft.nbt;

public interface Tag {
    /** TAG_STRING */
    byte f_178201_ = 8;
    /** TAG_COMPOUND */
    byte f_178203_ = 10;
}
