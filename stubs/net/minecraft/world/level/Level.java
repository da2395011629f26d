// Stand-in for Minecraft 1.20.1 (host): a level that really holds blocks, block entities, entities,
// loaded chunks and a game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final Set<Long> loadedChunks = new HashSet<>();
    private final RandomSource random = RandomSource.m_216335_(0L);
    protected long gameTime;

    /** getGameTime */
    public long m_46467_() { return gameTime; }

    /** isLoaded */
    public boolean m_46749_(BlockPos p) { return loadedChunks.contains(chunk(p.m_123341_() >> 4, p.m_123343_() >> 4)); }

    protected static long chunk(int cx, int cz) { return ((long) cx << 32) ^ (cz & 0xFFFFFFFFL); }

    /** getBlockState */
    public BlockState m_8055_(BlockPos p) { return blocks.getOrDefault(p.m_121878_(), Blocks.f_50016_.m_49966_()); }

    /** setBlock: a chest gets its block entity, anything else loses one. */
    public boolean m_7731_(BlockPos p, BlockState state, int flags) {
        // The flags argument is ignored here, whereas Minecraft uses it to choose neighbour
        // updates and client sync.
        long k = p.m_121878_();
        blocks.put(k, state);
        if (!(state.m_60734_() instanceof ChestBlock cb)) blockEntities.remove(k);
        else if (blockEntities.get(k) == null) blockEntities.put(k, cb.m_142194_(p.m_7949_(), state));
        return true;
    }

    /** getBlockEntity */
    public BlockEntity m_7702_(BlockPos p) { return blockEntities.get(p.m_121878_()); }

    /** getRandom */
    public RandomSource m_213780_() { return random; }

    /** addFreshEntity */
    public boolean m_7967_(Entity e) { return entities.add(e); }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        // An entity counts when its position point lies in the box, whereas Minecraft tests
        // whether its bounding box overlaps the box.
        for (Entity e : entities)
            if (type.isInstance(e) && box.m_82393_(e.m_20185_(), e.m_20186_(), e.m_20189_()) && filter.test(type.cast(e)))
                out.add(type.cast(e));
        return out;
    }
}
