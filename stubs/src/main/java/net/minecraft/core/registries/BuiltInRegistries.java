// Stand-in for Minecraft's BuiltInRegistries (stubs/): only what this mod and the host call.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    /** The registries by their key's location, as DeferredRegister looks them up. */
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(null);
    public static final Registry<Item> ITEM = REGISTRY.register(Registries.ITEM.location(), new Registry<>(ResourceLocation.withDefaultNamespace("air")));
    public static final Registry<Block> BLOCK = REGISTRY.register(Registries.BLOCK.location(), new Registry<>(null));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = REGISTRY.register(Registries.BLOCK_ENTITY_TYPE.location(), new Registry<>(null));
    public static final Registry<MenuType<?>> MENU = REGISTRY.register(Registries.MENU.location(), new Registry<>(null));

    private BuiltInRegistries() {
    }

    // Keep last: whichever class is touched first, the vanilla items are registered before any lookup.
    static {
        Object vanillaItems = Items.AIR;
    }
}
