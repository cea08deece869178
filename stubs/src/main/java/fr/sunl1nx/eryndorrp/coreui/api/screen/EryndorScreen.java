// Stand-in for the EryndorRP CoreUI library's EryndorScreen (stubs/): a Screen with the window fields this mod sets.
package fr.sunl1nx.eryndorrp.coreui.api.screen;

import fr.sunl1nx.eryndorrp.coreui.api.widget.EryndorInventorySideTabsWidget;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class EryndorScreen extends Screen {
    protected int windowWidth;
    protected int windowHeight;
    protected int startX;
    protected int startY;
    protected EryndorInventorySideTabsWidget sideTabsWidget;

    protected EryndorScreen(Component title) {
        super(title);
    }

    /** Puts the side tabs just right of the window. */
    @Override
    protected void init() {
        sideTabsWidget = addRenderableWidget(new EryndorInventorySideTabsWidget(startX + windowWidth, startY + 6, this));
    }
}
