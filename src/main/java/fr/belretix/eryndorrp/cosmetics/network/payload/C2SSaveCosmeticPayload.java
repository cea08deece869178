/*
 * Client-to-server packet wrapping one whole CosmeticDefinition for the server to store. Encoding
 * and decoding are handed to CosmeticDefinition.STREAM_CODEC, so the wire format is that codec's
 * format.
 */
package fr.belretix.eryndorrp.cosmetics.network.payload;

import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticDefinition;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload C2S : le client demande l'enregistrement d'une définition de cosmétique.
 */
public record C2SSaveCosmeticPayload(CosmeticDefinition definition) implements CustomPacketPayload {

    public static final Type<C2SSaveCosmeticPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("eryndor_cosmetics", "c2s_save_cosmetic"));

    /**
     * No framing is added around the definition, so any change to CosmeticDefinition's codec
     * changes this packet's layout on both sides.
     */
    public static final StreamCodec<ByteBuf, C2SSaveCosmeticPayload> STREAM_CODEC =
            StreamCodec.composite(
                    CosmeticDefinition.STREAM_CODEC, C2SSaveCosmeticPayload::definition,
                    C2SSaveCosmeticPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
