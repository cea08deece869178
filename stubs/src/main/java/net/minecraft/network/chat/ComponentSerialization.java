// Stand-in for Minecraft's ComponentSerialization (stubs/): only what this mod calls.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/** A literal is a JSON string (or {"text": ...}); a translation is {"translate": key, "fallback": text}. */
public final class ComponentSerialization {
    public static final Codec<Component> CODEC = Codec.ofJson(ComponentSerialization::read, ComponentSerialization::write);

    private ComponentSerialization() {
    }

    /**
     * Reads only plain text or a translation key with an optional string fallback; styles, extra
     * children and translation arguments are not read, unlike Minecraft's codec.
     */
    private static DataResult<Component> read(JsonElement json) {
        if (isString(json)) {
            return DataResult.success(Component.literal(json.getAsString()));
        }
        if (json instanceof JsonObject obj) {
            if (isString(obj.get("translate"))) {
                JsonElement fallback = obj.get("fallback");
                if (fallback == null || fallback.isJsonNull()) {
                    return DataResult.success(Component.translatable(obj.get("translate").getAsString()));
                }
                if (isString(fallback)) {
                    return DataResult.success(Component.translatableWithFallback(obj.get("translate").getAsString(), fallback.getAsString()));
                }
            } else if (isString(obj.get("text"))) {
                return DataResult.success(Component.literal(obj.get("text").getAsString()));
            }
        }
        return DataResult.error(() -> "Not a text component: " + json);
    }

    private static DataResult<JsonElement> write(Component component) {
        if (!(component instanceof MutableComponent c)) {
            return DataResult.error(() -> "Unknown component: " + component);
        }
        if (c.key == null) {
            return DataResult.success(new JsonPrimitive(c.text));
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("translate", c.key);
        if (c.fallback != null) {
            obj.addProperty("fallback", c.fallback);
        }
        return DataResult.success(obj);
    }

    private static boolean isString(JsonElement json) {
        return json instanceof JsonPrimitive p && p.isString();
    }
}
