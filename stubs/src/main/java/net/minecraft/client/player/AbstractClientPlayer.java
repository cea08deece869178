// Stand-in for Minecraft's AbstractClientPlayer (stubs/): a player as the client sees it.
package net.minecraft.client.player;

import host.GameHost;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {

    protected AbstractClientPlayer(ClientLevel level, UUID uuid, String name, int permissionLevel) {
        super(level, uuid, name, permissionLevel);
    }

    @Override
    public void sendSystemMessage(Component message) {
        // Goes to the console with the player's name, not to a chat screen.
        GameHost.print("[chat -> " + getName().getString() + "] " + message.getString());
    }
}
