// Stand-in for NeoForge's IPayloadContext (stubs/): the receiving side's player; work runs at once.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {

    /** The receiving client's player for a payload sent to a client, the sender for one sent to the server. */
    Player player();

    /**
     * Runs at once on this thread; NeoForge queues it for the main thread.
     */
    default CompletableFuture<Void> enqueueWork(Runnable task) {
        task.run();
        return CompletableFuture.completedFuture(null);
    }
}
