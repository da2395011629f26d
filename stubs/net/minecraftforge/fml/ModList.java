// Stand-in for Forge 47 (host, not served by any registry): the ids of the loaded mods.
package net.minecraftforge.fml;

import java.util.Collection;
import java.util.Set;

public class ModList {
    private static ModList instance;
    private final Set<String> ids;

    private ModList(Collection<String> ids) { this.ids = Set.copyOf(ids); }

    /** The loader sets the loaded mods once it has found them. */
    public static ModList of(Collection<String> ids) { return instance = new ModList(ids); }

    public static ModList get() { return instance; }

    public boolean isLoaded(String modId) { return ids.contains(modId); }
}
