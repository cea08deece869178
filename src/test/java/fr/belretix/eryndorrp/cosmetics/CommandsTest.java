/*
 * Exercises the /cosmetics server command through chat. Commands come from the local player Dev
 * and from a second player, Bob, who joins once for the whole class. Before each test, every
 * online player's cosmetics are reset to empty so state does not leak between tests. Replies are
 * captured with TestGame.output and checked by substring. The tests cover listing, gated unlock
 * and revoke, slot validation and tab completion, clear, and catalog reload.
 */
package fr.belretix.eryndorrp.cosmetics;

import static fr.belretix.eryndorrp.cosmetics.TestGame.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.belretix.eryndorrp.cosmetics.catalog.ClientCosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.client.ClientCosmeticStore;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;
import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;

import host.GameHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest extends TestGame {
    @BeforeAll
    static void joinBob() {
        // Bob joins once for all tests, and the tick lets the join be processed before any command
        // is sent as him.
        host.join("Bob", 0);
        host.tick();
    }

    @BeforeEach
    void resetCosmetics() {
        // Resets every player, Bob included, because the tests change his cosmetics and the game
        // is shared.
        host.server().getPlayers().forEach(player -> CosmeticsHelper.setCosmetics(player, PlayerCosmetics.EMPTY));
    }

    static PlayerCosmetics cosmetics(String name) {
        return CosmeticsHelper.getCosmetics(host.player(name));
    }

    static String dev(String command) {
        return TestGame.output(host, () -> host.chat(GameHost.LOCAL_NAME, command));
    }

    @Test
    void listIsOpenToEveryPlayer() {
        // (3) is the catalog size, and Bob's reply shows that list needs no permission.
        String out = TestGame.output(host, () -> host.chat("Bob", "/cosmetics list"));
        assertTrue(out.contains("[chat -> Bob] --- Catalogue Cosmétique EryndorRP (3) ---"), out);
        assertTrue(out.contains("- eryndor_cosmetics:hat [head] Chapeau"), out);
    }

    @Test
    void unlockAndRevokeNeedLevelTwoAndRevokeUnequips() {
        String refused = TestGame.output(host, () -> host.chat("Bob", "/cosmetics unlock Bob eryndor_cosmetics:cape"));
        // A player below the required level does not see the subcommand, so the reply is the
        // generic unknown-command error rather than a permission message.
        assertTrue(refused.contains("Unknown or incomplete command"), refused);
        assertTrue(cosmetics("Bob").unlockedIds().isEmpty());

        // @a targets both players, so Dev must keep the cape after Bob's revoke below.
        dev("/cosmetics unlock @a eryndor_cosmetics:cape");
        assertTrue(cosmetics("Bob").isUnlocked(id("cape")) && cosmetics("Dev").isUnlocked(id("cape")));
        dev("/cosmetics equip Bob wings eryndor_cosmetics:cape");
        // Revoking a cosmetic that is equipped also empties the slot it was in.
        dev("/cosmetics revoke Bob eryndor_cosmetics:cape");
        assertTrue(cosmetics("Bob").unlockedIds().isEmpty());
        assertNull(cosmetics("Bob").getEquipped(CosmeticSlotType.WINGS));
        assertTrue(cosmetics("Dev").isUnlocked(id("cape")));
    }

    @Test
    void equipAndUnequipRefuseAnUnknownSlot() {
        // hat is a cosmetic name, not a slot name, so equip answers with the invalid-slot message
        // and changes nothing.
        assertTrue(dev("/cosmetics equip @s hat eryndor_cosmetics:hat").contains("Slot invalide"));
        assertTrue(cosmetics("Dev").equippedSkins().isEmpty());

        dev("/cosmetics equip @s head eryndor_cosmetics:hat");
        assertEquals(id("hat"), cosmetics("Dev").getEquipped(CosmeticSlotType.HEAD));
        // The command's change also reaches the client-side store for Dev's UUID.
        assertEquals(id("hat"), ClientCosmeticStore.getCosmetics(host.player("Dev").getUUID()).getEquipped(CosmeticSlotType.HEAD));

        assertTrue(dev("/cosmetics unequip Dev hat").contains("Slot invalide."));
        assertEquals(id("hat"), cosmetics("Dev").getEquipped(CosmeticSlotType.HEAD));
        dev("/cosmetics unequip Dev head");
        assertTrue(cosmetics("Dev").equippedSkins().isEmpty());

        // Completion filters by prefix. Of the slot names, only main_hand starts with ma; of the
        // catalog ids, only the cape starts with eryndor_cosmetics:c.
        assertEquals(List.of("main_hand"), host.suggest(GameHost.LOCAL_NAME, "/cosmetics equip Dev ma"));
        assertEquals(List.of("eryndor_cosmetics:cape"), host.suggest(GameHost.LOCAL_NAME, "/cosmetics equip Dev wings eryndor_cosmetics:c"));
    }

    @Test
    void clearRemovesEquipmentAndColoursButKeepsUnlocks() {
        CosmeticsHelper.setCosmetics(host.player("Bob"), new PlayerCosmetics(Map.of(CosmeticSlotType.HEAD, id("hat")),
                Map.of(CosmeticSlotType.HEAD, 0x00FF00), Set.of(id("sword"))));
        dev("/cosmetics clear Bob");
        assertEquals(new PlayerCosmetics(Map.of(), Map.of(), Set.of(id("sword"))), cosmetics("Bob"));
    }

    @Test
    void reloadReadsTheFileAgainAndSendsItToEveryPlayer() throws Exception {
        Path file = gameDir.resolve("config/eryndor_cosmetics/catalog.json");
        // Inserts a boots entry after the [ of the catalog JSON, so the reload counts 4 items
        // instead of 3.
        Files.writeString(file, TestGame.CATALOG.replace("[", "[{\"id\": \"eryndor_cosmetics:boots\", \"displayName\": \"Bottes\", \"slotType\": \"feet\"},"));
        String out = dev("/cosmetics reload");
        assertTrue(out.contains("rechargé et synchronisé (4 items)"), out);
        // The reload sends the catalog payload to each player, Bob included, and the client
        // catalog then knows the boots.
        assertTrue(out.contains("[net -> Bob] eryndor_cosmetics:s2c_sync_catalog"), out);
        assertEquals("Bottes", ClientCosmeticCatalog.get(id("boots")).displayName().getString());
        // Puts the file back and reloads, so later tests see the three-item catalog again.
        Files.writeString(file, TestGame.CATALOG);
        dev("/cosmetics reload");
    }
}
