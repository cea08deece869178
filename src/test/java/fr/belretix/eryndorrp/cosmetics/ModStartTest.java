/*
 * Checks what the mod sets up at start in the shared test game. On the common side: its block,
 * block item, block entity type, menu type, player attachment and payload counts. On the client
 * side: the inventory tab and both commands that open the wardrobe screen. It also checks that
 * rendering reaches the cosmetic render bridge only once a player has something equipped.
 */
package fr.belretix.eryndorrp.cosmetics;

import static fr.belretix.eryndorrp.cosmetics.TestGame.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.belretix.eryndorrp.cosmetics.block.BlockCosmeticConfigTable;
import fr.belretix.eryndorrp.cosmetics.client.gui.CosmeticsScreen;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;
import fr.belretix.eryndorrp.cosmetics.registry.CosmeticAttachments;
import fr.belretix.eryndorrp.cosmetics.registry.CosmeticBlockEntities;
import fr.belretix.eryndorrp.cosmetics.registry.CosmeticMenus;

import fr.sunl1nx.eryndorrp.coreui.api.inventory.tab.EryndorInventoryTabs;

import host.GameHost;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class ModStartTest extends TestGame {
    @Test
    void modStartRegistersBlockItemMenuAttachmentAndPayloads() {
        BlockCosmeticConfigTable table = assertInstanceOf(BlockCosmeticConfigTable.class, BuiltInRegistries.BLOCK.get(id("cosmetic_config_table")));
        assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(id("cosmetic_config_table")));
        assertSame(CosmeticBlockEntities.COSMETIC_CONFIG_TABLE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("cosmetic_config_table")));
        // The block entity type must accept the table block, which isValid checks against its
        // default state.
        assertTrue(CosmeticBlockEntities.COSMETIC_CONFIG_TABLE.get().isValid(table.defaultBlockState()));
        assertSame(CosmeticMenus.COSMETIC_CONFIG_MENU.get(), BuiltInRegistries.MENU.get(id("cosmetic_config_menu")));
        assertSame(CosmeticAttachments.PLAYER_COSMETICS.get(), NeoForgeRegistries.ATTACHMENT_TYPES.get(id("player_cosmetics")));
        // These counts match the five client-to-server payloads that NetworkTest sends and the two
        // sync packets, for catalog and player, seen in command output.
        assertEquals(5, PayloadRegistrar.TO_SERVER.size());
        assertEquals(2, PayloadRegistrar.TO_CLIENT.size());
    }

    @Test
    void clientStartRegistersTheTabAndBothCommandsOpenTheWardrobe() {
        var tab = EryndorInventoryTabs.tabs().get(0);
        assertEquals(id("cosmetics_tab"), tab.id());
        assertEquals("Cosmétiques", tab.title().getString());
        assertSame(CosmeticsScreen.class, tab.activeScreen());
        // E opens the inventory; its "Cosmétiques" tab at the right edge opens the wardrobe.
        Minecraft.getInstance().setScreen(null);
        // 69 is the code WardrobeExample names e. The click lands 20 pixels from the GUI's right
        // edge and 10 from the top, on the tab.
        host.key(69);
        host.click(Minecraft.GUI_WIDTH - 20, 10);
        assertInstanceOf(CosmeticsScreen.class, Minecraft.getInstance().screen);

        // The main command and its alias must each open the screen. The screen is cleared first so
        // each pass proves its own command opened it, and the tick lets the client react.
        for (String command : new String[] {"/cosmetics", "/wardrobe"}) {
            Minecraft.getInstance().setScreen(null);
            host.chat(GameHost.LOCAL_NAME, command);
            host.tick();
            assertInstanceOf(CosmeticsScreen.class, Minecraft.getInstance().screen);
        }
        // A subcommand the client does not know goes to the server.
        assertTrue(TestGame.output(host, () -> host.chat(GameHost.LOCAL_NAME, "/cosmetics list")).contains("Catalogue Cosmétique EryndorRP (3)"));
    }

    @Test
    void framesReachTheRenderManagerOnlyForPlayersWithEquippedCosmetics() {
        // The render bridge message goes to standard error. stderr is captured in a buffer and
        // restored in finally, even when an assertion fails.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream previous = System.err;
        System.setErr(new PrintStream(log, true));
        try {
            host.renderFrame(new GuiGraphics(new BufferedImage(680, 380, BufferedImage.TYPE_INT_ARGB), 1));
            // No player has anything equipped yet, so the frame must not log the bridge message.
            assertFalse(log.toString().contains("passerelle de rendu"));

            var player = Minecraft.getInstance().player;
            // Equipping the hat on the client player gives it one HEAD cosmetic, after which the
            // next frame must log the message.
            CosmeticsHelper.setCosmetics(player, CosmeticsHelper.getCosmetics(player).withEquipped(CosmeticSlotType.HEAD, id("hat")));
            host.renderFrame(new GuiGraphics(new BufferedImage(680, 380, BufferedImage.TYPE_INT_ARGB), 1));
            assertTrue(log.toString().contains("passerelle de rendu"));
        } finally {
            System.setErr(previous);
        }
    }
}
