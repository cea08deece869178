// Stand-in for Minecraft's ItemStack (stubs/): only what this mod calls. An item and a count, no components.
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    private ItemStack copyWithCount(int newCount) {
        return isEmpty() || newCount <= 0 ? EMPTY : new ItemStack(item, newCount);
    }

    /**
     * Always 64, whatever the item; in Minecraft the limit comes from the item, so a sword, helmet
     * or shield stacks to 1.
     */
    public int getMaxStackSize() {
        return 64;
    }

    /** Both empty, or the same item and count. */
    public static boolean matches(ItemStack a, ItemStack b) {
        return a.isEmpty() && b.isEmpty() || isSameItem(a, b) && a.getCount() == b.getCount();
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    /** A CompoundTag with "id" (the item's key) and "count". */
    public Tag save(HolderLookup.Provider registries) {
        // An empty stack is saved as "minecraft:air" with count 0 in this stub, while Minecraft's
        // save throws for an empty stack.
        CompoundTag tag = new CompoundTag();
        tag.putString("id", getItem().toString());
        tag.putInt("count", getCount());
        return tag;
    }

    /** EMPTY when the id is missing, malformed or unknown. */
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), tag.contains("count") ? tag.getInt("count") : 1);
        return stack.isEmpty() ? EMPTY : stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
