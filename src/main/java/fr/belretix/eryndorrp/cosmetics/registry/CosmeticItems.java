/*
 * Registers the block item that places the cosmetic configuration table, so the block can exist in
 * inventories. register hooks the deferred register to the mod event bus.
 */
package fr.belretix.eryndorrp.cosmetics.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CosmeticItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "eryndor_cosmetics");

    /**
     * get() on the block holder runs inside the supplier, at item registration time, which comes
     * after block registration. Default item properties apply.
     */
    public static final DeferredHolder<Item, BlockItem> COSMETIC_CONFIG_TABLE =
            ITEMS.register("cosmetic_config_table",
                    () -> new BlockItem(CosmeticBlocks.COSMETIC_CONFIG_TABLE.get(), new Item.Properties()));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
