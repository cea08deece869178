package fr.belretix.eryndorrp.cosmetics.compat.aw;

import fr.belretix.eryndorrp.cosmetics.catalog.ClientCosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticDefinition;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;
import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;

import java.util.Map;

import moe.plushie.armourers_workshop.core.capability.SkinWardrobe;
import moe.plushie.armourers_workshop.core.menu.SkinSlotType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

/**
 * Helper centralisé pour la compatibilité Armourer's Workshop.
 */
public class AWCompatHelper {

    // ---------------------------------------------------------------
    // Détection AW présent et mapping slot
    // ---------------------------------------------------------------

    public static boolean isAwLoaded() {
        // Every other entry point in this class checks this first, so Armourer's Workshop classes
        // are only touched when the mod id "armourers_workshop" is loaded.
        return ModList.get().isLoaded("armourers_workshop");
    }

    /**
     * Mapping CosmeticSlotType -> SkinSlotType (slot par défaut sans item spécifique).
     * En général, utiliser resolveAwSlot(cosmeticSlot, itemStack) à la place.
     */
    public static SkinSlotType mapSlot(CosmeticSlotType slot) {
        if (slot == null) return null;
        // The switch has no default, so adding a CosmeticSlotType constant without a case here
        // stops compilation instead of silently mapping to nothing.
        return switch (slot) {
            case HEAD -> SkinSlotType.HEAD;
            case CHEST -> SkinSlotType.CHEST;
            case LEGS -> SkinSlotType.LEGS;
            case FEET -> SkinSlotType.FEET;
            case WINGS -> SkinSlotType.WINGS;
            // MAIN_HAND réutilise SWORD, OFF_HAND réutilise SHIELD
            case MAIN_HAND -> SkinSlotType.SWORD;
            case OFF_HAND -> SkinSlotType.SHIELD;
        };
    }

    /**
     * Résout le SkinSlotType AW depuis l'item skin ET le slot cosmétique.
     * Essaie d'abord SkinSlotType.byItem(stack) si l'item est non-vide.
     * Fallback sur mapSlot(cosmeticSlot) si byItem échoue ou ne peut pas déterminer le slot.
     */
    public static SkinSlotType resolveAwSlot(CosmeticSlotType slot, ItemStack skinStack) {
        if (skinStack != null && !skinStack.isEmpty()) {
            try {
                // The item's own slot wins over the cosmetic slot, so a sword skin placed in HEAD
                // still lands in the sword slot. Any exception from byItem falls through to the
                // type-based mapping.
                SkinSlotType detected = SkinSlotType.byItem(skinStack);
                if (detected != null) return detected;
            } catch (Throwable ignored) {}
        }
        return mapSlot(slot); // fallback : mapping basé sur type cosmétique
    }

    /**
     * Calcule l'index du slot caché dans l'inventory skin AW.
     * MAIN_HAND/SWORD et OFF_HAND/SHIELD utilisent des sentinelles fixes à partir de DEFAULT.index().
     */
    public static int getHiddenSlotIndex(SkinSlotType awSlot, CosmeticSlotType slot) {
        // Différencier MAIN_HAND (SWORD) et OFF_HAND (SHIELD) par le slot cosmétique
        if (slot == CosmeticSlotType.MAIN_HAND || (awSlot == SkinSlotType.SWORD && slot != CosmeticSlotType.OFF_HAND))
            return SkinSlotType.DEFAULT.index() + 0; // slot "main_hand" sentinel
        // The cosmetic slot wins over the AW slot, so a SHIELD item equipped in MAIN_HAND goes to
        // sentinel +0 and a SWORD item equipped in OFF_HAND to +1. This keeps the two hands apart.
        if (slot == CosmeticSlotType.OFF_HAND || awSlot == SkinSlotType.SHIELD)
            return SkinSlotType.DEFAULT.index() + 1; // slot "off_hand" sentinel
        // HEAD, CHEST, LEGS, FEET, WINGS : dernier slot du type AW
        if (awSlot != null && awSlot.maxSize() > 1)
            return awSlot.index() + (awSlot.maxSize() - 1);
        // Types whose maxSize is 1 or less, and a null awSlot, end up here. Several cosmetic slots
        // can therefore share index DEFAULT+2 and overwrite each other.
        return SkinSlotType.DEFAULT.index() + 2; // slot "handheld" sentinel (3 slots : 0=main, 1=off, 2=handheld)
    }

