// Stand-in for Minecraft's ResourceKey (stubs/): names a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {

    public static <T> ResourceKey<net.minecraft.core.Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(location);
    }
}
