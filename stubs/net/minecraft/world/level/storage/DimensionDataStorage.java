// Stand-in for Minecraft 1.20.1 (host): a level's saved data, read once by name and written back when dirty.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> disk;

    /** @param disk what the world holds on disk, by name */
    public DimensionDataStorage(Map<String, CompoundTag> disk) { this.disk = disk; }

    /** computeIfAbsent */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData d = cache.get(name);
        if (d == null) {
            d = disk.containsKey(name) ? load.apply(disk.get(name)) : create.get();
            cache.put(name, d);
        }
        return (T) d;
    }

    /** save: every dirty entry goes to disk */
    public void m_78151_() {
        cache.forEach((name, d) -> {
            if (!d.m_77764_()) return;
            disk.put(name, d.m_7176_(new CompoundTag()));
            d.m_77760_(false);
        });
    }
}
