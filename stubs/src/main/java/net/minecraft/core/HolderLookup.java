// Stand-in for Minecraft's HolderLookup (stubs/): only what this mod calls.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
