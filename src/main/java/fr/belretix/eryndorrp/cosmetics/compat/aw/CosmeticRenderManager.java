/*
 * Holds a single process-wide cosmetic renderer, always an ArmourersWorkshopAdapter, built when
 * the class is initialised. Callers reach it through getInstance. renderPlayer forwards to the
 * renderer only when the renderer reports itself available, so player cosmetics are not drawn when
 * Armourer's Workshop is absent.
 */
package fr.belretix.eryndorrp.cosmetics.compat.aw;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;

/**
 * Gestionnaire de rendu cosmétique centralisé (singleton).
 * Délègue au moteur de rendu Armourer's Workshop lorsqu'il est disponible.
 */
public class CosmeticRenderManager {

    /**
     * Built during class initialisation, so the adapter's mod-loaded check runs the first time
     * this class is used.
     */
    private static final CosmeticRenderManager INSTANCE = new CosmeticRenderManager();

    private final ICosmeticRenderer renderer;

    private CosmeticRenderManager() {
        this.renderer = new ArmourersWorkshopAdapter();
    }

    public static CosmeticRenderManager getInstance() {
        return INSTANCE;
    }

    public ICosmeticRenderer getRenderer() {
        return renderer;
    }

    public void renderPlayer(AbstractClientPlayer player, PlayerCosmetics cosmetics, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, float partialTick) {
        if (renderer == null || !renderer.isAvailable()) return;
        renderer.renderPlayerCosmetics(player, cosmetics, poseStack, bufferSource, packedLight, partialTick);
    }
}
