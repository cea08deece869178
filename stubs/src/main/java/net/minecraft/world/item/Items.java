// Stand-in for Minecraft's Items (stubs/): only the items this mod names, registered as minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item ARMOR_STAND = register("armor_stand");
    public static final Item IRON_HELMET = register("iron_helmet");
    public static final Item LEATHER_HELMET = register("leather_helmet");
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate");
    public static final Item LEATHER_LEGGINGS = register("leather_leggings");
    public static final Item LEATHER_BOOTS = register("leather_boots");
    public static final Item ELYTRA = register("elytra");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item SHIELD = register("shield");

    private Items() {
    }

    private static Item register(String path) {
        // Each is a plain Item; Minecraft's armor, swords, shields and elytra are their own item
        // classes.
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), new Item(new Item.Properties()));
    }
}
