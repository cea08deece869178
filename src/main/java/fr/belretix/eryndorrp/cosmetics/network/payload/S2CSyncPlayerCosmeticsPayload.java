/*
 * Server-to-client packet pairing a player UUID with that player's cosmetics. The UUID travels as
 * two 8-byte longs, most significant half first, followed by the PlayerCosmetics codec output.
 * Decode reads the fields in that exact order.
 */
package fr.belretix.eryndorrp.cosmetics.network.payload;

import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload S2C : envoie les cosmétiques équippés d'un joueur au client.
 */
public record S2CSyncPlayerCosmeticsPayload(UUID playerUuid, PlayerCosmetics cosmetics) implements CustomPacketPayload {

    public static final Type<S2CSyncPlayerCosmeticsPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("eryndor_cosmetics", "s2c_sync_player"));

    public static final StreamCodec<ByteBuf, S2CSyncPlayerCosmeticsPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public S2CSyncPlayerCosmeticsPayload decode(ByteBuf buf) {
                    // The two longs must be read in the order they were written; swapping them
                    // would rebuild a different UUID rather than fail.
                    long most = buf.readLong();
                    long least = buf.readLong();
                    UUID uuid = new UUID(most, least);
                    PlayerCosmetics cosmetics = PlayerCosmetics.STREAM_CODEC.decode(buf);
                    return new S2CSyncPlayerCosmeticsPayload(uuid, cosmetics);
                }
                @Override
                public void encode(ByteBuf buf, S2CSyncPlayerCosmeticsPayload value) {
                    buf.writeLong(value.playerUuid().getMostSignificantBits());
                    buf.writeLong(value.playerUuid().getLeastSignificantBits());
                    // The cosmetics are written after the 16 UUID bytes, so
                    // PlayerCosmetics.STREAM_CODEC starts at byte 16 of this payload on both
                    // sides.
                    PlayerCosmetics.STREAM_CODEC.encode(buf, value.cosmetics());
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
