// Stand-in for Minecraft's BlockHitResult (stubs/): the block a player clicked.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult {
    private final BlockPos pos;

    public BlockHitResult(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
