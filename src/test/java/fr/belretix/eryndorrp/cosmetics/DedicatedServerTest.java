/*
 * Starts a dedicated host of its own in a temporary game directory and checks that the mod runs
 * without client state. There is no Minecraft instance and no inventory tab, and the client
 * catalog handler stores nothing. A console command still reaches a joined player with a sync
 * packet.
 */
package fr.belretix.eryndorrp.cosmetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.belretix.eryndorrp.cosmetics.catalog.ClientCosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncCatalogPayload;

import fr.sunl1nx.eryndorrp.coreui.api.inventory.tab.EryndorInventoryTabs;

import host.GameHost;

import java.nio.file.Path;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DedicatedServerTest {
    @TempDir
    Path gameDir;

    @Test
    @SuppressWarnings("unchecked")
    void dedicatedServerStartsWithoutClientClassesAndEmptyClientHandlers() throws Exception {
        GameHost host = TestGame.start(gameDir, true);
        assertNull(Minecraft.getInstance());
        assertTrue(EryndorInventoryTabs.tabs().isEmpty());
        assertEquals(3, CosmeticCatalog.getAll().size());

        var channel = (PayloadRegistrar.Channel<CustomPacketPayload>) PayloadRegistrar.TO_CLIENT.get(S2CSyncCatalogPayload.TYPE.id());
        // Calls the registered client handler directly with the full catalog, using a context
        // supplier that returns null. On a dedicated server the client catalog must stay empty.
        channel.handler().handle(new S2CSyncCatalogPayload(new ArrayList<>(CosmeticCatalog.getAll())), () -> null);
        assertTrue(ClientCosmeticCatalog.getAll().isEmpty());
        assertEquals(2, PayloadRegistrar.TO_CLIENT.size());

        host.join("Bob", 0);
        // A null chat sender runs the command as the server console, which the output shows as
        // [Server].
        String out = TestGame.output(host, () -> host.chat(null, "/cosmetics unlock @a eryndor_cosmetics:cape"));
        assertTrue(out.contains("[Server] [EryndorRP] Cosmétique eryndor_cosmetics:cape débloqué pour 1 joueur(s)."), out);
        assertTrue(out.contains("[net -> Bob] eryndor_cosmetics:s2c_sync_player"), out);
    }
}
