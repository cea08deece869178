// Stand-in for Minecraft's BlockEntityType (stubs/): the blocks a block entity may stand in.
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.types.Type;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    private final Set<Block> validBlocks;

    private BlockEntityType(Set<Block> validBlocks) {
        this.validBlocks = validBlocks;
    }

    public boolean isValid(BlockState state) {
        return validBlocks.contains(state.getBlock());
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static class Builder<T extends BlockEntity> {
        private final Set<Block> validBlocks;

        private Builder(Set<Block> validBlocks) {
            this.validBlocks = validBlocks;
        }

        /** The blocks create their block entity themselves (EntityBlock), so the factory only fixes the type. */
        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            return new Builder<>(Set.of(validBlocks));
        }

        /**
         * The data type is ignored here; Minecraft's type keeps it for data fixing.
         */
        public BlockEntityType<T> build(Type<?> dataType) {
            return new BlockEntityType<>(validBlocks);
        }
    }
}
