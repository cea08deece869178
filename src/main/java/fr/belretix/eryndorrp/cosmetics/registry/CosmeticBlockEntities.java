/*
 * Declares the block entity type for the cosmetic configuration table under the eryndor_cosmetics
 * namespace. register must be called with the mod event bus so the deferred entry is created
 * during registry setup.
 */
package fr.belretix.eryndorrp.cosmetics.registry;

import fr.belretix.eryndorrp.cosmetics.block.entity.CosmeticConfigBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CosmeticBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "eryndor_cosmetics");

    /**
     * The supplier looks up CosmeticBlocks.COSMETIC_CONFIG_TABLE, so it needs that block
     * registered. The type is valid only for that block, and build(null) passes no data-fixer
     * type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CosmeticConfigBlockEntity>> COSMETIC_CONFIG_TABLE =
            BLOCK_ENTITIES.register("cosmetic_config_table",
                    () -> BlockEntityType.Builder.of(
                            CosmeticConfigBlockEntity::new,
                            CosmeticBlocks.COSMETIC_CONFIG_TABLE.get()
                    ).build(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
