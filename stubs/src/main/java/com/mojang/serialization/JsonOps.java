// Stand-in for DataFixerUpper's JsonOps (stubs/): only what this mod calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    @Override
    public JsonElement toJson(JsonElement value) {
        return value;
    }

    @Override
    public JsonElement fromJson(JsonElement json) {
        return json;
    }
}
