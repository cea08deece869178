// Stand-in for Minecraft's player Inventory (stubs/): 36 stacks (9 hotbar, then 27 main).
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player player;
    private final SimpleContainer items = new SimpleContainer(36);

    public Inventory(Player player) {
        this.player = player;
    }

    @Override
    public int getContainerSize() {
        // 36 here; Minecraft's inventory also counts armor and offhand, giving 41.
        return items.getContainerSize();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.getItem(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.setItem(slot, stack);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return items.removeItemNoUpdate(slot);
    }

    @Override
    public void setChanged() {
    }

    /** Tops up stacks of the same item, then fills empty slots; true when all of it went in. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
            ItemStack here = getItem(i);
            if (!here.isEmpty() && ItemStack.isSameItem(here, stack)) {
                int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                if (moved > 0) {
                    here.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
            if (getItem(i).isEmpty()) setItem(i, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
        }
        return stack.isEmpty();
    }

    /** Like add; what does not fit is dropped (printed, as there is no world to drop it in). */
    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack)) System.out.println("[inventory] " + player.getName().getString() + " dropped " + stack);
    }
}
