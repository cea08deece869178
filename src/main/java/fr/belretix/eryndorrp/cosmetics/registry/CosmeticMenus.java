/*
 * Registers the menu type for the cosmetic configuration screen under eryndor_cosmetics. register
 * attaches the deferred register to the mod event bus.
 */
package fr.belretix.eryndorrp.cosmetics.registry;

import fr.belretix.eryndorrp.cosmetics.menu.CosmeticConfigMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CosmeticMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "eryndor_cosmetics");

    /**
     * CosmeticConfigMenu::new is the factory used whenever a menu of this type is created, and
     * DEFAULT_FLAGS means the menu needs no experimental feature flag.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<CosmeticConfigMenu>> COSMETIC_CONFIG_MENU =
            MENUS.register("cosmetic_config_menu",
                    () -> new MenuType<>(CosmeticConfigMenu::new, FeatureFlags.DEFAULT_FLAGS));

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
