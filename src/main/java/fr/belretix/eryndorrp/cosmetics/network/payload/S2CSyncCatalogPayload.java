/*
 * Server-to-client packet carrying the whole cosmetic catalogue as a list of definitions. The
 * codec writes a 4-byte count, then each definition through CosmeticDefinition.STREAM_CODEC.
 * Decode reads the count and calls that codec the same number of times, so entries arrive in list
 * order.
 */
package fr.belretix.eryndorrp.cosmetics.network.payload;

import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticDefinition;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload S2C : envoie le catalogue complet des cosmétiques au client.
 */
public record S2CSyncCatalogPayload(List<CosmeticDefinition> catalog) implements CustomPacketPayload {

    public static final Type<S2CSyncCatalogPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("eryndor_cosmetics", "s2c_sync_catalog"));

    public static final StreamCodec<ByteBuf, S2CSyncCatalogPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public S2CSyncCatalogPayload decode(ByteBuf buf) {
                    int size = buf.readInt();
                    // The count read from the buffer sizes the list directly. A negative count
                    // makes the ArrayList constructor throw IllegalArgumentException, and zero
                    // yields an empty catalogue.
                    List<CosmeticDefinition> list = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        list.add(CosmeticDefinition.STREAM_CODEC.decode(buf));
                    }
                    return new S2CSyncCatalogPayload(list);
                }
                @Override
                public void encode(ByteBuf buf, S2CSyncCatalogPayload value) {
                    // The count goes first so decode knows how many definitions to read. A
                    // catalogue of 3 writes 3, then three encoded definitions.
                    buf.writeInt(value.catalog().size());
                    for (CosmeticDefinition def : value.catalog()) {
                        CosmeticDefinition.STREAM_CODEC.encode(buf, def);
                    }
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
