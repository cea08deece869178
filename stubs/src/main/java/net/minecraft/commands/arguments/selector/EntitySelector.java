// Stand-in for Minecraft's EntitySelector (stubs/): a player name, @s or @a.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/**
 * Holds only the raw text, so no selector options, sorting or limits apply, unlike Minecraft's
 * EntitySelector.
 */
public record EntitySelector(String text) {

    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> found;
        if (text.equals("@a")) {
            found = List.copyOf(source.getServer().getPlayers());
        } else if (text.equals("@s")) {
            found = source.getEntity() instanceof ServerPlayer self ? List.of(self) : List.of();
        } else {
            ServerPlayer player = source.getServer().getPlayerByName(text);
            found = player == null ? List.of() : List.of(player);
        }
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }
}
