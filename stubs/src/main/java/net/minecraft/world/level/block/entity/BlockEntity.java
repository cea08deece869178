// Stand-in for Minecraft's BlockEntity (stubs/).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        if (!type.isValid(state)) {
            throw new IllegalStateException("Invalid block entity " + type + " for " + state.getBlock());
        }
        this.type = type;
        this.pos = pos;
        this.state = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
