/*
 * Client-to-server packet asking to clear one cosmetic slot. Its only content is one byte holding
 * the CosmeticSlotType ordinal, which decode validates against the enum before building the
 * record.
 */
package fr.belretix.eryndorrp.cosmetics.network.payload;

import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload C2S : le joueur retire (déséquippe) le cosmétique d'un slot.
 */
public record C2SUnequipCosmeticPayload(CosmeticSlotType slot) implements CustomPacketPayload {

    public static final Type<C2SUnequipCosmeticPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("eryndor_cosmetics", "c2s_unequip"));

    public static final StreamCodec<ByteBuf, C2SUnequipCosmeticPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public C2SUnequipCosmeticPayload decode(ByteBuf buf) {
                    return new C2SUnequipCosmeticPayload(readSlot(buf));
                }
                @Override
                public void encode(ByteBuf buf, C2SUnequipCosmeticPayload value) {
                    // One byte per ordinal means decode accepts at most 128 slot values, since
                    // readByte sign-extends anything above 127 into a negative number that is then
                    // rejected.
                    buf.writeByte(value.slot().ordinal());
                }
            };

    private static CosmeticSlotType readSlot(ByteBuf buf) {
        int index = buf.readByte();
        CosmeticSlotType[] values = CosmeticSlotType.values();
        // A negative byte, or one past the last enum constant, fails with DecoderException instead
        // of selecting some other slot.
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
