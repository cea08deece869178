// Stand-in for Minecraft's InventoryScreen (stubs/): a plain screen with CoreUI's side tabs at its right edge, as
// CoreUI adds them to the inventory (no grid, no menu), and the entity preview this mod calls, drawn as a flat figure.
package net.minecraft.client.gui.screens.inventory;

import fr.sunl1nx.eryndorrp.coreui.api.widget.EryndorInventorySideTabsWidget;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class InventoryScreen extends Screen {
    private EryndorInventorySideTabsWidget sideTabs;

    public InventoryScreen() {
        super(Component.literal("Inventory"));
    }

    @Override
    protected void init() {
        sideTabs = addRenderableWidget(new EryndorInventorySideTabsWidget(width - 26, 6, this));
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawString(font, title.getString(), 8, 6, 0xFFFFFFFF, false);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        sideTabs.renderTooltips(guiGraphics, mouseX, mouseY);
    }

    /**
     * Draws a plain figure 1.8 * scale tall standing on (x, y): legs, body, arms and head, turned by the
     * entity's yBodyRot (180 faces the viewer). Each part's width is its projection at that angle and
     * the eyes show only while the face is towards the viewer, so a turn is visible. The translation and
     * the two rotations are not used: the figure is always drawn upright.
     */
    public static void renderEntityInInventory(GuiGraphics guiGraphics, float x, float y, float scale, Vector3f translate,
                                               Quaternionf pose, Quaternionf cameraOrientation, LivingEntity entity) {
        float u = 1.8f * scale / 32.0f;
        double angle = Math.toRadians(entity.yBodyRot - 180.0f);
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        float cx = x;
        float feet = y;
        box(guiGraphics, cx, -2 * u, c, s, 4 * u, 4 * u, feet - 12 * u, feet, 0xFF3C3CA8);
        box(guiGraphics, cx, 2 * u, c, s, 4 * u, 4 * u, feet - 12 * u, feet, 0xFF3C3CA8);
        box(guiGraphics, cx, 0, c, s, 8 * u, 4 * u, feet - 24 * u, feet - 12 * u, 0xFF00A8A8);
        box(guiGraphics, cx, -6 * u, c, s, 4 * u, 4 * u, feet - 24 * u, feet - 12 * u, 0xFFC69C6D);
        box(guiGraphics, cx, 6 * u, c, s, 4 * u, 4 * u, feet - 24 * u, feet - 12 * u, 0xFFC69C6D);
        box(guiGraphics, cx, 0, c, s, 8 * u, 8 * u, feet - 32 * u, feet - 24 * u, c > 0 ? 0xFFC69C6D : 0xFF4A2F1B);
        if (c > 0) {
            for (int side = -1; side <= 1; side += 2) {
                float ex = cx + side * 2 * u * c + 4 * u * s;
                guiGraphics.fill(Math.round(ex - u), Math.round(feet - 28 * u), Math.round(ex + u), Math.round(feet - 27 * u), 0xFF2030C0);
            }
        }
    }

    /** A part centred at lateral offset ox, width w and depth d, seen after turning by the angle (c, s). */
    private static void box(GuiGraphics g, float cx, float ox, float c, float s, float w, float d, float top, float bottom, int color) {
        float center = cx + ox * c;
        float half = (Math.abs(w * c) + Math.abs(d * s)) / 2;
        g.fill(Math.round(center - half), Math.round(top), Math.round(center + half), Math.round(bottom), color);
    }
}
