// Stand-in for Minecraft's AbstractContainerScreen (stubs/): draws the menu's slots and lets a click move stacks.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    /** Centres the image on the screen. */
    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** Background, widgets, the slots' items, labels, then the carried stack at the mouse. */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            guiGraphics.renderFakeItem(slot.getItem(), x, y);
            guiGraphics.renderItemDecorations(font, slot.getItem(), x, y);
        }
        Slot hovered = findSlot(mouseX, mouseY);
        if (hovered != null) {
            guiGraphics.fill(leftPos + hovered.x, topPos + hovered.y, leftPos + hovered.x + 16, topPos + hovered.y + 16, 0x80FFFFFF);
        }
        renderLabels(guiGraphics, mouseX, mouseY);
        ItemStack carried = menu.getCarried();
        guiGraphics.renderFakeItem(carried, mouseX - 8, mouseY - 8);
        guiGraphics.renderItemDecorations(font, carried, mouseX - 8, mouseY - 8);
    }

    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Only the title is drawn, whereas Minecraft's container screen also draws the player
        // inventory label and places both from its label position fields.
        guiGraphics.drawString(font, title.getString(), leftPos + 8, topPos + 6, 0xFF404040, false);
    }

    /** The id of the item in the slot under the mouse, when nothing is carried. */
    protected void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        Slot slot = findSlot(mouseX, mouseY);
        if (slot == null || !menu.getCarried().isEmpty() || slot.getItem().isEmpty()) return;
        // Only the item id is shown, whereas Minecraft's container screen shows the stack's full
        // tooltip, starting with its name.
        String id = BuiltInRegistries.ITEM.getKey(slot.getItem().getItem()).toString();
        guiGraphics.renderComponentTooltip(font, List.of(Component.literal(id)), mouseX, mouseY);
    }

    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) return slot;
        }
        return null;
    }

    /** Widgets first; otherwise a click on a slot goes to the game mode as a PICKUP. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        Slot slot = findSlot(mouseX, mouseY);
        if (slot == null) return false;
        // Every slot click here is a PICKUP with the pressed button, whereas Minecraft's container
        // screen also sends QUICK_MOVE on shift-click, THROW outside the window, and spreads
        // stacks on a drag.
        this.minecraft.gameMode.handleInventoryMouseClick(this.menu.containerId, slot.index, button, ClickType.PICKUP, this.minecraft.player);
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        containerTick();
    }

    protected void containerTick() {
    }

    @Override
    public void onClose() {
        this.minecraft.player.closeContainer();
        super.onClose();
    }
}
