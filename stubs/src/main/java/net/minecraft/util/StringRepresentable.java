// Stand-in for Minecraft's StringRepresentable (stubs/): only what this mod calls.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public interface StringRepresentable {
    String getSerializedName();

    /** A JSON string holding the constant's serialized name. */
    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        // Reads only a JSON string; Minecraft's enum codec also accepts the ordinal in compressed
        // formats.
        return Codec.ofJson(json -> Codec.STRING.read(json).flatMap(name -> {
            for (E value : values.get()) {
                if (value.getSerializedName().equals(name)) {
                    return DataResult.success(value);
                }
            }
            return DataResult.error(() -> "Unknown value \"" + name + "\" (expected one of "
                    + Arrays.stream(values.get()).map(StringRepresentable::getSerializedName).collect(Collectors.joining(", ")) + ")");
        }), value -> Codec.STRING.write(value.getSerializedName()));
    }
}
