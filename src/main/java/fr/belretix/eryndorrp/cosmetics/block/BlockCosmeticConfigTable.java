package fr.belretix.eryndorrp.cosmetics.block;

import fr.belretix.eryndorrp.cosmetics.block.entity.CosmeticConfigBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Table de configuration : ouvre le studio de création des cosmétiques.
 */
public class BlockCosmeticConfigTable extends Block implements EntityBlock {

    public BlockCosmeticConfigTable() {
        super(BlockBehaviour.Properties.of());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CosmeticConfigBlockEntity(pos, state);
    }

    /**
     * The menu is opened on the server only; the client opens its screen when the server tells it.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the server opens the menu. The instanceof test also skips a position whose block
        // entity is missing or of another type.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof CosmeticConfigBlockEntity table) {
            player.openMenu(table);
        }
        // Success is reported on both sides, so the client also treats the click as used even
        // though it opens nothing itself.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
