// Stand-in for DataFixerUpper's DynamicOps (stubs/): only what this mod calls. Codecs work on JSON inside.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    JsonElement toJson(T value);

    T fromJson(JsonElement json);
}
