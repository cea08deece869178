// Stand-in for Minecraft's ServerPlayer (stubs/): a joined player on the server.
package net.minecraft.server.level;

import host.GameHost;

import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name, int permissionLevel) {
        super(level, uuid, name, permissionLevel);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(getName().getString(), getPermissionLevel(), server, this);
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        // Opens the screen through GameHost directly instead of sending an open-screen packet to a
        // client.
        GameHost.get().openScreen(this, menu, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        super.closeContainer();
    }

    @Override
    public void sendSystemMessage(Component message) {
        // Prints the message instead of sending it to the player's client.
        GameHost.print("[chat -> " + getName().getString() + "] " + message.getString());
    }
}
