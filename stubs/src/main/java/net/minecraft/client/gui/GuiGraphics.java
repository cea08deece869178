// Stand-in for Minecraft's GuiGraphics (stubs/): only what this mod calls; draws with Java2D into an image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private static final java.awt.Font TEXT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private final Graphics2D g;
    private final int guiWidth;
    private final int guiHeight;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    /** Draws at guiScale image pixels per GUI pixel. */
    public GuiGraphics(BufferedImage image, int guiScale) {
        this.g = image.createGraphics();
        this.g.scale(guiScale, guiScale);
        this.g.setFont(TEXT_FONT);
        this.g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        this.guiWidth = image.getWidth() / guiScale;
        this.guiHeight = image.getHeight() / guiScale;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Nested scissors intersect with the enclosing one. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        Rectangle r = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        if (!scissors.isEmpty()) r = r.intersection(scissors.peek());
        scissors.push(r);
        g.setClip(r);
    }

    public void disableScissor() {
        scissors.pop();
        g.setClip(scissors.isEmpty() ? null : scissors.peek());
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (dropShadow) drawChars(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | (color & 0xFF000000));
        drawChars(text, x, y, color);
        return x + font.width(text);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.text(), x, y, color, dropShadow);
    }

    /** Each character sits in a 6 x 9 cell; a colour without alpha is drawn opaque. */
    private void drawChars(String text, int x, int y, int color) {
        g.setColor(new Color((color & 0xFF000000) == 0 ? color | 0xFF000000 : color, true));
        for (int i = 0; i < text.length(); i++) {
            g.drawString(String.valueOf(text.charAt(i)), x + i * Font.CHAR_WIDTH, y + 7);
        }
    }

    /** An item icon: a 16 x 16 box with the first letter of the item's id path. */
    public void renderFakeItem(ItemStack stack, int x, int y) {
        // Draws a tinted box with the id's first letter, where Minecraft renders the item's model.
        if (stack.isEmpty()) return;
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        int tint = 0xFF000000 | (path.hashCode() & 0x7F7F7F) | 0x303030;
        fill(x, y, x + 16, y + 16, 0xFF000000);
        fill(x + 1, y + 1, x + 15, y + 15, tint);
        drawChars(path.isEmpty() ? "?" : path.substring(0, 1).toUpperCase(), x + 5, y + 4, 0xFFFFFFFF);
    }

    /** The stack count in the icon's bottom-right corner when above one. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn; Minecraft also draws the durability bar and cooldown overlay.
        if (stack.isEmpty() || stack.getCount() <= 1) return;
        String count = String.valueOf(stack.getCount());
        drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
    }

    /** A dark box with one line per component, placed beside the mouse and kept on screen. */
    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        int w = 0;
        for (Component line : lines) w = Math.max(w, font.width(line.getString()));
        int h = lines.size() * (font.lineHeight + 1);
        int x = Math.min(mouseX + 12, guiWidth - w - 4);
        int y = Math.max(4, Math.min(mouseY - 12, guiHeight - h - 4));
        fill(x - 3, y - 3, x + w + 3, y + h + 2, 0xF0100010);
        fill(x - 3, y - 3, x + w + 3, y - 2, 0xFF5000FF);
        for (int i = 0; i < lines.size(); i++) {
            drawString(font, lines.get(i).getString(), x, y + i * (font.lineHeight + 1), i == 0 ? 0xFFFFFFFF : 0xFFA0A0A0, false);
        }
    }
}
