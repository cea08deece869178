// Stand-in for the EryndorRP CoreUI library's EryndorInventoryTabs (stubs/): only what this mod calls.
package fr.sunl1nx.eryndorrp.coreui.api.inventory.tab;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class EryndorInventoryTabs {
    private static final List<Tab> TABS = new ArrayList<>();

    private EryndorInventoryTabs() {
    }

    /** Registers (or replaces) the tab with this id; the builder fills in the rest. */
    public static void registerTab(ResourceLocation id, Component title, Consumer<Builder> builder) {
        Builder b = new Builder();
        builder.accept(b);
        TABS.removeIf(tab -> tab.id().equals(id));
        TABS.add(new Tab(id, title, b.description, b.icon, b.priority, b.activeScreen, b.screen));
    }

    /** The registered tabs, lowest priority first. */
    public static List<Tab> tabs() {
        List<Tab> sorted = new ArrayList<>(TABS);
        sorted.sort(Comparator.comparingInt(Tab::priority));
        return sorted;
    }

    public record Tab(ResourceLocation id, Component title, Component description, ItemStack icon, int priority,
                      Class<? extends Screen> activeScreen, Supplier<? extends Screen> screen) {
    }

    public static final class Builder {
        private Component description = Component.empty();
        private ItemStack icon = ItemStack.EMPTY;
        private int priority;
        private Class<? extends Screen> activeScreen;
        private Supplier<? extends Screen> screen;

        public Builder description(Component description) { this.description = description; return this; }

        public Builder icon(ItemStack icon) { this.icon = icon; return this; }

        public Builder priority(int priority) { this.priority = priority; return this; }

        public Builder activeForScreen(Class<? extends Screen> activeScreen) { this.activeScreen = activeScreen; return this; }

        public Builder screen(Supplier<? extends Screen> screen) { this.screen = screen; return this; }
    }
}
