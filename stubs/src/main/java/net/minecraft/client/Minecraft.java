// Stand-in for Minecraft's client (stubs/): player, level, open screen, font and tasks for the next tick.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    public static final int GUI_WIDTH = 680;
    public static final int GUI_HEIGHT = 380;

    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void setScreen(Screen newScreen) {
        Screen old = this.screen;
        this.screen = newScreen;
        if (old != null && old != newScreen) old.removed();
        // Every screen gets a fixed 680 x 380 GUI size here; Minecraft passes the window's scaled
        // size.
        if (newScreen != null) newScreen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public void tell(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks queued before this tick; those they queue wait for the next one. */
    public void runTasks() {
        for (int n = tasks.size(); n > 0; n--) {
            tasks.poll().run();
        }
    }
}
