// Stand-in for Minecraft's Slot (stubs/): one container slot shown at (x, y) inside the screen's image.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    private final Container container;
    public final int x;
    public final int y;
    /** The slot's position in its menu, set by AbstractContainerMenu#addSlot. */
    public int index;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
    }

    public void setChanged() {
        container.setChanged();
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }
}
