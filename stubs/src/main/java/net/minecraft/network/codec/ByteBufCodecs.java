// Stand-in for Minecraft's ByteBufCodecs (stubs/): only what this mod calls.
package net.minecraft.network.codec;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.nio.charset.StandardCharsets;
import java.util.Optional;

public final class ByteBufCodecs {
    /** A varint byte length, then the UTF-8 bytes. */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buf) {
            // No maximum length is checked here, unlike Minecraft's STRING_UTF8, which limits
            // strings to 32767 characters.
            int length = readVarInt(buf);
            if (length < 0 || length > buf.readableBytes()) {
                throw new DecoderException("Bad string length " + length + " with " + buf.readableBytes() + " bytes left");
            }
            String text = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
            buf.skipBytes(length);
            return text;
        }

        @Override
        public void encode(ByteBuf buf, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            writeVarInt(buf, bytes.length);
            buf.writeBytes(bytes);
        }
    };

    private ByteBufCodecs() {
    }

    /** The value travels as the codec's JSON text. */
    public static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        // Minecraft's fromCodec writes the value as an NBT tag, not JSON text, so the bytes made
        // here do not match the game's wire format.
        return new StreamCodec<>() {
            @Override
            public T decode(ByteBuf buf) {
                String text = STRING_UTF8.decode(buf);
                JsonElement json;
                try {
                    json = JsonParser.parseString(text);
                } catch (JsonParseException e) {
                    throw new DecoderException("Malformed JSON " + text, e);
                }
                DataResult<T> result = codec.parse(JsonOps.INSTANCE, json);
                Optional<DataResult.Error<T>> error = result.error();
                if (error.isPresent()) {
                    throw new DecoderException("Cannot decode " + text + ": " + error.get().message());
                }
                return result.result().orElseThrow();
            }

            @Override
            public void encode(ByteBuf buf, T value) {
                DataResult<JsonElement> result = codec.encodeStart(JsonOps.INSTANCE, value);
                Optional<DataResult.Error<JsonElement>> error = result.error();
                if (error.isPresent()) {
                    throw new EncoderException("Cannot encode " + value + ": " + error.get().message());
                }
                STRING_UTF8.encode(buf, result.result().orElseThrow().toString());
            }
        };
    }

    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            if (!buf.isReadable()) {
                throw new DecoderException("Truncated varint");
            }
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new DecoderException("Varint longer than 5 bytes");
    }

    private static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }
}
