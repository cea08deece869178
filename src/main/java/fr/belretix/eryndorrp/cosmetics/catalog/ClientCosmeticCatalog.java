/*
 * Client-side mirror of the cosmetic catalog, held in a static map keyed by id that updateCatalog
 * replaces wholesale and the lookups read.
 */
package fr.belretix.eryndorrp.cosmetics.catalog;

import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Catalogue cosmétique local côté client, remplacé en bloc par updateCatalog.
 */
public class ClientCosmeticCatalog {
    private static final Map<ResourceLocation, CosmeticDefinition> CLIENT_COSMETICS = new ConcurrentHashMap<>();

    /**
     * The map is emptied first, so ids missing from the new list disappear; null entries are
     * skipped and, for duplicate ids, the later entry wins.
     */
    public static void updateCatalog(List<CosmeticDefinition> cosmetics) {
        CLIENT_COSMETICS.clear();
        for (CosmeticDefinition cosmetic : cosmetics) {
            if (cosmetic != null) {
                CLIENT_COSMETICS.put(cosmetic.id(), cosmetic);
            }
        }
    }

    public static CosmeticDefinition get(ResourceLocation id) {
        return CLIENT_COSMETICS.get(id);
    }

    public static Collection<CosmeticDefinition> getAll() {
        return Collections.unmodifiableCollection(CLIENT_COSMETICS.values());
    }

    /**
     * A null slot acts as a wildcard: it skips the filter and returns every definition.
     */
    public static List<CosmeticDefinition> getBySlot(CosmeticSlotType slot) {
        List<CosmeticDefinition> list = new ArrayList<>();
        for (CosmeticDefinition def : CLIENT_COSMETICS.values()) {
            if (slot != null && def.slotType() != slot) continue;
            list.add(def);
        }
        return list;
    }
}
