/*
 * Server-side cosmetic catalog kept in a static concurrent map keyed by id, with plain mutators
 * and lookups plus JSON persistence to catalog.json in the mod's config folder. loadConfig
 * replaces the map with the file's contents, or writes the current map out when the file does not
 * exist yet; saveConfig writes the map back. Both directions go through CosmeticDefinition.CODEC,
 * and I/O or parse errors are logged rather than thrown.
 */
package fr.belretix.eryndorrp.cosmetics.catalog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import fr.belretix.eryndorrp.cosmetics.EryndorCosmeticsMod;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Catalogue côté serveur : gère le stockage officiel et la persistance JSON.
 */
public class CosmeticCatalog {
    /**
     * Pretty printing keeps catalog.json readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Registre principal des définitions
    private static final Map<ResourceLocation, CosmeticDefinition> COSMETICS = new ConcurrentHashMap<>();

    // =========================================================================
    // 1. Accès et Mutations du Catalogue
    // =========================================================================

    public static void addCosmetic(CosmeticDefinition cosmetic) {
        // A definition whose id is already present replaces the older one.
        if (cosmetic != null) {
            COSMETICS.put(cosmetic.id(), cosmetic);
        }
    }

    public static CosmeticDefinition get(ResourceLocation id) {
        return COSMETICS.get(id);
    }

    public static Collection<CosmeticDefinition> getAll() {
        return Collections.unmodifiableCollection(COSMETICS.values());
    }

    /**
     * Unlike the client catalog, a null slot is not a wildcard here: it matches only definitions
     * whose slot type is itself null.
     */
    public static List<CosmeticDefinition> getBySlot(CosmeticSlotType slot) {
        List<CosmeticDefinition> list = new ArrayList<>();
        for (CosmeticDefinition def : COSMETICS.values()) {
            if (def.slotType() == slot) {
                list.add(def);
            }
        }
        return list;
    }

    public static void removeCosmetic(ResourceLocation id) {
        if (id != null) {
            COSMETICS.remove(id);
        }
    }

    public static void clear() {
        COSMETICS.clear();
    }

    // =========================================================================
    // 2. Persistance JSON dans le dossier de configuration
    // =========================================================================

    public static void loadConfig() {
        try {
            Path configDir = FMLPaths.CONFIGDIR.get().resolve(EryndorCosmeticsMod.MODID);
            Files.createDirectories(configDir);
            Path configFile = configDir.resolve("catalog.json");

            // When the file is missing, the in-memory catalog is left as is and written out, so
            // the first run produces a file from the current entries.
            if (!Files.exists(configFile)) {
                // Crée le fichier à partir du catalogue actuel
                saveConfig(configFile);
                return;
            }

            try (Reader reader = Files.newBufferedReader(configFile, StandardCharsets.UTF_8)) {
                // A top-level value that is not an array throws here and reaches the outer catch
                // before anything is cleared, so a malformed file leaves the previous catalog
                // intact.
                JsonArray array = JsonParser.parseReader(reader).getAsJsonArray();
                // Clearing happens only once the file has parsed, so entries removed from the file
                // vanish from memory; an entry that fails decoding is logged and skipped, while
                // resultOrPartial still adds a partially decoded one.
                COSMETICS.clear();
                for (JsonElement element : array) {
                    CosmeticDefinition.CODEC.parse(JsonOps.INSTANCE, element)
                            .resultOrPartial(err -> EryndorCosmeticsMod.LOGGER.error("Erreur lors de la lecture d'un cosmétique : {}", err))
                            .ifPresent(CosmeticCatalog::addCosmetic);
                }
                EryndorCosmeticsMod.LOGGER.info("[EryndorRP] Catalogue cosmétique chargé : {} entrées.", COSMETICS.size());
            }
        } catch (Exception e) {
            EryndorCosmeticsMod.LOGGER.error("[EryndorRP] Erreur lors du chargement du catalogue cosmétique : ", e);
        }
    }

    public static void saveConfig() {
        try {
            Path configDir = FMLPaths.CONFIGDIR.get().resolve(EryndorCosmeticsMod.MODID);
            Files.createDirectories(configDir);
            Path configFile = configDir.resolve("catalog.json");
            saveConfig(configFile);
        } catch (Exception e) {
            EryndorCosmeticsMod.LOGGER.error("[EryndorRP] Erreur lors de la sauvegarde du catalogue cosmétique : ", e);
        }
    }

    /**
     * Encoding follows the map's iteration order, so entry order in the file is not stable;
     * entries that fail to encode are logged and left out, and the writer truncates any existing
     * file.
     */
    private static void saveConfig(Path configFile) {
        try {
            JsonArray array = new JsonArray();
            for (CosmeticDefinition def : COSMETICS.values()) {
                CosmeticDefinition.CODEC.encodeStart(JsonOps.INSTANCE, def)
                        .resultOrPartial(err -> EryndorCosmeticsMod.LOGGER.error("Erreur d'encodage JSON : {}", err))
                        .ifPresent(array::add);
            }

            try (Writer writer = Files.newBufferedWriter(configFile, StandardCharsets.UTF_8)) {
                GSON.toJson(array, writer);
            }
            EryndorCosmeticsMod.LOGGER.info("[EryndorRP] Fichier de configuration du catalogue sauvegardé : {}", configFile);
        } catch (Exception e) {
            EryndorCosmeticsMod.LOGGER.error("[EryndorRP] Erreur lors de la sauvegarde du catalogue cosmétique : ", e);
        }
    }
}
