// Stand-in for Minecraft's Level (stubs/): a dimension's players and placed blocks, nothing more.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private final ResourceLocation dimension;
    private final boolean isClientSide;
    private final List<Player> players = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    protected Level(ResourceLocation dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceLocation dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }

    public List<Player> players() {
        return players;
    }

    public Player getPlayerByUUID(UUID uuid) {
        for (Player player : players) {
            if (player.getUUID().equals(uuid)) return player;
        }
        return null;
    }

    public BlockState getBlockState(BlockPos pos) {
        // A position with no block set gives null in this stub; Minecraft gives the air block
        // state.
        return blocks.get(pos);
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        // This stub only stores the state and a fresh block entity; no neighbor updates, block
        // callbacks or client sync happen, unlike Minecraft.
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            blockEntities.put(pos, entityBlock.newBlockEntity(pos, state));
        }
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }
}
