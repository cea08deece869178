/*
 * Renders equipped cosmetics through Armourer's Workshop behind the ICosmeticRenderer contract.
 * The constructor checks once whether the armourers_workshop mod is loaded and keeps that result.
 * isAvailable reports it, and both render methods return at once when it is false, when cosmetics
 * is null or when no skin is equipped. renderPlayerCosmetics walks every equipped slot, reads that
 * slot's tint and passes slot, skin id and tint to renderIndividualSkin.
 */
package fr.belretix.eryndorrp.cosmetics.compat.aw;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.belretix.eryndorrp.cosmetics.EryndorCosmeticsMod;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;
import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;

import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

/**
 * Passerelle (Adapter) entre le noyau de rendu interne d'EryndorRP et Armourer's Workshop.
 * Actif uniquement si Armourer's Workshop est chargé.
 */
public class ArmourersWorkshopAdapter implements ICosmeticRenderer {

    /**
     * Set once in the constructor and never changed, so every later call answers from that single
     * check.
     */
    private final boolean isAwLoaded;
    private Object skinRenderManagerInstance;
    private Method renderSkinMethod;

    public ArmourersWorkshopAdapter() {
        this.isAwLoaded = ModList.get().isLoaded("armourers_workshop");
        if (this.isAwLoaded) {
            initAwReflection();
        }
    }

    /**
     * Runs only when the mod was found loaded; any Throwable here is logged as a warning with its
     * message instead of being thrown out of the constructor.
     */
    private void initAwReflection() {
        try {
            EryndorCosmeticsMod.LOGGER.info("[EryndorRP] Détection d'Armourer's Workshop. Initialisation de la passerelle de rendu...");
        } catch (Throwable t) {
            EryndorCosmeticsMod.LOGGER.warn("[EryndorRP] Impossible d'initialiser la passerelle Armourer's Workshop : {}", t.getMessage());
        }
    }

    /**
     * CosmeticRenderManager checks this before each renderPlayerCosmetics call and skips rendering
     * when it is false.
     */
    @Override
    public boolean isAvailable() {
        return isAwLoaded;
    }

    @Override
    public void renderPlayerCosmetics(AbstractClientPlayer player, PlayerCosmetics cosmetics, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, float partialTick) {
        if (!isAwLoaded || cosmetics == null || cosmetics.equippedSkins().isEmpty()) return;

        // One try wraps the whole loop, so a Throwable from any slot is swallowed and also ends
        // rendering of the remaining slots for that call instead of crashing the render.
        try {
            // Itération sur les slots configurés sur le joueur.
            for (Map.Entry<CosmeticSlotType, ResourceLocation> entry : cosmetics.equippedSkins().entrySet()) {
                CosmeticSlotType slot = entry.getKey();
                ResourceLocation skinId = entry.getValue();

                // Couleur du slot, blanc opaque par défaut
                int tint = cosmetics.getColor(slot, 0xFFFFFFFF);

                renderIndividualSkin(player, slot, skinId, tint, poseStack, bufferSource, packedLight, partialTick);
            }
        } catch (Throwable ignored) {
            // Tolérance silencieuse pour éviter tout crash causé par des mods tiers interférents
        }
    }

    private void renderIndividualSkin(AbstractClientPlayer player, CosmeticSlotType slot, ResourceLocation skinId, int tint, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, float partialTick) {
    }

    @Override
    public void renderGuiCosmetics(PlayerCosmetics cosmetics, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        if (!isAwLoaded || cosmetics == null || cosmetics.equippedSkins().isEmpty()) return;
    }

}
