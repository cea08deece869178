/*
 * Handles client requests on the server thread and broadcasts the results. Equip, unequip and
 * colour requests each read the sender's PlayerCosmetics, build an updated value with a with*
 * method, and store it through CosmeticsHelper. They then send it to the sender and every player
 * tracking them; equip and unequip also change the AW skin. Save and delete change the global
 * CosmeticCatalog, write it to disk and send the whole catalog to all connected players, and they
 * require permission level 2. Every handler ignores requests whose context player is not a
 * ServerPlayer.
 */
package fr.belretix.eryndorrp.cosmetics.network;

import fr.belretix.eryndorrp.cosmetics.EryndorCosmeticsMod;
import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticDefinition;
import fr.belretix.eryndorrp.cosmetics.compat.aw.AWCompatHelper;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;
import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SDeleteCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SEquipCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SSaveCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SSetCosmeticColorPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SUnequipCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncCatalogPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncPlayerCosmeticsPayload;

import java.util.ArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Gestionnaire serveur pour traiter les requêtes C2S du client et synchroniser les apparences.
 */
public class ServerNetworkHandlers {

    /**
     * The payload's ID and slot are checked against the server catalog before anything changes.
     * For example, an ID whose definition has one slot type, sent with a different slot, is logged
     * and dropped.
     */
    public static void handleEquip(C2SEquipCosmeticPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player rawPlayer = context.player();
            // The pattern check both rejects a non-server player and binds the typed variable used
            // by the rest of the lambda.
            if (!(rawPlayer instanceof ServerPlayer player)) return;

            // Vérification de l'autorité du catalogue et du type de slot
            CosmeticDefinition cosmetic = CosmeticCatalog.get(payload.cosmeticId());
            // A null definition means the ID is unknown to the server catalog, and the request is
            // handled the same way as a slot mismatch.
            if (cosmetic == null || cosmetic.slotType() != payload.slot()) {
                EryndorCosmeticsMod.LOGGER.warn("Joueur {} a tenté d'équiper un cosmétique invalide : {}", 
                        player.getName().getString(), payload.cosmeticId());
                return;
            }

            // Vérification de possession (Inventaire OU Statut OP)
            PlayerCosmetics current = CosmeticsHelper.getCosmetics(player);
            // Any one of three conditions is enough: unlocked by default, unlocked for this
            // player, or permission level 2. An operator can equip a locked cosmetic, and this
            // does not record it as unlocked.
            boolean canEquip = cosmetic.defaultUnlocked()
                    || current.isUnlocked(payload.cosmeticId())
                    || player.hasPermissions(2); // Les opérateurs ont un accès administratif total !

            // Rejections only write a warning to the log. No reply or sync is sent, so the client
            // gets no answer.
            if (!canEquip) {
                EryndorCosmeticsMod.LOGGER.warn("Joueur {} n'a pas débloqué le cosmétique : {}", 
                        player.getName().getString(), payload.cosmeticId());
                return;
            }

            // Applique le cosmétique
            PlayerCosmetics updated = current.withEquipped(payload.slot(), payload.cosmeticId());
            
            // 1. Enregistre sur le serveur
            CosmeticsHelper.setCosmetics(player, updated);
            
            // 2. Applique le skin via la compatibilité AW
            AWCompatHelper.applySkin(player, payload.slot(), cosmetic);
            
            // 3. Notifie le joueur et ses suiveurs
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, 
                    new S2CSyncPlayerCosmeticsPayload(player.getUUID(), updated));
        });
    }

    /**
     * No catalog or ownership check is made here. Any slot named in the payload is cleared,
     * stored, removed from AW, then broadcast.
     */
    public static void handleUnequip(C2SUnequipCosmeticPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player rawPlayer = context.player();
            if (!(rawPlayer instanceof ServerPlayer player)) return;

            PlayerCosmetics current = CosmeticsHelper.getCosmetics(player);
            // The updated value, not current, is the one that gets stored and sent.
            PlayerCosmetics updated = current.withUnequipped(payload.slot());
            
            // 1. Enregistre sur le serveur
            CosmeticsHelper.setCosmetics(player, updated);
            
            // 2. Retire le skin du slot via la compatibilité AW
            AWCompatHelper.removeSkin(player, payload.slot());
            
            // 3. Notifie les autres clients
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, 
                    new S2CSyncPlayerCosmeticsPayload(player.getUUID(), updated));
        });
    }

    /**
     * The slot and colorRgb values are not validated, and AW is not called. Clients only learn the
     * colour from the sync payload sent below.
     */
    public static void handleSetColor(C2SSetCosmeticColorPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player rawPlayer = context.player();
            if (!(rawPlayer instanceof ServerPlayer player)) return;

            PlayerCosmetics current = CosmeticsHelper.getCosmetics(player);
            PlayerCosmetics updated = current.withColor(payload.slot(), payload.colorRgb());
            
            CosmeticsHelper.setCosmetics(player, updated);

            // The sender is among the recipients, so their own client store and open studio grid
            // update through handleSyncPlayer, like everyone tracking them.
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, 
                    new S2CSyncPlayerCosmeticsPayload(player.getUUID(), updated));
        });
    }

    /**
     * Only operators may save, and the definition is taken whole from the client payload. It is
     * added to the catalog before saveConfig, so the file written includes it. The broadcast
     * copies getAll() into a new ArrayList so the payload carries its own list.
     */
    public static void handleSaveCosmetic(C2SSaveCosmeticPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player rawPlayer = context.player();
            if (!(rawPlayer instanceof ServerPlayer player)) return;

            // Vérification des privilèges d'administration (Opérateurs OP niveau 2+)
            if (!player.hasPermissions(2)) {
                // §c gives the refusal message red text, and nothing in the catalog is touched.
                player.sendSystemMessage(Component.literal("§c[Studio Cosmétique] Permission refusée. Accès réservé aux opérateurs."));
                return;
            }

            CosmeticDefinition def = payload.definition();

            // 1. Ajoute au catalogue global
            CosmeticCatalog.addCosmetic(def);

            // 2. Sauvegarde sur le disque de manière persistante
            CosmeticCatalog.saveConfig();

            // 3. Diffuse le nouveau catalogue global à tous les clients connectés
            PacketDistributor.sendToAllPlayers(new S2CSyncCatalogPayload(new ArrayList<>(CosmeticCatalog.getAll())));

            // The success message is sent only after the catalog is saved and broadcast, and it
            // uses the plain-text form of the display name.
            player.sendSystemMessage(Component.literal("§a[Studio Cosmétique] Cosmétique '" + def.displayName().getString() + "' enregistré et diffusé avec succès !"));
        });
    }

    /**
     * The ID is not checked for existence, so the save, broadcast and confirmation happen even if
     * nothing was removed. Only the catalog changes; PlayerCosmetics data that still equips or
     * unlocks this ID stays as it is.
     */
    public static void handleDeleteCosmetic(C2SDeleteCosmeticPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player rawPlayer = context.player();
            if (!(rawPlayer instanceof ServerPlayer player)) return;

            // Vérification admin
            if (!player.hasPermissions(2)) {
                player.sendSystemMessage(Component.literal("§c[Studio Cosmétique] Permission refusée. Accès réservé aux opérateurs."));
                return;
            }

            // 1. Supprime du catalogue global
            CosmeticCatalog.removeCosmetic(payload.cosmeticId());

            // 2. Sauvegarde disque persistant
            CosmeticCatalog.saveConfig();

            // 3. Synchronise le nouveau catalogue réduit à tous
            PacketDistributor.sendToAllPlayers(new S2CSyncCatalogPayload(new ArrayList<>(CosmeticCatalog.getAll())));

            // §e sends the confirmation in yellow, to the requesting operator only.
            player.sendSystemMessage(Component.literal("§e[Studio Cosmétique] Cosmétique supprimé du catalogue."));
        });
    }
}
