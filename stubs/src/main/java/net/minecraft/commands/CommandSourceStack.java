// Stand-in for Minecraft's CommandSourceStack (stubs/): who runs a command, at which level, and where feedback goes.
package net.minecraft.commands;

import host.GameHost;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    private final String textName;
    private final int permissionLevel;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(String textName, int permissionLevel, MinecraftServer server, Entity entity) {
        this.textName = textName;
        this.permissionLevel = permissionLevel;
        this.server = server;
        this.entity = entity;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * allowLogging is ignored here, unlike Minecraft, which may also tell other operators and log
     * the message when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        send(message.get());
    }

    public void sendFailure(Component message) {
        send(message);
    }

    private void send(Component message) {
        if (entity instanceof Player player) {
            player.sendSystemMessage(message);
        } else {
            GameHost.print("[" + textName + "] " + message.getString());
        }
    }
}
