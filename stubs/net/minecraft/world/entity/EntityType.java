// Stand-in for Minecraft 1.20.1 (host): an entity type that creates its entity.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    /** VINDICATOR */
    public static final EntityType<Vindicator> f_20493_ = new EntityType<>(Vindicator::new);

    private final Function<Level, T> factory;

    private EntityType(Function<Level, T> factory) { this.factory = factory; }

    /** create */
    public T m_20615_(Level level) { return factory.apply(level); }
}
