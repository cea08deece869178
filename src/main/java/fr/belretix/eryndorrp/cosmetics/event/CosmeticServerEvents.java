package fr.belretix.eryndorrp.cosmetics.event;

import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.compat.aw.AWCompatHelper;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;
import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;
import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncCatalogPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncPlayerCosmeticsPayload;

import java.util.ArrayList;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Gestionnaire d'événements principal pour synchroniser automatiquement les données de cosmétiques
 * entre le serveur, le joueur concerné et les joueurs qui le suivent.
 */
@EventBusSubscriber(modid = "eryndor_cosmetics")
public class CosmeticServerEvents {

    /**
     * Au login d'un joueur :
     * 1. Envoie le catalogue serveur complet au joueur entrant.
     * 2. Synchronise les données de cosmétiques du joueur entrant vers lui-même et les watchers.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The catalog is sent before the player's data, so the client already knows the ids it
        // receives next.
        if (event.getEntity() instanceof ServerPlayer player) {
            // 1. Synchronisation du catalogue complet
            PacketDistributor.sendToPlayer(player, new S2CSyncCatalogPayload(new ArrayList<>(CosmeticCatalog.getAll())));

            // 2. Synchronisation des cosmétiques du joueur
            PlayerCosmetics cosmetics = CosmeticsHelper.getCosmetics(player);
            
            // The player is not among their own trackers, so two separate sends are needed here.
            // Later events use the combined TrackingEntityAndSelf call instead.
            PacketDistributor.sendToPlayer(player, new S2CSyncPlayerCosmeticsPayload(player.getUUID(), cosmetics));
            PacketDistributor.sendToPlayersTrackingEntity(player, new S2CSyncPlayerCosmeticsPayload(player.getUUID(), cosmetics));
            // 3. Synchronisation vers la garde-robe AW
            AWCompatHelper.syncAllToWardrobe(player);
        }
    }

    /**
     * Lorsqu'un observateur commence à suivre un autre joueur,
     * on lui transmet les cosmétiques actuels de la cible.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Only player targets carry cosmetics. This covers observers who come into range after the
        // login broadcast.
        if (event.getTarget() instanceof ServerPlayer targetPlayer && event.getEntity() instanceof ServerPlayer observer) {
            PlayerCosmetics cosmetics = CosmeticsHelper.getCosmetics(targetPlayer);
            PacketDistributor.sendToPlayer(observer, new S2CSyncPlayerCosmeticsPayload(targetPlayer.getUUID(), cosmetics));
        }
    }

    /**
     * Au respawn du joueur, on resynchronise ses apparences.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Respawn and dimension change both resend the data so the client and watchers stay in
        // sync afterwards.
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerCosmetics cosmetics = CosmeticsHelper.getCosmetics(player);
            
            // On synchronise pour soi-même et pour les watchers
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new S2CSyncPlayerCosmeticsPayload(player.getUUID(), cosmetics));
            // Synchronisation vers la garde-robe AW
            AWCompatHelper.syncAllToWardrobe(player);
        }
    }

    /**
     * Lors d'un changement de dimension, on resynchronise les cosmétiques
     * pour le joueur et ses watchers.
     */
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerCosmetics cosmetics = CosmeticsHelper.getCosmetics(player);
            
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new S2CSyncPlayerCosmeticsPayload(player.getUUID(), cosmetics));
            // Synchronisation vers la garde-robe AW
            AWCompatHelper.syncAllToWardrobe(player);
        }
    }
}
