// Stand-in for Minecraft 1.20.1 (host): an entity with an id, a position, a width and a vehicle.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final UUID uuid = UUID.randomUUID();
    protected final Level level;
    private double x, y, z;
    private Entity vehicle;

    protected Entity(Level level) { this.level = level; }

    /** getUUID */
    public UUID m_20148_() { return uuid; }

    /** getX, getY, getZ */
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    /** setPos */
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    /** blockPosition */
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    /** getBbWidth */
    public float m_20205_() { return 0.6F; }

    /** getVehicle */
    public Entity m_20202_() { return vehicle; }

    /** startRiding */
    public boolean m_20329_(Entity v) { vehicle = v; return true; }
}
