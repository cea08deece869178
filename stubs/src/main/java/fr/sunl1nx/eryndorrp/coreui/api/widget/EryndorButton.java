// Stand-in for the EryndorRP CoreUI library's EryndorButton (stubs/): a flat button with a centred label.
package fr.sunl1nx.eryndorrp.coreui.api.widget;

import fr.sunl1nx.eryndorrp.coreui.render.RenderUtils;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EryndorButton extends AbstractWidget {
    private final Consumer<EryndorButton> onPress;

    public EryndorButton(int x, int y, int width, int height, Component message, Consumer<EryndorButton> onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** Only reached while active (see AbstractWidget#mouseClicked). */
    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress.accept(this);
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        boolean lit = active && isHovered;
        RenderUtils.drawFlatRect(guiGraphics, getX(), getY(), width, height, active ? (lit ? 0xFF1C2433 : 0xFF141A24) : 0xFF0E1015,
                active ? (lit ? 0xFF00E5FF : 0xFF35445A) : 0xFF1D2230);
        RenderUtils.drawCenteredText(guiGraphics, Minecraft.getInstance().font, getMessage(), getX() + width / 2,
                getY() + (height - 8) / 2, active ? 0xFFFFFFFF : 0xFF5A5F6A);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
