// Stand-in for Minecraft 1.20.1 (host): a player, whose chat is the lines sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class ServerPlayer extends LivingEntity {
    /** What the player has been sent, oldest first. */
    public final List<String> chat = new ArrayList<>();

    public ServerPlayer(ServerLevel level) { super(level); }

    /** sendSystemMessage */
    public void m_213846_(Component c) { chat.add(c.getString()); }
}
