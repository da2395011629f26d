// Stand-in for Minecraft 1.20.1 (host): a server with one level and its player list.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final PlayerList players = new PlayerList();
    private final ServerLevel overworld;

    /** @param world the saved data of the world, by name, read at load and written at save */
    public MinecraftServer(Map<String, CompoundTag> world) {
        overworld = new ServerLevel(this, new DimensionDataStorage(world));
    }

    /** getPlayerList */
    public PlayerList m_6846_() { return players; }

    /** overworld */
    public ServerLevel m_129783_() { return overworld; }
}
