/*
 * Defines the seven slots where a player can equip a cosmetic. Each constant carries a lower-cased
 * serialized name used by CODEC, a translation key with a French fallback label for display, and
 * an icon item that is only looked up when asked for. fromString maps text back to a constant,
 * ignoring case.
 */
package fr.belretix.eryndorrp.cosmetics.data;

import com.mojang.serialization.Codec;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Types de slots de cosmétiques qu'un joueur peut équiper.
 */
public enum CosmeticSlotType implements StringRepresentable {

    // Slots d'armure
    HEAD("head", "cosmetic.slot.head", "Tête", () -> Items.LEATHER_HELMET),
    CHEST("chest", "cosmetic.slot.chest", "Torse", () -> Items.LEATHER_CHESTPLATE),
    LEGS("legs", "cosmetic.slot.legs", "Jambes", () -> Items.LEATHER_LEGGINGS),
    FEET("feet", "cosmetic.slot.feet", "Pieds", () -> Items.LEATHER_BOOTS),

    // Slots spéciaux
    WINGS("wings", "cosmetic.slot.wings", "Ailes / Dos", () -> Items.ELYTRA),

    // Slots d'items tenus en main
    MAIN_HAND("main_hand", "cosmetic.slot.main_hand", "Main Principale", () -> Items.IRON_SWORD),
    /**
     * The order of the constants sets their ordinals 0 to 6, which PlayerCosmetics writes as the
     * slot byte on the network, so inserting or reordering constants changes what those bytes
     * mean.
     */
    OFF_HAND("off_hand", "cosmetic.slot.off_hand", "Main Secondaire", () -> Items.SHIELD);

    /**
     * Built from getSerializedName, so saved data holds strings such as "head" or "main_hand", and
     * renaming one stops older data from reading back.
     */
    public static final Codec<CosmeticSlotType> CODEC = StringRepresentable.fromEnum(CosmeticSlotType::values);

    private final String name;
    private final String translationKey;
    private final String fallbackName;
    /**
     * Kept as a Supplier so the Items field is read only when getIconItem runs, not when the enum
     * is initialised.
     */
    private final Supplier<Item> iconItemSupplier;

    CosmeticSlotType(String name, String translationKey, String fallbackName, Supplier<Item> iconItemSupplier) {
        // Locale.ROOT keeps the lower-casing the same under any default locale, so serialized
        // names always stay lower case.
        this.name = name.toLowerCase(Locale.ROOT);
        this.translationKey = translationKey;
        this.fallbackName = fallbackName;
        this.iconItemSupplier = iconItemSupplier;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }

    public String getName() {
        return this.name;
    }

    public String getTranslationKey() {
        return this.translationKey;
    }

    /**
     * Retourne un composant de texte traduit pour l'affichage dans l'UI.
     */
    public Component getDisplayName() {
        // Shows the French fallback label whenever the translation key has no entry in the active
        // language.
        return Component.translatableWithFallback(this.translationKey, this.fallbackName);
    }

    /**
     * Retourne l'item utilisé comme icône visuelle de ce slot dans l'interface.
     */
    public Item getIconItem() {
        return this.iconItemSupplier.get();
    }

    public static CosmeticSlotType fromString(String name) {
        if (name == null) {
            return null;
        }
        for (CosmeticSlotType value : values()) {
            // Matching ignores case, so "MAIN_HAND" and "Main_Hand" both give MAIN_HAND, while
            // "mainhand" matches nothing and returns null.
            if (value.name.equalsIgnoreCase(name)) {
                return value;
            }
        }
        return null; // Return null for invalid inputs — never default to HEAD
    }
}
