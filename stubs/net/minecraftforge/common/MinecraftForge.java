// Stand-in for Forge 47 (host): the game event bus (the launcher gives each server run a new one).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {
    public static EventBus EVENT_BUS = new EventBus();
}
