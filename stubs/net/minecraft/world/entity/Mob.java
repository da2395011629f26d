// Stand-in for Minecraft 1.20.1 (host): a mob that can be given a target.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;

    protected Mob(Level level) { super(level); }

    /** setTarget */
    public void m_6710_(LivingEntity t) { target = t; }

    /** getTarget */
    public LivingEntity m_5448_() { return target; }
}
