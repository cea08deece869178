// Stand-in for the EryndorRP CoreUI library's EryndorTextBox (stubs/): a one-line text field with a hint.
package fr.sunl1nx.eryndorrp.coreui.api.widget;

import fr.sunl1nx.eryndorrp.coreui.render.RenderUtils;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EryndorTextBox extends AbstractWidget {
    private final Font font;
    private final Component hint;
    private String value = "";
    private Consumer<String> responder;

    public EryndorTextBox(Font font, int x, int y, int width, int height, Component hint) {
        super(x, y, width, height, hint);
        this.font = font;
        this.hint = hint;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        changed();
    }

    /** Called with the new value on every change. */
    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!isFocused() || !active || codePoint < ' ' || codePoint == 127) return false;
        value += codePoint;
        changed();
        return true;
    }

    /** Backspace (259) deletes the last character while focused. */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isFocused() || keyCode != 259) return false;
        if (!value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
            changed();
        }
        return true;
    }

    /** The hint while empty; while focused a cursor, with the end of a value too long for the box. */
    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        RenderUtils.drawFlatRect(guiGraphics, getX(), getY(), width, height, 0xFF0B0D13, isFocused() ? 0xFF00FF66 : 0xFF2A3344);
        int ty = getY() + (height - 8) / 2;
        guiGraphics.enableScissor(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1);
        if (value.isEmpty()) guiGraphics.drawString(font, hint.getString(), getX() + 4, ty, 0xFF5A6070, false);
        if (!value.isEmpty() || isFocused()) {
            String shown = isFocused() ? value + "_" : value;
            int fit = Math.max(0, (width - 8) / font.width("_"));
            if (isFocused() && shown.length() > fit) shown = shown.substring(shown.length() - fit);
            guiGraphics.drawString(font, shown, getX() + 4, ty, 0xFFE0E6F0, false);
        }
        guiGraphics.disableScissor();
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
