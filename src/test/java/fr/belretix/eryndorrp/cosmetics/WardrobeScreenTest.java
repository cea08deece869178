/*
 * Drives the wardrobe screen through the host's simulated clicks, typing, drags and keys at fixed
 * pixel positions, then checks the listed widgets, rendered pixels or the player's server-side
 * cosmetics. Before each test the local player is made an operator at level 4 and the screen is
 * opened with /wardrobe.
 */
package fr.belretix.eryndorrp.cosmetics;

import static fr.belretix.eryndorrp.cosmetics.TestGame.id;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.belretix.eryndorrp.cosmetics.client.gui.CosmeticsScreen;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;

import host.GameHost;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The wardrobe as the client command opens it, at 680 x 380: the grid's first slot is at (24, 55),
 * the equip button at (214, 332), the slot icons from (86, 4) every 25 pixels, the loadout tiles
 * from (474, 254) in two columns.
 */
class WardrobeScreenTest extends TestGame {
    @BeforeEach
    void openWardrobe() {
        // Runs before every test, so the level 0 set by the locked-cosmetics test never carries
        // into the next one.
        host.op(GameHost.LOCAL_NAME, 4);
        host.chat(GameHost.LOCAL_NAME, "/wardrobe");
        host.tick();
        assertInstanceOf(CosmeticsScreen.class, Minecraft.getInstance().screen);
    }

    static long gridSlots() {
        // One widget line per slot the grid shows; unfiltered, that is the three catalog entries.
        return host.widgets().stream().filter(line -> line.contains("DungeonsMatrixSlotWidget")).count();
    }

    static String equipButton() {
        return host.widgets().stream().filter(line -> line.startsWith("EryndorButton [214,332")).findFirst().orElseThrow();
    }

    @Test
    void slotIconsLoadoutTilesAndSearchFilterTheGrid() {
        assertEquals(3, gridSlots());
        // x 120 falls on the second slot icon (86 + 25 = 111 up to 136) and leaves one entry; x
        // 95, the first icon, shows all three again.
        host.click(120, 15);
        assertEquals(1, gridSlots());
        host.click(95, 15);
        assertEquals(3, gridSlots());
        // The wings tile of the loadout, then the same tile again to lift the filter.
        host.click(480, 300);
        assertEquals(1, gridSlots());
        host.click(480, 300);
        assertEquals(3, gridSlots());

        host.click(580, 15);
        // Only the hat's description, "Feutre bleu", contains this text, so the search reads
        // descriptions and ignores case.
        host.type("FEUTRE");
        assertEquals(1, gridSlots());
        // GLFW's backspace code; with one letter gone and an x added, nothing matches.
        host.key(259);
        host.type("x");
        assertEquals(0, gridSlots());
    }

    @Test
    void equipAndUnequipFromTheDetailCardAndRefreshOnSync() {
        // The sixth icon (211 to 236) filters the grid so that its first slot, clicked next, is
        // the cape; the third click hits the equip button.
        host.click(220, 15);
        host.click(30, 60);
        host.click(332, 343);
        host.tick();
        assertEquals(id("cape"), CosmeticsHelper.getCosmetics(host.player(GameHost.LOCAL_NAME)).getEquipped(CosmeticSlotType.WINGS));
        assertTrue(equipButton().endsWith("- DÉSÉQUIPER DU PERSO"));

        host.click(332, 343);
        host.tick();
        assertNull(CosmeticsHelper.getCosmetics(host.player(GameHost.LOCAL_NAME)).getEquipped(CosmeticSlotType.WINGS));

        // A sync from the server rebuilds the grid: the slot gets its green equipped mark.
        assertEquals(0, equippedMark());
        host.chat(GameHost.LOCAL_NAME, "/cosmetics equip @s wings eryndor_cosmetics:cape");
        host.tick();
        assertEquals(0xFF00FF66, equippedMark());
        // Clearing leaves the shared host without the cape for the tests that follow.
        host.chat(GameHost.LOCAL_NAME, "/cosmetics clear @s");
        host.tick();
    }

    static int[] heroStage() {
        BufferedImage image = new BufferedImage(680, 380, BufferedImage.TYPE_INT_ARGB);
        host.renderFrame(new GuiGraphics(image, 1));
        // A 174 x 180 block from (470, 34) with a row stride of 174, covering the turning preview.
        return image.getRGB(470, 34, 174, 180, null, 0, 174);
    }

    /** The top-right corner of the grid's first slot, where an equipped cosmetic is marked. */
    static int equippedMark() {
        BufferedImage image = new BufferedImage(680, 380, BufferedImage.TYPE_INT_ARGB);
        host.renderFrame(new GuiGraphics(image, 1));
        // For a 36-pixel slot the probed corner is (24 + 36 - 4, 55 + 3) = (56, 58); any other
        // color comes back as 0.
        return image.getRGB(24 + 36 - 4, 55 + 3) == 0xFF00FF66 ? 0xFF00FF66 : 0;
    }

    @Test
    void lockedCosmeticsShowVerrouilleBelowLevelTwo() {
        host.op(GameHost.LOCAL_NAME, 0);
        host.chat(GameHost.LOCAL_NAME, "/wardrobe");
        host.tick();
        host.click(220, 15);
        host.click(30, 60);
        // At level 0 the locked cape shows this label, and the click below equips nothing.
        assertTrue(equipButton().endsWith("VERROUILLÉ (inactive)"));
        host.click(332, 343);
        host.tick();
        assertTrue(CosmeticsHelper.getCosmetics(host.player(GameHost.LOCAL_NAME)).equippedSkins().isEmpty());
    }

    @Test
    void previewTurnsByDragAndButtonsAndEscapeCloses() {
        int[] front = heroStage();
        host.drag(550, 150, 50, 0);
        int[] turned = heroStage();
        assertFalse(Arrays.equals(front, turned));
        host.click(480, 226);
        assertArrayEquals(front, heroStage());
        host.click(540, 226);
        // Clicked one after the other, these two buttons must cancel out and give back the front
        // view.
        host.click(515, 226);
        assertArrayEquals(front, heroStage());
        // GLFW's escape code, which closes the screen.
        host.key(256);
        assertNull(Minecraft.getInstance().screen);
    }
}
