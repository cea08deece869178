/*
 * Client-to-server packet carrying only the ResourceLocation of a cosmetic to remove from the
 * server catalogue. TYPE is the channel key, and the codec writes and reads that single field.
 */
package fr.belretix.eryndorrp.cosmetics.network.payload;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload C2S : le client demande la suppression d'un cosmétique du catalogue serveur.
 */
public record C2SDeleteCosmeticPayload(ResourceLocation cosmeticId) implements CustomPacketPayload {

    public static final Type<C2SDeleteCosmeticPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("eryndor_cosmetics", "c2s_delete_cosmetic"));

    /**
     * The id goes through ResourceLocation's own stream codec, and the canonical constructor
     * rebuilds the record, so decode reads back exactly what encode wrote.
     */
    public static final StreamCodec<ByteBuf, C2SDeleteCosmeticPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ResourceLocation.STREAM_CODEC, C2SDeleteCosmeticPayload::cosmeticId,
                    C2SDeleteCosmeticPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
