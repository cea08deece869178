// Stand-in for the EryndorRP CoreUI library's EryndorInventorySideTabsWidget (stubs/): the registered tabs in a column.
package fr.sunl1nx.eryndorrp.coreui.api.widget;

import fr.sunl1nx.eryndorrp.coreui.api.inventory.tab.EryndorInventoryTabs;
import fr.sunl1nx.eryndorrp.coreui.render.RenderUtils;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class EryndorInventorySideTabsWidget extends AbstractWidget {
    private static final int TAB = 24;
    private static final int STEP = 26;
    private final Screen parent;

    public EryndorInventorySideTabsWidget(int x, int y, Screen parent) {
        super(x, y, TAB, Math.max(TAB, EryndorInventoryTabs.tabs().size() * STEP - 2), Component.empty());
        this.parent = parent;
    }

    private boolean isActive(EryndorInventoryTabs.Tab tab) {
        return tab.activeScreen() != null && tab.activeScreen().isInstance(parent);
    }

    /** The tab under the mouse, or null. */
    private EryndorInventoryTabs.Tab tabAt(double mouseX, double mouseY) {
        List<EryndorInventoryTabs.Tab> tabs = EryndorInventoryTabs.tabs();
        int i = (int) Math.floor((mouseY - getY()) / STEP);
        if (mouseX < getX() || mouseX >= getX() + TAB || i < 0 || i >= tabs.size() || mouseY - getY() - i * STEP >= TAB) return null;
        return tabs.get(i);
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        List<EryndorInventoryTabs.Tab> tabs = EryndorInventoryTabs.tabs();
        for (int i = 0; i < tabs.size(); i++) {
            EryndorInventoryTabs.Tab tab = tabs.get(i);
            int ty = getY() + i * STEP;
            boolean active = isActive(tab);
            boolean hovered = tab == tabAt(mouseX, mouseY);
            RenderUtils.drawFlatRect(guiGraphics, getX(), ty, TAB, TAB, active ? 0xFF1C2433 : 0xFF11141B,
                    active ? 0xFF00FF66 : hovered ? 0xFF00E5FF : 0xFF222834);
            guiGraphics.renderFakeItem(tab.icon(), getX() + 4, ty + 4);
        }
    }

    /** Opens the clicked tab's screen, unless it is the one already shown. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        EryndorInventoryTabs.Tab tab = tabAt(mouseX, mouseY);
        if (tab == null) return false;
        if (!isActive(tab) && tab.screen() != null) Minecraft.getInstance().setScreen(tab.screen().get());
        return true;
    }

    public void renderTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        EryndorInventoryTabs.Tab tab = tabAt(mouseX, mouseY);
        if (tab != null) {
            guiGraphics.renderComponentTooltip(Minecraft.getInstance().font, List.of(tab.title(), tab.description()), mouseX, mouseY);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
