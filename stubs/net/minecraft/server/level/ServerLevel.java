// Stand-in for Minecraft 1.20.1 (host): the server side of a level, with its data storage,
// structure templates, forced chunks and tick.
package net.minecraft.server.level;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage storage;
    private final StructureTemplateManager structures = new StructureTemplateManager();

    public ServerLevel(MinecraftServer server, DimensionDataStorage storage) {
        this.server = server;
        this.storage = storage;
    }

    /** getServer */
    public MinecraftServer m_7654_() { return server; }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return storage; }

    /** getStructureManager */
    public StructureTemplateManager m_215082_() { return structures; }

    /** getEntity(UUID) */
    public Entity m_8791_(UUID id) {
        for (Entity e : entities) if (e.m_20148_().equals(id)) return e;
        for (ServerPlayer p : server.m_6846_().m_11314_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** setChunkForced: a forced chunk is a loaded one. */
    public boolean m_8602_(int cx, int cz, boolean forced) {
        return forced ? loadedChunks.add(chunk(cx, cz)) : loadedChunks.remove(chunk(cx, cz));
    }

    /** tick: time moves on. */
    public void m_8793_(BooleanSupplier hasTime) { gameTime++; }
}
