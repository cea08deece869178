// Stand-in for NeoForge's RegisterMenuScreensEvent (stubs/): the screen factory of each menu type.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterMenuScreensEvent extends Event implements IModBusEvent {
    private final Map<MenuType<?>, ScreenConstructor<?, ?>> factories = new HashMap<>();

    /**
     * A second factory for the same menu type replaces the first here, while Minecraft's screen
     * registry throws on a duplicate.
     */
    public <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        factories.put(type, factory);
    }

    /** Builds the screen registered for the menu's type, or null when none is. */
    @SuppressWarnings("unchecked")
    public <M extends AbstractContainerMenu> Screen create(M menu, Inventory inventory, Component title) {
        ScreenConstructor<M, ?> factory = (ScreenConstructor<M, ?>) factories.get(menu.getType());
        return factory == null ? null : factory.create(menu, inventory, title);
    }

    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }
}
