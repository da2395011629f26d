// Stand-in for Minecraft 1.20.1 (host): the vindicator, a raider that fights hand to hand.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Vindicator extends Mob {
    public Vindicator(Level level) { super(level); }
}
