// Stand-in for the Recruits mod (host mod, not served by any registry): a recruit with its inventory.
package com.talhanation.recruits.entities;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class AbstractRecruitEntity extends Mob {
    private final SimpleContainer inventory = new SimpleContainer(18);

    protected AbstractRecruitEntity(Level level) { super(level); }

    public SimpleContainer getInventory() { return inventory; }
}
