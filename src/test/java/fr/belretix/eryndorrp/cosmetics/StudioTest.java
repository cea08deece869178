/*
 * Drives the cosmetic studio screen as a user would, with clicks, typing and key codes at the
 * layout given in the class comment. Placing and using the config table opens
 * CosmeticCreatorScreen. An item dropped in the template slot sets the detected slot, and the
 * form's buttons save and delete catalog entries. Widget state is read from host.widgets() lines,
 * and the preview is compared by rendering frames into an image.
 */
package fr.belretix.eryndorrp.cosmetics;

import static fr.belretix.eryndorrp.cosmetics.TestGame.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticDefinition;
import fr.belretix.eryndorrp.cosmetics.client.gui.CosmeticCreatorScreen;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;

import host.GameHost;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/**
 * The studio as the config table opens it, at 680 x 380: the window starts at (108, 67), the
 * template slot at (244, 123), the hotbar at (112, 285), the form at (285, 105) with a row every
 * 18 pixels, and the catalog list at (440, 123).
 */
class StudioTest extends TestGame {
    static List<String> widgets(String kind) {
        // Filters the widget dump by a substring, either a widget class name or text shown in it.
        return host.widgets().stream().filter(line -> line.contains(kind)).toList();
    }

    static void replace(int x, int y, String text) {
        host.click(x, y);
        // Forty backspaces (key 259) empty any field of up to 40 characters before the new text is
        // typed.
        for (int i = 0; i < 40; i++) {
            host.key(259);
        }
        host.type(text);
    }

    @Test
    void savePublishesWithTheDetectedSlotThenDeleteAndClear() throws Exception {
        host.give(ResourceLocation.withDefaultNamespace("iron_sword"));
        host.placeAndUse(id("cosmetic_config_table"));
        host.tick();
        assertInstanceOf(CosmeticCreatorScreen.class, Minecraft.getInstance().screen);
        assertEquals(3, widgets("ServerCatalogCardWidget").size());

        // Picks up the sword from the first hotbar slot at (112, 285) and drops it on the template
        // slot at (244, 123). The tick lets the server update the menu.
        host.click(120, 293);
        host.click(250, 130);
        host.tick();
        assertTrue(widgets("SLOT : MAIN_HAND").size() == 1, host.widgets().toString());

        // The id box is the form's first row at y 105, and the display name is the next row, 18
        // pixels lower. The click at (300, 240) saves.
        replace(300, 112, "eryndor_cosmetics:lame");
        replace(300, 130, "Lame Nova");
        host.click(300, 240);
        host.tick();
        CosmeticDefinition saved = CosmeticCatalog.get(id("lame"));
        assertEquals(CosmeticSlotType.MAIN_HAND, saved.slotType());
        assertEquals("Lame Nova", saved.displayName().getString());
        // The template sword becomes the skin item. The entry is written to the file and shown as
        // a fourth card.
        assertEquals(Items.IRON_SWORD, saved.resolveSkinItemStack(null).getItem());
        assertTrue(Files.readString(gameDir.resolve("config/eryndor_cosmetics/catalog.json")).contains("eryndor_cosmetics:lame"));
        assertEquals(4, widgets("ServerCatalogCardWidget").size());

        // Search, then a card's click loads it back into the form.
        host.click(450, 112);
        host.type("nova");
        // "nova" matches "Lame Nova" despite the different case, leaving one card.
        assertEquals(1, widgets("ServerCatalogCardWidget").size());
        // The id field is emptied first, so the text it then holds can only come from the clicked
        // card.
        replace(300, 112, "");
        host.click(460, 135);
        assertEquals("EryndorTextBox [285,105 144x15] \"eryndor_cosmetics:lame\"", host.widgets().get(1));

        host.click(310, 260);
        host.tick();
        assertNull(CosmeticCatalog.get(id("lame")));
        assertEquals(0, widgets("ServerCatalogCardWidget").size());
        assertEquals("EryndorTextBox [285,159 144x15] \"General\"", host.widgets().get(4));
        // An id that is no resource location is saved under the mod's namespace.
        replace(300, 112, "Éclat d'Or");
        host.click(300, 240);
        host.tick();
        // Each character outside the allowed set becomes an underscore and the rest is
        // lower-cased. É, the space and the apostrophe each turn into _, giving _clat_d_or.
        assertEquals(CosmeticSlotType.MAIN_HAND, CosmeticCatalog.get(id("_clat_d_or")).slotType());

        // Escape (256) closes the screen, and closing the menu returns the template sword to the
        // first hotbar slot.
        host.key(256);
        assertNull(Minecraft.getInstance().screen);
        assertEquals(Items.IRON_SWORD, host.player(GameHost.LOCAL_NAME).getInventory().getItem(0).getItem());
    }

    @Test
    void saveIsRefusedBelowLevelTwo() {
        host.op(GameHost.LOCAL_NAME, 0);
        host.placeAndUse(id("cosmetic_config_table"));
        host.tick();
        // The save click at level 0 is refused, so the catalog has no nouveau_skin entry.
        String out = TestGame.output(host, () -> host.click(300, 240));
        assertTrue(out.contains("Permission refusée"), out);
        assertNull(CosmeticCatalog.get(id("nouveau_skin")));
        host.key(256);
        // The screen is closed and level 4 restored, so later tests in the shared game start as
        // before.
        host.op(GameHost.LOCAL_NAME, 4);
    }

    @Test
    void previewTurnsByDrag() {
        host.placeAndUse(id("cosmetic_config_table"));
        host.tick();
        int[] front = preview();
        // A 50-pixel drag that starts inside the preview must turn the model, so the preview
        // pixels change.
        host.drag(160, 150, 50, 0);
        assertFalse(Arrays.equals(front, preview()));
        host.key(256);
    }

    static int[] preview() {
        BufferedImage image = new BufferedImage(680, 380, BufferedImage.TYPE_INT_ARGB);
        host.renderFrame(new GuiGraphics(image, 1));
        // Reads the 108 by 102 pixel block at (112, 105), the preview area left of the form, with
        // a scan width of 108.
        return image.getRGB(112, 105, 108, 102, null, 0, 108);
    }
}
