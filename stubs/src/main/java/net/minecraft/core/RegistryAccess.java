// Stand-in for Minecraft's RegistryAccess (stubs/): only what this mod and the host call.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
