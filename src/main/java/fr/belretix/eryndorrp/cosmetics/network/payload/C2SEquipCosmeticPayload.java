/*
 * Client-to-server packet naming a slot and the cosmetic to equip on it. The codec sends the slot
 * as one byte holding its enum ordinal, then the id. Decoding checks that byte against the enum
 * before using it.
 */
package fr.belretix.eryndorrp.cosmetics.network.payload;

import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload C2S : le joueur équipe un cosmétique sur un slot donné.
 */
public record C2SEquipCosmeticPayload(CosmeticSlotType slot, ResourceLocation cosmeticId) implements CustomPacketPayload {

    public static final Type<C2SEquipCosmeticPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("eryndor_cosmetics", "c2s_equip"));

    public static final StreamCodec<ByteBuf, C2SEquipCosmeticPayload> STREAM_CODEC =
            StreamCodec.composite(
                    new StreamCodec<ByteBuf, CosmeticSlotType>() {
                        @Override public CosmeticSlotType decode(ByteBuf buf) { return readSlot(buf); }
                        // Ordinals travel as a single byte, so client and server must declare
                        // CosmeticSlotType constants in the same order.
                        @Override public void encode(ByteBuf buf, CosmeticSlotType value) { buf.writeByte(value.ordinal()); }
                    },
                    C2SEquipCosmeticPayload::slot,
                    ResourceLocation.STREAM_CODEC, C2SEquipCosmeticPayload::cosmeticId,
                    C2SEquipCosmeticPayload::new
            );

    private static CosmeticSlotType readSlot(ByteBuf buf) {
        // readByte is signed, so a byte above 127 comes back negative (0xFF gives -1), and the
        // range check below then rejects it.
        int index = buf.readByte();
        CosmeticSlotType[] values = CosmeticSlotType.values();
        // A bad index throws DecoderException rather than ArrayIndexOutOfBoundsException, so a
        // malformed packet fails as a decoding error.
        if (index < 0 || index >= values.length) {
            throw new DecoderException("Invalid cosmetic slot index: " + index);
        }
        return values[index];
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