    // ---------------------------------------------------------------
    // Résolution du skin depuis catalog
    // ---------------------------------------------------------------

    /** Récupère la CosmeticDefinition depuis les catalogues server/client. */
    public static CosmeticDefinition getDefinition(ResourceLocation id) {
        if (id == null) return null;
        CosmeticDefinition def = CosmeticCatalog.get(id);
        if (def == null) {
            // The server catalog is searched first. The client catalog is only consulted when the
            // server has no entry, so a server definition shadows a client one with the same id.
            def = ClientCosmeticCatalog.get(id);
        }
        return def;
    }

    // ---------------------------------------------------------------
    // AW - Broadcast skin wardrobe
    // ---------------------------------------------------------------

    /**
     * Force la resync de l'inventory skin vers le client et aux autres joueurs,
     * via broadcast() + broadcast(ServerPlayer). Sans effet hors serveur.
     */
    public static void broadcast(SkinWardrobe wardrobe, Player player) {
        if (wardrobe == null || player == null) return;
        // On a client-side Player nothing is sent, so changes made there stay local until the
        // server resyncs.
        if (player instanceof ServerPlayer sp) {
            wardrobe.broadcast();
            // Both calls are made: the no-argument one for other players and the ServerPlayer one
            // for the owner.
            wardrobe.broadcast(sp);
        }
    }

    // ---------------------------------------------------------------
    // AW - Application d'un skin
    // ---------------------------------------------------------------

    /**
     * APPLIQUE un skin dans l'inventory skin AW pour ce joueur (Simplifié).
     * Résout l'item skin depuis la définition puis délègue à applySkin(player, slot, itemStack).
     */
    public static void applySkin(Player player, CosmeticSlotType slot, CosmeticDefinition def) {
        if (!isAwLoaded() || player == null || slot == null || def == null) return;
        try {
            // Resolving the item needs the player's level registries. Any failure here, or in the
            // call below, is swallowed, and the wardrobe is left unchanged.
            ItemStack skinItem = def.resolveSkinItemStack(player.level().registryAccess());
            applySkin(player, slot, skinItem);
        } catch (Throwable t) {
            // AW non chargé, slot invalide, ou résolution item échouée
        }
    }

    /**
     * APPLIQUE un skin dans l'inventory skin AW pour ce joueur.
     * Résout le slot AW depuis l'item skin (pas juste depuis le type cosmétique).
     */
    public static void applySkin(Player player, CosmeticSlotType slot, ItemStack skinItem) {
        if (!isAwLoaded() || player == null || slot == null) return;
        try {
            // Récupérer le wardrobe AW via SkinWardrobe.of
            SkinWardrobe wardrobe = SkinWardrobe.of(player);
            if (wardrobe == null) return;

            SkinSlotType awSlot = resolveAwSlot(slot, skinItem);
            if (awSlot == null) return;

            // Push direct dans l'inventory
            int hiddenIndex = getHiddenSlotIndex(awSlot, slot);
            // A null item clears the slot, so this overload also serves as a removal when given
            // null.
            wardrobe.inventory().setItem(hiddenIndex, skinItem == null ? ItemStack.EMPTY : skinItem);
            broadcast(wardrobe, player);
        } catch (Throwable t) {
            // AW non chargé, slot invalide
        }
    }

    // ---------------------------------------------------------------
    // AW - Retrait d'un skin
    // ---------------------------------------------------------------

