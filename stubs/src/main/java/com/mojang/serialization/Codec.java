// Stand-in for DataFixerUpper's Codec (stubs/): only what this mod calls. Values are read from and written to JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = ofJson(
            j -> j instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + j),
            s -> DataResult.success(new JsonPrimitive(s)));
    Codec<Boolean> BOOL = ofJson(
            j -> j instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + j),
            b -> DataResult.success(new JsonPrimitive(b)));
    Codec<Integer> INT = ofJson(Codec::readInt, i -> DataResult.success(new JsonPrimitive(i)));

    DataResult<A> read(JsonElement json);

    DataResult<JsonElement> write(A value);

    static <A> Codec<A> ofJson(Function<JsonElement, DataResult<A>> read, Function<A, DataResult<JsonElement>> write) {
        return new Codec<>() {
            @Override
            public DataResult<A> read(JsonElement json) {
                return read.apply(json);
            }

            @Override
            public DataResult<JsonElement> write(A value) {
                return write.apply(value);
            }
        };
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        // The input is turned into JSON through the ops before reading, whereas DataFixerUpper's
        // codecs read each ops format directly.
        return read(ops.toJson(input));
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        // Encoding builds JSON first and then converts it through the ops; DataFixerUpper writes
        // into the ops format directly.
        return write(value).map(ops::fromJson);
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.ofJson(obj -> {
            JsonElement json = obj.get(name);
            if (json == null || json.isJsonNull()) {
                return DataResult.error(() -> "Missing field \"" + name + "\"");
            }
            return read(json).mapError(e -> "Field \"" + name + "\": " + e);
        }, (value, obj) -> writeField(name, value, obj));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.ofJson(obj -> {
            JsonElement json = obj.get(name);
            if (json == null || json.isJsonNull()) {
                return DataResult.success(Optional.empty());
            }
            return read(json).<Optional<A>>map(Optional::of).mapError(e -> "Field \"" + name + "\": " + e);
        }, (value, obj) -> value == null || value.isEmpty() ? DataResult.success(obj) : writeField(name, value.get(), obj));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.ofJson(obj -> {
            JsonElement json = obj.get(name);
            if (json == null || json.isJsonNull()) {
                return DataResult.success(defaultValue);
            }
            return read(json).mapError(e -> "Field \"" + name + "\": " + e);
        }, (value, obj) -> value == null || Objects.equals(value, defaultValue) ? DataResult.success(obj) : writeField(name, value, obj));
    }

    private DataResult<JsonObject> writeField(String name, A value, JsonObject obj) {
        if (value == null) {
            return DataResult.error(() -> "Field \"" + name + "\": no value");
        }
        return write(value).map(json -> {
            obj.add(name, json);
            return obj;
        }).mapError(e -> "Field \"" + name + "\": " + e);
    }

    default Codec<List<A>> listOf() {
        return ofJson(json -> {
            if (!(json instanceof JsonArray array)) {
                return DataResult.error(() -> "Not a list: " + json);
            }
            List<A> list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                DataResult<A> element = read(array.get(i));
                Optional<DataResult.Error<A>> error = element.error();
                if (error.isPresent()) {
                    int index = i;
                    return DataResult.error(() -> "Element " + index + ": " + error.get().message());
                }
                list.add(element.result().orElseThrow());
            }
            return DataResult.success(list);
        }, list -> {
            JsonArray array = new JsonArray();
            for (A value : list) {
                DataResult<JsonElement> element = write(value);
                Optional<DataResult.Error<JsonElement>> error = element.error();
                if (error.isPresent()) {
                    return DataResult.error(() -> "Element " + value + ": " + error.get().message());
                }
                array.add(element.result().orElseThrow());
            }
            return DataResult.success(array);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return ofJson(json -> read(json).map(to), value -> write(from.apply(value)));
    }

    /** A JSON object whose keys are the key codec's JSON strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return ofJson(json -> {
            if (!(json instanceof JsonObject obj)) {
                return DataResult.error(() -> "Not a map: " + json);
            }
            Map<K, V> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                DataResult<K> key = keyCodec.read(new JsonPrimitive(entry.getKey()));
                DataResult<V> value = valueCodec.read(entry.getValue());
                Optional<String> error = key.error().map(DataResult.Error::message).or(() -> value.error().map(DataResult.Error::message));
                if (error.isPresent()) {
                    return DataResult.error(() -> "Entry \"" + entry.getKey() + "\": " + error.get());
                }
                map.put(key.result().orElseThrow(), value.result().orElseThrow());
            }
            return DataResult.success(map);
        }, map -> {
            JsonObject obj = new JsonObject();
            for (Map.Entry<K, V> entry : map.entrySet()) {
                DataResult<JsonElement> key = keyCodec.write(entry.getKey());
                DataResult<JsonElement> value = valueCodec.write(entry.getValue());
                Optional<String> error = key.error().map(DataResult.Error::message).or(() -> value.error().map(DataResult.Error::message));
                if (error.isPresent()) {
                    return DataResult.error(() -> "Entry " + entry.getKey() + ": " + error.get());
                }
                if (!(key.result().orElseThrow() instanceof JsonPrimitive k && k.isString())) {
                    return DataResult.error(() -> "Map key is not a string: " + key.result().orElseThrow());
                }
                obj.add(k.getAsString(), value.result().orElseThrow());
            }
            return DataResult.success(obj);
        });
    }

    /**
     * Accepts only whole numbers within int range, so 1.5 or 3000000000 fails. DataFixerUpper's
     * INT instead takes the number's intValue, which truncates 1.5 to 1.
     */
    private static DataResult<Integer> readInt(JsonElement json) {
        if (json instanceof JsonPrimitive p && p.isNumber()) {
            try {
                return DataResult.success(new BigDecimal(p.getAsString()).intValueExact());
            } catch (ArithmeticException | NumberFormatException e) {
                // not an integer in range: reported below
            }
        }
        return DataResult.error(() -> "Not an int: " + json);
    }
}
