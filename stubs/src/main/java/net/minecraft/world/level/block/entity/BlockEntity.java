// Stand-in for Minecraft's BlockEntity (stubs/).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {

    /**
     * Stores none of its arguments, unlike Minecraft's BlockEntity, which keeps the type, position
     * and state.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        if (!type.isValid(state)) {
            throw new IllegalStateException("Invalid block entity type for " + state.getBlock());
        }
    }
}
