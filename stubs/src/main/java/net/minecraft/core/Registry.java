// Stand-in for Minecraft's Registry (stubs/): only what this mod and the host call.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    /** defaultKey: the entry get() gives for an unknown id, or null for none. */
    public Registry(ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byKey.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration for " + id);
        }
        byKey.put(id, value);
        keys.putIfAbsent(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        T value = byKey.get(id);
        return value != null || defaultKey == null ? value : byKey.get(defaultKey);
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public boolean containsKey(ResourceLocation id) {
        return byKey.containsKey(id);
    }
}
