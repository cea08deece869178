/*
 * Prepares one game per test class: writes a three-entry catalog JSON into the game directory's
 * config folder, starts the host over it, and offers helpers for mod ids and for capturing printed
 * output. Each subclass's run reassigns the shared static host.
 */
package fr.belretix.eryndorrp.cosmetics;

import host.GameHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Boots the stand-in host the way the example does, over a small catalog file, once a test class.
 */
abstract class TestGame {
    /**
     * The hat leaves out defaultUnlocked, while cape and sword set it false and carry a
     * skinItemData item; the wardrobe tests count on exactly three entries and find the hat by its
     * description.
     */
    static final String CATALOG = """
            [
              {"id": "eryndor_cosmetics:hat", "displayName": "Chapeau", "description": "Feutre bleu", "slotType": "head"},
              {"id": "eryndor_cosmetics:cape", "displayName": "Cape", "description": "Brodée d'or", "slotType": "wings",
               "defaultUnlocked": false, "skinItemData": {"id": "minecraft:elytra", "count": 1}},
              {"id": "eryndor_cosmetics:sword", "displayName": "Épée", "slotType": "main_hand",
               "defaultUnlocked": false, "skinItemData": {"id": "minecraft:iron_sword", "count": 1}}
            ]
            """;

    @TempDir
    static Path gameDir;
    static GameHost host;

    @BeforeAll
    static void boot() throws Exception {
        host = start(gameDir, false);
    }

    /**
     * The catalog is written before GameHost.start so it is already in place when the game boots.
     */
    static GameHost start(Path gameDir, boolean dedicated) throws Exception {
        Files.createDirectories(gameDir.resolve("config/eryndor_cosmetics"));
        Files.writeString(gameDir.resolve("config/eryndor_cosmetics/catalog.json"), CATALOG);
        return GameHost.start(dedicated, gameDir, true);
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(EryndorCosmeticsMod.MODID, path);
    }

    /** What the game prints while the action and the tick after it run. */
    static String output(GameHost host, Runnable action) {
        PrintStream previous = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            action.run();
            host.tick();
        } finally {
            // Restored in finally so a failing action does not leave later output going into this
            // buffer.
            System.setOut(previous);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
