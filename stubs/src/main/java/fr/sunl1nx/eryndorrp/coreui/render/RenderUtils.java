// Stand-in for the EryndorRP CoreUI library's RenderUtils (stubs/): only the drawing helpers this mod calls.
package fr.sunl1nx.eryndorrp.coreui.render;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class RenderUtils {
    private RenderUtils() {
    }

    /** A filled rectangle with a 1-pixel border. */
    public static void drawFlatRect(GuiGraphics g, int x, int y, int width, int height, int background, int border) {
        g.fill(x, y, x + width, y + height, border);
        if (width > 2 && height > 2) g.fill(x + 1, y + 1, x + width - 1, y + height - 1, background);
    }

    public static void drawTitleBody(GuiGraphics g, Font font, Component text, int x, int y, int color) {
        g.drawString(font, text.getString(), x, y, color, true);
    }

    /** Bold: the text drawn twice, one pixel apart. */
    public static void drawTitleLarge(GuiGraphics g, Font font, Component text, int x, int y, int color) {
        g.drawString(font, text.getString(), x, y, color, true);
        g.drawString(font, text.getString(), x + 1, y, color, false);
    }

    public static void drawLabel(GuiGraphics g, Font font, Component text, int x, int y, int color) {
        g.drawString(font, text.getString(), x, y, color, false);
    }

    public static void drawCenteredText(GuiGraphics g, Font font, Component text, int centerX, int y, int color) {
        String s = text.getString();
        g.drawString(font, s, centerX - font.width(s) / 2, y, color, false);
    }

    /** A bordered tag, text width + 8 wide (4 pixels of padding each side), in the accent colour. */
    public static void drawBadge(GuiGraphics g, Font font, String text, int x, int y, int background, int accent) {
        drawFlatRect(g, x, y, font.width(text) + 8, font.lineHeight + 3, background, accent);
        g.drawString(font, text, x + 4, y + 2, accent, false);
    }
}
