/*
 * Registers the two server-to-client payloads with their handlers in ClientNetworkHandlers.
 * CosmeticNetwork calls it only on a client distribution, so code that uses client-only types such
 * as Minecraft and Screen is reached only on a client.
 */
package fr.belretix.eryndorrp.cosmetics.network;

import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncCatalogPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncPlayerCosmeticsPayload;

import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPayloadRegistrar {
    
    public static void register(PayloadRegistrar registrar) {
        registrar.playToClient(
                S2CSyncPlayerCosmeticsPayload.TYPE,
                S2CSyncPlayerCosmeticsPayload.STREAM_CODEC,
                (payload, context) -> ClientNetworkHandlers.handleSyncPlayer(payload, context)
        );
        registrar.playToClient(
                S2CSyncCatalogPayload.TYPE,
                S2CSyncCatalogPayload.STREAM_CODEC,
                (payload, context) -> ClientNetworkHandlers.handleSyncCatalog(payload, context)
        );
    }
}
