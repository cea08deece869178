/*
 * Builds the cosmetics network protocol when NeoForge fires RegisterPayloadHandlersEvent. Five
 * client-to-server requests are routed to ServerNetworkHandlers. The two server-to-client syncs
 * are registered on both sides with the same type and codec, but only the client gets real
 * handlers, through ClientPayloadRegistrar. The dedicated server registers no-op handlers, so it
 * still knows the payloads it sends without loading client classes.
 */
package fr.belretix.eryndorrp.cosmetics.network;

import fr.belretix.eryndorrp.cosmetics.EryndorCosmeticsMod;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SDeleteCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SEquipCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SSaveCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SSetCosmeticColorPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SUnequipCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncCatalogPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncPlayerCosmeticsPayload;

import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Gestionnaire d'enregistrement du canal de communication réseau (Payloads)
 * des cosmétiques (S2C / C2S).
 */
public class CosmeticNetwork {

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Client and server compare this channel version when connecting, so it should change
        // whenever a payload layout or codec changes.
        PayloadRegistrar registrar = event.registrar("1.0.0");

        // --- Payloads envoyés par le CLIENT vers le SERVEUR (C2S) ---
        registrar.playToServer(
                C2SEquipCosmeticPayload.TYPE,
                C2SEquipCosmeticPayload.STREAM_CODEC,
                ServerNetworkHandlers::handleEquip
        );
        registrar.playToServer(
                C2SUnequipCosmeticPayload.TYPE,
                C2SUnequipCosmeticPayload.STREAM_CODEC,
                ServerNetworkHandlers::handleUnequip
        );
        registrar.playToServer(
                C2SSetCosmeticColorPayload.TYPE,
                C2SSetCosmeticColorPayload.STREAM_CODEC,
                ServerNetworkHandlers::handleSetColor
        );
        registrar.playToServer(
                C2SSaveCosmeticPayload.TYPE,
                C2SSaveCosmeticPayload.STREAM_CODEC,
                ServerNetworkHandlers::handleSaveCosmetic
        );
        registrar.playToServer(
                C2SDeleteCosmeticPayload.TYPE,
                C2SDeleteCosmeticPayload.STREAM_CODEC,
                ServerNetworkHandlers::handleDeleteCosmetic
        );

        // --- Payloads envoyés par le SERVEUR vers le CLIENT (S2C) ---
        if (FMLEnvironment.dist.isClient()) {
            // A client distribution, including one hosting an integrated server, installs the real
            // S2C handlers here. The C2S registrations above are shared by both distributions.
            ClientPayloadRegistrar.register(registrar);
        } else {
            // Sur le serveur dédié, on enregistre le même ID de paquet mais avec un handler vide
            registrar.playToClient(
                    S2CSyncPlayerCosmeticsPayload.TYPE,
                    S2CSyncPlayerCosmeticsPayload.STREAM_CODEC,
                    (payload, context) -> {}
            );
            registrar.playToClient(
                    S2CSyncCatalogPayload.TYPE,
                    S2CSyncCatalogPayload.STREAM_CODEC,
                    (payload, context) -> {}
            );
        }

        // Logged once, after all seven payload types are registered.
        EryndorCosmeticsMod.LOGGER.info("[EryndorRP] Protocole réseau des cosmétiques initialisé avec succès.");
    }
}
