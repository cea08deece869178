// Stand-in for DataFixerUpper's MapCodec (stubs/): only what this mod calls. Fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract DataResult<A> read(JsonObject obj);

    /** Adds the value's fields to obj. */
    public abstract DataResult<JsonObject> write(A value, JsonObject obj);

    public static <A> MapCodec<A> ofJson(Function<JsonObject, DataResult<A>> read, BiFunction<A, JsonObject, DataResult<JsonObject>> write) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> read(JsonObject obj) {
                return read.apply(obj);
            }

            @Override
            public DataResult<JsonObject> write(A value, JsonObject obj) {
                return write.apply(value, obj);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public Codec<A> codec() {
        return Codec.ofJson(
                json -> json instanceof JsonObject obj ? read(obj) : DataResult.error(() -> "Not an object: " + json),
                value -> write(value, new JsonObject()).<JsonElement>map(obj -> obj));
    }
}
