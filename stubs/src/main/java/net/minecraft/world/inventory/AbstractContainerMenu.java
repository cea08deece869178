// Stand-in for Minecraft's AbstractContainerMenu (stubs/): slots and the carried stack, picked up and put down by clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int slotId) {
        return slots.get(slotId);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack.isEmpty() ? ItemStack.EMPTY : stack;
    }

    /**
     * PICKUP with button 0 takes the whole slot, puts the whole carried stack down, merges the same
     * item up to its stack size, or swaps different items; button 1 takes half or puts down one.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Any other click, or one outside the slots, does nothing here; Minecraft drops the
        // carried stack on a click outside.
        if (clickType != ClickType.PICKUP || slotId < 0 || slotId >= slots.size() || button > 1) return;
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            if (inSlot.isEmpty()) return;
            setCarried(inSlot.split(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2));
            if (inSlot.isEmpty()) slot.set(ItemStack.EMPTY);
            slot.setChanged();
        } else if (!slot.mayPlace(carried)) {
            return;
        } else if (inSlot.isEmpty()) {
            slot.set(carried.split(Math.min(button == 0 ? carried.getCount() : 1, carried.getMaxStackSize())));
            setCarried(carried);
        } else if (ItemStack.isSameItem(carried, inSlot)) {
            int moved = Math.min(button == 0 ? carried.getCount() : 1, inSlot.getMaxStackSize() - inSlot.getCount());
            if (moved <= 0) return;
            inSlot.grow(moved);
            carried.shrink(moved);
            setCarried(carried);
            slot.setChanged();
        } else {
            slot.set(carried);
            setCarried(inSlot);
        }
    }

    /** Closing the menu gives the carried stack back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            player.getInventory().placeItemBackInInventory(carried);
            carried = ItemStack.EMPTY;
        }
    }

    /** Moves every stack of the container back into the player's inventory. */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty()) player.getInventory().placeItemBackInInventory(stack);
        }
        container.setChanged();
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);
}
