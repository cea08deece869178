// Stand-in for NeoForge's PacketDistributor (stubs/): hands payloads to the host, which encodes and queues them.
package net.neoforged.neoforge.network;

import host.GameHost;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Each method takes a single payload, while NeoForge's also accept more as varargs, and everything
 * is handed to the host rather than to a connection.
 */
public class PacketDistributor {

    public static void sendToServer(CustomPacketPayload payload) {
        GameHost.get().sendToServer(payload);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        GameHost.get().sendToClient(player, payload);
    }

    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        for (ServerPlayer player : GameHost.get().trackers(entity)) {
            GameHost.get().sendToClient(player, payload);
        }
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        if (entity instanceof ServerPlayer self) {
            GameHost.get().sendToClient(self, payload);
        }
        sendToPlayersTrackingEntity(entity, payload);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        for (ServerPlayer player : GameHost.get().server().getPlayers()) {
            GameHost.get().sendToClient(player, payload);
        }
    }
}
