// Stand-in for Minecraft's NBT Tag (stubs/): only what this mod calls.
package net.minecraft.nbt;

public interface Tag {
}
