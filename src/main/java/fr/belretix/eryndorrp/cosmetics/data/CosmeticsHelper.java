package fr.belretix.eryndorrp.cosmetics.data;

import fr.belretix.eryndorrp.cosmetics.registry.CosmeticAttachments;

import net.minecraft.world.entity.player.Player;

/**
 * Utilitaire pour lire et écrire les données des cosmétiques d'un joueur.
 */
public final class CosmeticsHelper {

    private CosmeticsHelper() {
    }

    /**
     * Récupère l'objet PlayerCosmetics actuel attaché au joueur.
     * @param player Le joueur.
     * @return Le record immuable PlayerCosmetics.
     */
    public static PlayerCosmetics getCosmetics(Player player) {
        // A null player gets the shared EMPTY instance instead of an exception.
        if (player == null) return PlayerCosmetics.EMPTY;
        return player.getData(CosmeticAttachments.PLAYER_COSMETICS);
    }

    /**
     * Écrase les données de cosmétiques du joueur avec une nouvelle instance.
     * @param player Le joueur ciblé.
     * @param data Les nouvelles données de cosmétiques.
     */
    public static void setCosmetics(Player player, PlayerCosmetics data) {
        // Null arguments are ignored silently: nothing is written and the previous data stays
        // attached.
        if (player == null || data == null) return;
        player.setData(CosmeticAttachments.PLAYER_COSMETICS, data);
    }
}
