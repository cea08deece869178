// Stand-in for Minecraft's LocalPlayer (stubs/): the player this client plays.
package net.minecraft.client.player;

import host.GameHost;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {

    public LocalPlayer(ClientLevel level, UUID uuid, String name, int permissionLevel) {
        super(level, uuid, name, permissionLevel);
    }

    /** Tells the server the menu is closed, then closes it here too. */
    @Override
    public void closeContainer() {
        GameHost.get().closeServerMenu();
        super.closeContainer();
        Minecraft.getInstance().setScreen(null);
    }
}
