// Stand-in for Minecraft's EntityArgument (stubs/): one word, a player name, @s or @a.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {

    public static EntityArgument players() {
        return new EntityArgument();
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.readUnquotedString();
        // Only @a and @s are accepted, unlike Minecraft, which also takes @p, @r, bracketed
        // options and UUIDs.
        if (text.startsWith("@") && !text.equals("@a") && !text.equals("@s")) {
            throw new CommandSyntaxException("Unknown selector type '" + text + "'");
        }
        return new EntitySelector(text);
    }
}
