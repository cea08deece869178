// Stand-in for Armourer's Workshop's SkinSlotType (stubs/): the wardrobe slot types, laid end to end.
package moe.plushie.armourers_workshop.core.menu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public enum SkinSlotType {
    HEAD(10), CHEST(10), LEGS(10), FEET(10), WINGS(10),
    SWORD(1), SHIELD(1), BOW(1), TRIDENT(1), PICKAXE(1), AXE(1), SHOVEL(1), HOE(1),
    DEFAULT(3);

    private final int maxSize;

    SkinSlotType(int maxSize) {
        this.maxSize = maxSize;
    }

    public int maxSize() {
        return maxSize;
    }

    /** The type's first slot in the wardrobe inventory: the sizes of the types declared before it. */
    public int index() {
        int index = 0;
        for (int i = 0; i < ordinal(); i++) index += values()[i].maxSize;
        return index;
    }

    /** The type an item's id names, or null. */
    public static SkinSlotType byItem(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return null;
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        if (path.endsWith("_helmet")) return HEAD;
        if (path.endsWith("_chestplate")) return CHEST;
        if (path.endsWith("_leggings")) return LEGS;
        if (path.endsWith("_boots")) return FEET;
        if (path.equals("elytra")) return WINGS;
        if (path.endsWith("_sword")) return SWORD;
        if (path.equals("shield")) return SHIELD;
        if (path.equals("bow") || path.equals("crossbow")) return BOW;
        if (path.equals("trident")) return TRIDENT;
        if (path.endsWith("_pickaxe")) return PICKAXE;
        if (path.endsWith("_axe")) return AXE;
        if (path.endsWith("_shovel")) return SHOVEL;
        if (path.endsWith("_hoe")) return HOE;
        return null;
    }
}