    /** RETIRE le skin de l'inventory skin AW pour ce joueur. */
    public static void removeSkin(Player player, CosmeticSlotType slot) {
        if (!isAwLoaded() || player == null || slot == null) return;
        try {
            SkinWardrobe wardrobe = SkinWardrobe.of(player);
            if (wardrobe == null) return;

            // The item is not known here, so a skin applied through byItem to another AW slot (for
            // example a sword skin in HEAD) is not cleared below; the full sync at the end clears it.
            SkinSlotType awSlot = mapSlot(slot); // mapSlot basique convient ici car on ne cherche qu'à mapper le nettoyage
            if (awSlot == null) return;

            // Vider le slot caché correspondant
            int hiddenIndex = getHiddenSlotIndex(awSlot, slot);
            wardrobe.inventory().setItem(hiddenIndex, ItemStack.EMPTY);

            // Supprimer aussi les sentinelles d'indices réservés aux main/off
            if (slot == CosmeticSlotType.MAIN_HAND) {
                // For the hand slots, getHiddenSlotIndex already returns these sentinels, so this
                // write repeats the clear above; it does not free a second index.
                wardrobe.inventory().setItem(SkinSlotType.DEFAULT.index() + 0, ItemStack.EMPTY);
            } else if (slot == CosmeticSlotType.OFF_HAND) {
                wardrobe.inventory().setItem(SkinSlotType.DEFAULT.index() + 1, ItemStack.EMPTY);
            }

            // Rewrites the wardrobe from the equipped skins, which the callers have already
            // updated, then broadcasts it.
            syncAllToWardrobe(player);
        } catch (Throwable t) {
            // AW non chargé
        }
    }

    // ---------------------------------------------------------------
    // AW - Sync complète vers wardrobe
    // ---------------------------------------------------------------

    /** Synchronise tous les skins équipés vers le wardrobe AW. */
    public static void syncAllToWardrobe(Player player) {
        if (!isAwLoaded() || player == null) return;
        try {
            PlayerCosmetics cosmetics = CosmeticsHelper.getCosmetics(player);
            SkinWardrobe wardrobe = SkinWardrobe.of(player);
            if (wardrobe == null) return;

            // 1. Nettoyer tous les slots pour partir sur du propre
            for (CosmeticSlotType s : CosmeticSlotType.values()) {
                SkinSlotType aw = mapSlot(s);
                if (aw != null) {
                    // All mapped slots are cleared before anything is written, so a skin
                    // unequipped since the last sync cannot remain in the wardrobe.
                    wardrobe.inventory().setItem(getHiddenSlotIndex(aw, s), ItemStack.EMPTY);
                }
            }
            // The three sentinels are cleared explicitly because item-based resolution in step 2
            // can place skins at DEFAULT+0..2 that the loop above may not reach.
            wardrobe.inventory().setItem(SkinSlotType.DEFAULT.index() + 0, ItemStack.EMPTY);
            wardrobe.inventory().setItem(SkinSlotType.DEFAULT.index() + 1, ItemStack.EMPTY);
            wardrobe.inventory().setItem(SkinSlotType.DEFAULT.index() + 2, ItemStack.EMPTY);

            // 2. Injecter directement les skins équipés
            for (Map.Entry<CosmeticSlotType, ResourceLocation> entry : cosmetics.equippedSkins().entrySet()) {
                CosmeticSlotType slot = entry.getKey();
                ResourceLocation cosId = entry.getValue();

                CosmeticDefinition def = getDefinition(cosId);
                if (def == null) continue;

                ItemStack skinStack = def.resolveSkinItemStack(player.level().registryAccess());
                // A definition whose item cannot be resolved is skipped rather than clearing
                // anything, since every slot was already emptied in step 1.
                if (skinStack.isEmpty()) continue;

                SkinSlotType awSlot = resolveAwSlot(slot, skinStack);
                if (awSlot == null) continue;

                int hiddenIndex = getHiddenSlotIndex(awSlot, slot);
                // Entries are written in map iteration order. When two cosmetic slots resolve to
                // the same hidden index, the last one written stays.
                wardrobe.inventory().setItem(hiddenIndex, skinStack);
            }

            // A single broadcast is sent after all writes, instead of one per slot. An exception
            // partway through skips it, leaving the server inventory partly updated and unsent.
            broadcast(wardrobe, player);
        } catch (Throwable t) {
            // AW non chargé
        }
    }
}
