package fr.belretix.eryndorrp.cosmetics.compat.aw;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;

/**
 * Interface d'abstraction pour le moteur de rendu des cosmétiques.
 */
public interface ICosmeticRenderer {

    /**
     * Callers check this before rendering. Implementations should return false when their backing
     * engine is not loaded, so render calls are skipped.
     */
    boolean isAvailable();

    /**
     * Rend les cosmétiques du joueur sur son modèle 3D.
     */
    void renderPlayerCosmetics(AbstractClientPlayer player, PlayerCosmetics cosmetics, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, float partialTick);

    /**
     * Rend l'aperçu des cosmétiques du joueur dans l'interface.
     */
    void renderGuiCosmetics(PlayerCosmetics cosmetics, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight);

}
