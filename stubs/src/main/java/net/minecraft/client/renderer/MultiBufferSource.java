// Stand-in for Minecraft's MultiBufferSource (stubs/): only passed along by this mod, so it has no members.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
