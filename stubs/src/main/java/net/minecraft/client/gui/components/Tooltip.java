// Stand-in for Minecraft's Tooltip (stubs/): only what this mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Tooltip {
    private Tooltip() {
    }

    public static Tooltip create(Component message) {
        // The message is dropped, unlike Minecraft's Tooltip.
        return new Tooltip();
    }
}
