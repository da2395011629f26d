// Stand-in for Minecraft 1.20.1 (host): a block-state property whose values are an enum's.
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    public EnumProperty(String name) { super(name); }
}
