// Stand-in for the Forge server launcher (host): creates a server and its level, marks the loaded
// mods, constructs a @Mod class by name, posts the server-started event, runs level ticks and
// posts the server-stopped event. Driven from code or from main.
package net.minecraftforge.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

public final class ServerLauncher {
    public final MinecraftServer server;

    /** @param world the world's saved data by name: empty for a new world, the same map to load it again */
    public ServerLauncher(Map<String, CompoundTag> world) { server = new MinecraftServer(world); }

    public ServerLevel level() { return server.m_129783_(); }

    /** Loads the mod class and the other mod ids given, constructs the mod and starts the server. */
    public Object start(String modClass, String... otherMods) throws ReflectiveOperationException {
        Class<?> c = Class.forName(modClass);
        List<String> ids = new ArrayList<>(Arrays.asList(otherMods));
        ids.add(c.getAnnotation(Mod.class).value());
        ModList.of(ids);
        MinecraftForge.EVENT_BUS = new EventBus();
        Object mod = c.getConstructor().newInstance();
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return mod;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level()));
            level().m_8793_(() -> true);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level()));
        }
    }

    /** Saves the world, then stops. */
    public void stop() {
        level().m_8895_().m_78151_();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    /** Arguments: the @Mod class, the ticks to run, then any other mod ids to mark loaded. */
    public static void main(String[] args) throws Exception {
        Map<String, CompoundTag> world = new HashMap<>();
        ServerLauncher launcher = new ServerLauncher(world);
        launcher.start(args[0], Arrays.copyOfRange(args, Math.min(2, args.length), args.length));
        System.out.println("[launcher] server started with " + args[0]);
        launcher.tick(args.length > 1 ? Integer.parseInt(args[1]) : 20);
        System.out.println("[launcher] ran to game time " + launcher.level().m_46467_());
        launcher.stop();
        System.out.println("[launcher] server stopped; saved " + world.keySet());
    }
}
