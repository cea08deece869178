/*
 * Tests how CosmeticCatalog reads and writes its JSON file in a temporary game directory, and the
 * JSON form of PlayerCosmetics.CODEC. The catalog is static, so each test first points FML's game
 * directory at its own temp folder and clears the catalog, keeping entries and files from other
 * tests out.
 */
package fr.belretix.eryndorrp.cosmetics.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;
import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CatalogFileTest {
    private static final ResourceLocation HAT = ResourceLocation.fromNamespaceAndPath("eryndor_cosmetics", "hat");
    private static final ResourceLocation CAPE = ResourceLocation.fromNamespaceAndPath("eryndor_cosmetics", "cape");

    @TempDir
    Path gameDir;
    Path file;

    @BeforeEach
    void emptyCatalog() throws Exception {
        FMLPaths.setGameDir(gameDir);
        file = gameDir.resolve("config/eryndor_cosmetics/catalog.json");
        CosmeticCatalog.clear();
    }

    @Test
    void absentFileIsCreatedFromTheEmptyCatalog() throws Exception {
        // With no file present, loading writes one holding an empty JSON array.
        CosmeticCatalog.loadConfig();
        assertEquals(0, JsonParser.parseString(Files.readString(file)).getAsJsonArray().size());
    }

    @Test
    void badEntryIsDroppedWhileTheOthersLoadWithDefaults() throws Exception {
        Files.createDirectories(file.getParent());
        // The middle entry's slot type "tail" is rejected, while the two others still load.
        Files.writeString(file, """
                [{"id": "eryndor_cosmetics:hat", "displayName": "Chapeau", "slotType": "head"},
                 {"id": "eryndor_cosmetics:tail", "displayName": "Queue", "slotType": "tail"},
                 {"id": "eryndor_cosmetics:cape", "displayName": "Cape", "slotType": "wings", "defaultUnlocked": false}]
                """);
        CosmeticCatalog.loadConfig();

        assertEquals(2, CosmeticCatalog.getAll().size());
        assertNull(CosmeticCatalog.get(ResourceLocation.fromNamespaceAndPath("eryndor_cosmetics", "tail")));
        CosmeticDefinition hat = CosmeticCatalog.get(HAT);
        // Fields the file leaves out take defaults: category "General", an empty description,
        // color 0xFFFFFFFF, an armor stand icon and unlocked by default.
        assertEquals("General", hat.category());
        assertEquals("", hat.description().getString());
        assertEquals(0xFFFFFFFF, hat.defaultColor());
        assertEquals(ResourceLocation.withDefaultNamespace("armor_stand"), hat.iconItem());
        assertEquals(true, hat.defaultUnlocked());
        // An explicit false is kept over the default.
        assertEquals(false, CosmeticCatalog.get(CAPE).defaultUnlocked());

        // A file that no longer parses keeps what was loaded.
        Files.writeString(file, "[{\"id\": ");
        CosmeticCatalog.loadConfig();
        assertEquals(2, CosmeticCatalog.getAll().size());
    }

    @Test
    void savedCatalogLoadsBackEqual() {
        CompoundTag item = new CompoundTag();
        item.putString("id", "minecraft:elytra");
        item.putInt("count", 1);
        // Its values differ from those defaults, so a field lost by saveConfig or loadConfig would
        // break the equality below.
        CosmeticDefinition cape = new CosmeticDefinition(CAPE, Component.translatableWithFallback("cosmetic.cape", "Cape"),
                Component.literal("Brodée d'or"), CosmeticSlotType.WINGS, "Noblesse", true, 0xFF0000, Optional.of("eryndor.vip"),
                ResourceLocation.withDefaultNamespace("elytra"), CAPE, false, Optional.of(item));
        CosmeticCatalog.addCosmetic(cape);
        CosmeticCatalog.saveConfig();
        // Cleared so the entry read back can only come from the saved file.
        CosmeticCatalog.clear();

        CosmeticCatalog.loadConfig();
        assertEquals(cape, CosmeticCatalog.get(CAPE));
    }

    @Test
    void playerCosmeticsCodecRoundTrip() {
        PlayerCosmetics cosmetics = new PlayerCosmetics(Map.of(CosmeticSlotType.HEAD, HAT), Map.of(CosmeticSlotType.HEAD, 0x123456), Set.of(HAT, CAPE));
        var json = PlayerCosmetics.CODEC.encodeStart(JsonOps.INSTANCE, cosmetics).result().orElseThrow();
        assertEquals(cosmetics, PlayerCosmetics.CODEC.parse(JsonOps.INSTANCE, json).result().orElseThrow());
        // A non-empty unlocked set is written under "unlocked", while EMPTY encodes to "{}",
        // leaving empty maps and sets out of the JSON.
        assertNotNull(json.getAsJsonObject().get("unlocked"));
        assertEquals("{}", PlayerCosmetics.CODEC.encodeStart(JsonOps.INSTANCE, PlayerCosmetics.EMPTY).result().orElseThrow().toString());
    }
}
