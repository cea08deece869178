/*
 * Draws cosmetics on top of each client player after the player model has rendered. For every
 * RenderPlayerEvent.Post, it looks up the player's cosmetics in the client store by UUID. When
 * that record has no equipped skins, it falls back to the data CosmeticsHelper reads from the
 * player entity. It then hands the result, along with the event's pose stack, buffer source,
 * packed light and partial tick, to the CosmeticRenderManager singleton.
 */
package fr.belretix.eryndorrp.cosmetics.client.render;

import fr.belretix.eryndorrp.cosmetics.client.ClientCosmeticStore;
import fr.belretix.eryndorrp.cosmetics.compat.aw.CosmeticRenderManager;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;
import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;

import net.minecraft.client.player.AbstractClientPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

@EventBusSubscriber(modid = "eryndor_cosmetics", value = Dist.CLIENT)
public class CosmeticRenderEvents {

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        if (event.getEntity() instanceof AbstractClientPlayer player) {
            PlayerCosmetics cosmetics = ClientCosmeticStore.getCosmetics(player.getUUID());
            if (cosmetics.equippedSkins().isEmpty()) {
                // Fall back to the player's own cosmetic data when the client store has nothing equipped
                cosmetics = CosmeticsHelper.getCosmetics(player);
            }

            // Rendering is skipped when neither source has an equipped skin, so players without
            // cosmetics only cost the two lookups on each render event.
            if (!cosmetics.equippedSkins().isEmpty()) {
                CosmeticRenderManager.getInstance().renderPlayer(
                        player,
                        cosmetics,
                        event.getPoseStack(),
                        event.getMultiBufferSource(),
                        event.getPackedLight(),
                        event.getPartialTick()
                );
            }
        }
    }
}
