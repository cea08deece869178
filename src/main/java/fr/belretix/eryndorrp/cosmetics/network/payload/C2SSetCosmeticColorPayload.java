/*
 * Client-to-server packet setting the colour of the cosmetic in one slot. The hand-written codec
 * writes the slot ordinal as one byte, then the colour as a 4-byte int. Decode reads them in the
 * same order and rejects slot bytes outside the enum range.
 */
package fr.belretix.eryndorrp.cosmetics.network.payload;

import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload C2S : le joueur modifie la couleur du cosmétique d'un slot.
 */
public record C2SSetCosmeticColorPayload(CosmeticSlotType slot, int colorRgb) implements CustomPacketPayload {

    public static final Type<C2SSetCosmeticColorPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("eryndor_cosmetics", "c2s_set_color"));

    public static final StreamCodec<ByteBuf, C2SSetCosmeticColorPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public C2SSetCosmeticColorPayload decode(ByteBuf buf) {
                    CosmeticSlotType slot = readSlot(buf);
                    // The full int is read with no masking, so any upper or alpha bits the sender
                    // put in colorRgb pass through unchanged; 0xFF0000 arrives as 0xFF0000.
                    int color = buf.readInt();
                    return new C2SSetCosmeticColorPayload(slot, color);
                }
                @Override
                public void encode(ByteBuf buf, C2SSetCosmeticColorPayload value) {
                    // The slot must be written before the colour to match decode; swapping these
                    // two writes would misread every packet.
                    buf.writeByte(value.slot().ordinal());
                    buf.writeInt(value.colorRgb());
                }
            };

    /**
     * Same bounds check as in the equip and unequip payloads. A signed byte outside 0 to
     * values.length - 1 throws DecoderException instead of indexing the array.
     */
    private static CosmeticSlotType readSlot(ByteBuf buf) {
        int index = buf.readByte();
        CosmeticSlotType[] values = CosmeticSlotType.values();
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
