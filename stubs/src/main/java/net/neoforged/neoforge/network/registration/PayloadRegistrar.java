// Stand-in for NeoForge's PayloadRegistrar (stubs/): keeps each payload type's codec and handler by direction.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Drops the version, so nothing is negotiated, and has no optional, thread or configuration-phase
 * settings, unlike NeoForge's registrar.
 */
public class PayloadRegistrar {
    public static final Map<ResourceLocation, Channel<?>> TO_SERVER = new HashMap<>();
    public static final Map<ResourceLocation, Channel<?>> TO_CLIENT = new HashMap<>();

    /** One channel version for the whole mod; both sides of this host always agree on it. */
    public PayloadRegistrar(String version) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(TO_SERVER, type, codec, handler);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(TO_CLIENT, type, codec, handler);
    }

    private <T extends CustomPacketPayload> PayloadRegistrar add(Map<ResourceLocation, Channel<?>> channels, CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (channels.putIfAbsent(type.id(), new Channel<>(codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
        return this;
    }

    public record Channel<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
    }
}
