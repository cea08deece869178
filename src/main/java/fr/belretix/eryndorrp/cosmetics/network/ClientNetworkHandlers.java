/*
 * Applies the server's cosmetic sync messages on the client's main thread. A player sync always
 * updates ClientCosmeticStore by UUID. If that player is loaded in the current level, it also
 * copies the data onto the entity, pushes it to the wardrobe through AWCompatHelper, and refreshes
 * an open CosmeticsScreen when the player is the local one. A catalog sync replaces
 * ClientCosmeticCatalog, re-pushes the local player's cosmetics to the wardrobe, and refreshes
 * whichever cosmetics screen is open.
 */
package fr.belretix.eryndorrp.cosmetics.network;

import fr.belretix.eryndorrp.cosmetics.catalog.ClientCosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.client.ClientCosmeticStore;
import fr.belretix.eryndorrp.cosmetics.client.gui.CosmeticCreatorScreen;
import fr.belretix.eryndorrp.cosmetics.client.gui.CosmeticsScreen;
import fr.belretix.eryndorrp.cosmetics.compat.aw.AWCompatHelper;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;
import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncCatalogPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncPlayerCosmeticsPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientNetworkHandlers {

    public static void handleSyncPlayer(S2CSyncPlayerCosmeticsPayload payload, IPayloadContext context) {
        // enqueueWork moves the body onto the client main thread, because it touches the level,
        // entities and the current screen, which the network thread must not change.
        context.enqueueWork(() -> {
            // 1. Mise à jour du cache du store client
            ClientCosmeticStore.setCosmetics(payload.playerUuid(), payload.cosmetics());

            // 2. Synchronisation de l'entité Minecraft sur le client
            Minecraft mc = Minecraft.getInstance();
            // The store update above runs even when no level is loaded, so the data is kept for
            // later. Only the entity, wardrobe and screen steps need a level.
            if (mc.level != null) {
                Player targetPlayer = mc.level.getPlayerByUUID(payload.playerUuid());
                // getPlayerByUUID gives null for a player the client does not have in its level,
                // for example one out of tracking range. In that case only the store holds the new
                // cosmetics.
                if (targetPlayer != null) {
                    CosmeticsHelper.setCosmetics(targetPlayer, payload.cosmetics());

                    // 3. Synchronisation des cosmétiques vers la garde-robe
                    AWCompatHelper.syncAllToWardrobe(targetPlayer);
                    
                    // 4. Si c'est notre propre joueur, on met à jour l'écran Studio si ouvert !
                    if (mc.player != null && targetPlayer.getUUID().equals(mc.player.getUUID())) {
                        // Only a sync about the local player refreshes the studio grid. Updates
                        // about other players leave the open screen untouched.
                        Screen currentScreen = mc.screen;
                        if (currentScreen instanceof CosmeticsScreen studioScreen) {
                            studioScreen.refreshGrid();
                        }
                    }
                }
            }
        });
    }

    public static void handleSyncCatalog(S2CSyncCatalogPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Met à jour le catalogue client
            ClientCosmeticCatalog.updateCatalog(payload.catalog());
            
            // Resynchronise les cosmétiques du joueur local vers la garde-robe
            Minecraft mc = Minecraft.getInstance();
            // Before joining a world mc.player is null, so the wardrobe resync is skipped. The
            // screen refresh below still runs.
            if (mc.player != null) {
                AWCompatHelper.syncAllToWardrobe(mc.player);
            }
            
            // instanceof is false for a null screen, so with no screen open nothing is refreshed.
            // Only the first matching screen type is handled.
            Screen currentScreen = mc.screen;
            if (currentScreen instanceof CosmeticsScreen studioScreen) {
                studioScreen.refreshGrid();
            } else if (currentScreen instanceof CosmeticCreatorScreen creatorScreen) {
                creatorScreen.refreshCatalogList();
            }
        });
    }
}
