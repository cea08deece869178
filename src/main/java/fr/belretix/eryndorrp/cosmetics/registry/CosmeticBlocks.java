/*
 * Registers the cosmetic configuration table block in the eryndor_cosmetics namespace through a
 * deferred register that register attaches to the mod event bus.
 */
package fr.belretix.eryndorrp.cosmetics.registry;

import fr.belretix.eryndorrp.cosmetics.block.BlockCosmeticConfigTable;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CosmeticBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, "eryndor_cosmetics");

    /**
     * The item and block-entity suppliers both resolve this holder, so it must be registered for
     * them to work.
     */
    public static final DeferredHolder<Block, BlockCosmeticConfigTable> COSMETIC_CONFIG_TABLE =
            BLOCKS.register("cosmetic_config_table", BlockCosmeticConfigTable::new);

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
