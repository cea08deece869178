// Stand-in for Minecraft's AbstractWidget (stubs/): only what this mod and the other stand-ins call.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    private int x;
    private int y;
    protected int width;
    protected int height;
    private Component message;
    private boolean focused;
    protected boolean isHovered;
    /**
     * There is no visible flag here, whereas Minecraft's widget also skips drawing and clicks
     * while hidden.
     */
    public boolean active = true;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        isHovered = isMouseOver(mouseX, mouseY);
        renderWidget(guiGraphics, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    protected abstract void updateWidgetNarration(NarrationElementOutput narrationElementOutput);

    /** A left click inside an active widget runs onClick and is consumed. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!active || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // No click sound plays here, whereas Minecraft's widget plays the button-press sound
        // before onClick.
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public void setX(int x) { this.x = x; }

    public void setY(int y) { this.y = y; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public Component getMessage() { return message; }

    public void setMessage(Component message) { this.message = message; }

    /** Nothing here draws widget tooltips, so the tooltip is not kept. */
    public void setTooltip(Tooltip tooltip) { }

    @Override
    public void setFocused(boolean focused) { this.focused = focused; }

    public boolean isFocused() { return focused; }
}
