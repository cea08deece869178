// Stand-in for Minecraft's NarrationElementOutput (stubs/): there is no narrator here, so it has no members.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
