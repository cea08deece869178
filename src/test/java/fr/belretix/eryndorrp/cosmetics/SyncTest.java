/*
 * Checks that cosmetics reach the client: on login the catalog packet precedes the player's
 * cosmetics packet, a player entering another's dimension receives that player's cosmetics, and a
 * respawn or a dimension change keeps and resends them. Dev is the player whose cosmetics the
 * client reads back as its own.
 */
package fr.belretix.eryndorrp.cosmetics;

import static fr.belretix.eryndorrp.cosmetics.TestGame.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.belretix.eryndorrp.cosmetics.catalog.ClientCosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.client.ClientCosmeticStore;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;
import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class SyncTest extends TestGame {
    static final ResourceLocation NETHER = ResourceLocation.withDefaultNamespace("the_nether");
    /**
     * Hat equipped on the head, no colors, cape unlocked.
     */
    static final PlayerCosmetics HAT = new PlayerCosmetics(Map.of(CosmeticSlotType.HEAD, id("hat")), Map.of(), Set.of(id("cape")));

    @Test
    void loginSendsTheCatalogThenTheCosmetics() {
        assertEquals(3, ClientCosmeticCatalog.getAll().size());
        // Sends print as "[net -> player] channel" lines; output keeps those of the join and of
        // the tick after it.
        String out = TestGame.output(host, () -> host.join("Bob", 0));
        int catalog = out.indexOf("[net -> Bob] eryndor_cosmetics:s2c_sync_catalog");
        int cosmetics = out.indexOf("[net -> Bob] eryndor_cosmetics:s2c_sync_player");
        // The captured log is the failure message, so a wrong order shows every send.
        assertTrue(catalog >= 0 && cosmetics > catalog, out);
    }

    @Test
    void startTrackingSendsTheTargetsCosmeticsToTheObserver() {
        host.join("Cid", 0);
        host.changeDimension("Cid", NETHER);
        host.tick();
        // Set while Dev is still in another dimension; the checks below expect the hat on Dev's
        // client once Dev has entered the nether.
        CosmeticsHelper.setCosmetics(host.player("Cid"), HAT);
        host.changeDimension("Dev", NETHER);
        host.tick();
        assertEquals(HAT, ClientCosmeticStore.getCosmetics(host.player("Cid").getUUID()));
        assertEquals(HAT, CosmeticsHelper.getCosmetics(Minecraft.getInstance().level.getPlayerByUUID(host.player("Cid").getUUID())));
    }

    @Test
    void respawnKeepsTheCosmeticsAndResendsThem() {
        ServerPlayer before = host.player("Dev");
        CosmeticsHelper.setCosmetics(before, HAT);
        host.respawn("Dev");
        host.tick();
        // Respawn creates a new ServerPlayer, so equal cosmetics on it show they were carried over
        // rather than left on the old object.
        assertNotSame(before, host.player("Dev"));
        assertEquals(HAT, CosmeticsHelper.getCosmetics(host.player("Dev")));
        assertEquals(HAT, CosmeticsHelper.getCosmetics(Minecraft.getInstance().player));

        PlayerCosmetics changed = HAT.withColor(CosmeticSlotType.HEAD, 0x0000FF);
        CosmeticsHelper.setCosmetics(host.player("Dev"), changed);
        // The new color has to reach the client again through this dimension change.
        host.changeDimension("Dev", ResourceLocation.withDefaultNamespace("the_end"));
        host.tick();
        assertEquals(changed, CosmeticsHelper.getCosmetics(Minecraft.getInstance().player));
    }
}
