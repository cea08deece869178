/*
 * Keeps a static, thread-safe cache from player UUID to cosmetics: setCosmetics fills it, remove
 * and clear empty it, and getCosmetics falls back to PlayerCosmetics.EMPTY.
 */
package fr.belretix.eryndorrp.cosmetics.client;

import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ClientCosmeticStore {

    /**
     * ConcurrentHashMap rejects null keys and values, so every method guards against null first.
     */
    private static final Map<UUID, PlayerCosmetics> COSMETICS_CACHE = new ConcurrentHashMap<>();

    public static void setCosmetics(UUID playerUuid, PlayerCosmetics cosmetics) {
        // Null input is silently ignored, leaving any existing entry untouched.
        if (playerUuid == null || cosmetics == null) {
            return;
        }
        COSMETICS_CACHE.put(playerUuid, cosmetics);
    }

    public static PlayerCosmetics getCosmetics(UUID playerUuid) {
        if (playerUuid == null) {
            return PlayerCosmetics.EMPTY;
        }
        // Unknown players yield EMPTY rather than null.
        return COSMETICS_CACHE.getOrDefault(playerUuid, PlayerCosmetics.EMPTY);
    }

    public static void remove(UUID playerUuid) {
        if (playerUuid != null) {
            COSMETICS_CACHE.remove(playerUuid);
        }
    }

    public static void clear() {
        COSMETICS_CACHE.clear();
    }
}
