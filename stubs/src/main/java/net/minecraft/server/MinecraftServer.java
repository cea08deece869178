// Stand-in for Minecraft's server (stubs/): its levels, joined players and command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    private final Map<ResourceLocation, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public ServerLevel getLevel(ResourceLocation dimension) {
        // Any dimension id gets a new empty level the first time it is asked for, unlike
        // Minecraft, whose getLevel gives null for a dimension that is not loaded.
        return levels.computeIfAbsent(dimension, ServerLevel::new);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.getName().getString().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** The console, at the highest permission level. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack("Server", 4, this, null);
    }
}
