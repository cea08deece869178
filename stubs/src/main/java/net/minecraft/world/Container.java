// Stand-in for Minecraft's Container (stubs/): only what this mod and the stand-ins call.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /** Takes the whole stack out of the slot. */
    ItemStack removeItemNoUpdate(int slot);

    void setChanged();
}
