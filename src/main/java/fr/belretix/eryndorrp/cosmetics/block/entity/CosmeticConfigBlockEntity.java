/*
 * Backs the config table as a menu provider. When the table is used, its translatable name titles
 * the screen, and createMenu builds a new CosmeticConfigMenu over the player's inventory for the
 * given container id.
 */
package fr.belretix.eryndorrp.cosmetics.block.entity;

import fr.belretix.eryndorrp.cosmetics.menu.CosmeticConfigMenu;
import fr.belretix.eryndorrp.cosmetics.registry.CosmeticBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity de la table de configuration : fournit le menu du studio.
 */
public class CosmeticConfigBlockEntity extends BlockEntity implements MenuProvider {

    public CosmeticConfigBlockEntity(BlockPos pos, BlockState state) {
        // The type is read from the registry holder, so this constructor only works once the block
        // entity types are registered.
        super(CosmeticBlockEntities.COSMETIC_CONFIG_TABLE.get(), pos, state);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.eryndor_cosmetics.cosmetic_config_table");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new CosmeticConfigMenu(containerId, playerInventory);
    }
}
