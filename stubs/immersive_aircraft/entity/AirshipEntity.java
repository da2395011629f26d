// Stand-in for Immersive Aircraft (optional host mod, not served by any registry): an airframe, an
// entity whose hold is a container (slot 0 burns fuel) and whose hull has a width.
package immersive_aircraft.entity;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AirshipEntity extends Entity implements Container {
    private final SimpleContainer hold = new SimpleContainer(10);
    private final float width;

    public AirshipEntity(Level level, float width) {
        super(level);
        this.width = width;
    }

    @Override public float m_20205_() { return width; }

    @Override public int m_6643_() { return hold.m_6643_(); }
    @Override public ItemStack m_8020_(int slot) { return hold.m_8020_(slot); }
    @Override public void m_6836_(int slot, ItemStack stack) { hold.m_6836_(slot, stack); }
    @Override public void m_6596_() {}
}
