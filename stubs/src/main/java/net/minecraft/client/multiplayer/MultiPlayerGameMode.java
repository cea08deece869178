// Stand-in for Minecraft's MultiPlayerGameMode (stubs/): a slot click runs on the client menu and on the server's.
package net.minecraft.client.multiplayer;

import host.GameHost;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        if (player.containerMenu == null || player.containerMenu.containerId != containerId) return;
        player.containerMenu.clicked(slotId, button, clickType, player);
        GameHost.get().serverMenuClick(containerId, slotId, button, clickType);
    }
}
