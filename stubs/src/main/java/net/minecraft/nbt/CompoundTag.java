// Stand-in for Minecraft's CompoundTag (stubs/): only what this mod calls. Strings, numbers, booleans and nested tags.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class CompoundTag implements Tag {
    /** A JSON object; integral numbers become ints (longs when too big). */
    public static final Codec<CompoundTag> CODEC = Codec.ofJson(
            json -> json instanceof JsonObject obj ? read(obj) : DataResult.error(() -> "Not an object: " + json),
            tag -> DataResult.success(tag.toJson()));

    /**
     * Values are plain Java objects, not typed tags, so byte, short and float are not told apart
     * as in Minecraft.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, Objects.requireNonNull(value));
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    private static DataResult<CompoundTag> read(JsonObject obj) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
            JsonElement json = entry.getValue();
            if (json instanceof JsonObject nested) {
                DataResult<CompoundTag> inner = read(nested);
                if (inner.error().isPresent()) {
                    return inner.mapError(e -> entry.getKey() + "." + e);
                }
                tag.values.put(entry.getKey(), inner.result().orElseThrow());
            } else if (json instanceof JsonPrimitive p && p.isString()) {
                tag.values.put(entry.getKey(), p.getAsString());
            } else if (json instanceof JsonPrimitive p && p.isBoolean()) {
                // A boolean stays a Boolean, so getInt gives 0 for it; Minecraft stores a boolean
                // as a byte, which getInt reads as 1 or 0.
                tag.values.put(entry.getKey(), p.getAsBoolean());
            } else if (json instanceof JsonPrimitive p && p.isNumber()) {
                tag.values.put(entry.getKey(), number(p.getAsString()));
            } else {
                // JSON arrays and null fail the whole parse, naming the key, whereas Minecraft's
                // tags can also hold lists.
                return DataResult.error(() -> entry.getKey() + ": unsupported tag value " + json);
            }
        }
        return DataResult.success(tag);
    }

    private static Number number(String text) {
        BigDecimal value = new BigDecimal(text);
        try {
            return value.intValueExact();
        } catch (ArithmeticException notInt) {
            try {
                return value.longValueExact();
            } catch (ArithmeticException notLong) {
                return value.doubleValue();
            }
        }
    }

    private JsonObject toJson() {
        JsonObject obj = new JsonObject();
        values.forEach((key, value) -> obj.add(key, value instanceof CompoundTag tag ? tag.toJson()
                : value instanceof String s ? new JsonPrimitive(s)
                : value instanceof Boolean b ? new JsonPrimitive(b)
                : new JsonPrimitive((Number) value)));
        return obj;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
