// Stand-in for Minecraft's ClickType (stubs/): only the kind of click the stand-in screens send.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP
}
