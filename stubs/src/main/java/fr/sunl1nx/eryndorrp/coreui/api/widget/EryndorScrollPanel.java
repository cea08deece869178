// Stand-in for the EryndorRP CoreUI library's EryndorScrollPanel (stubs/): clipped, wheel-scrolled child widgets.
package fr.sunl1nx.eryndorrp.coreui.api.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * Children are added at absolute positions; they are drawn and clicked moved up by the scroll amount,
 * which runs from 0 to how far the lowest child reaches below the panel.
 */
public class EryndorScrollPanel extends AbstractWidget {
    private static final int STEP = 12;
    private final List<AbstractWidget> children = new ArrayList<>();
    private int scrollAmount;

    public EryndorScrollPanel(int x, int y, int width, int height) {
        super(x, y, width, height, Component.empty());
    }

    public <T extends AbstractWidget> T addWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void clearWidgets() {
        children.clear();
    }

    /** The children at their unscrolled positions. */
    public List<AbstractWidget> children() {
        return children;
    }

    /** Clamped when read, so rebuilding the children keeps the scroll where it can. */
    public int getScrollAmount() {
        return Math.max(0, Math.min(maxScroll(), scrollAmount));
    }

    private int maxScroll() {
        int bottom = getY() + height;
        for (AbstractWidget w : children) bottom = Math.max(bottom, w.getY() + w.getHeight() + 3);
        return bottom - getY() - height;
    }

    private void shift(List<AbstractWidget> widgets, int dy) {
        for (AbstractWidget w : widgets) w.setY(w.getY() + dy);
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        boolean inside = isMouseOver(mouseX, mouseY);
        int scroll = getScrollAmount();
        List<AbstractWidget> shown = List.copyOf(children);
        guiGraphics.enableScissor(getX(), getY(), getX() + width, getY() + height);
        shift(shown, -scroll);
        for (AbstractWidget w : shown) w.render(guiGraphics, inside ? mouseX : -1, inside ? mouseY : -1, partialTick);
        shift(shown, scroll);
        guiGraphics.disableScissor();
        int max = maxScroll();
        if (max > 0) {
            int barH = Math.max(8, height * height / (height + max));
            int barY = getY() + (height - barH) * scroll / max;
            guiGraphics.fill(getX() + width - 2, barY, getX() + width, barY + barH, 0xFF35445A);
        }
    }

    /** A click inside the panel goes to the child under it at its scrolled position. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        int scroll = getScrollAmount();
        List<AbstractWidget> targets = List.copyOf(children);
        shift(targets, -scroll);
        try {
            for (AbstractWidget w : targets) {
                if (w.mouseClicked(mouseX, mouseY, button)) return true;
            }
            return false;
        } finally {
            shift(targets, scroll);
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        scrollAmount = Math.max(0, Math.min(maxScroll(), getScrollAmount() - (int) Math.round(scrollY * STEP)));
        return true;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
