// Stand-in for Minecraft's Item (stubs/): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Item {
    public Item(Properties properties) {
    }

    /** Its registry key, e.g. "minecraft:stone". */
    @Override
    public String toString() {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
        return key != null ? key.toString() : "unregistered_item";
    }

    public static class Properties {
    }
}
