/*
 * Client-only entry point that wires three ways of reaching the cosmetics UI. Class initialization
 * registers an inventory tab whose screen factory builds a CosmeticsScreen. The constructor adds
 * mod-bus listeners that bind the cosmetic config menu type to CosmeticCreatorScreen and log
 * client setup. The class-level subscriber on the game bus registers the client commands cosmetics
 * and wardrobe, which both open a fresh CosmeticsScreen.
 */
package fr.belretix.eryndorrp.cosmetics;

import fr.sunl1nx.eryndorrp.coreui.api.inventory.tab.EryndorInventoryTabs;
import fr.belretix.eryndorrp.cosmetics.client.gui.CosmeticCreatorScreen;
import fr.belretix.eryndorrp.cosmetics.client.gui.CosmeticsScreen;
import fr.belretix.eryndorrp.cosmetics.registry.CosmeticMenus;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@Mod(value = EryndorCosmeticsMod.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = EryndorCosmeticsMod.MODID, value = Dist.CLIENT)
public class EryndorCosmeticsClient {

    static {
        // Enregistrement de l'onglet à l'initialisation statique du module
        EryndorInventoryTabs.registerTab(
                ResourceLocation.fromNamespaceAndPath(EryndorCosmeticsMod.MODID, "cosmetics_tab"),
                Component.translatable("gui.eryndor_cosmetics.tab_title"),
                builder -> builder
                        .description(Component.translatable("gui.eryndor_cosmetics.tab_desc"))
                        .icon(new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.ARMOR_STAND))
                        .priority(15)
                        .activeForScreen(CosmeticsScreen.class)
                        .screen(CosmeticsScreen::new)
        );
    }

    /**
     * RegisterMenuScreensEvent is also a mod-bus event, so it is added here rather than picked up
     * by the class-level subscriber; the container argument is not used.
     */
    public EryndorCosmeticsClient(ModContainer container, IEventBus modEventBus) {
        // Enregistrement des écrans/menus coté client
        modEventBus.addListener(EryndorCosmeticsClient::registerScreens);
        // FMLClientSetupEvent passe par le bus du mod, pas par le bus du jeu de @EventBusSubscriber
        modEventBus.addListener(EryndorCosmeticsClient::onClientSetup);
    }

    static void onClientSetup(FMLClientSetupEvent event) {
        EryndorCosmeticsMod.LOGGER.info("[EryndorRP] Client Eryndor Cosmetics initialisé.");
    }

    /**
     * Each time a COSMETIC_CONFIG_MENU is opened on this client, the lambda builds a
     * CosmeticCreatorScreen from the menu, the player inventory and the title it receives.
     */
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(CosmeticMenus.COSMETIC_CONFIG_MENU.get(), (menu, inventory, title) ->
                new CosmeticCreatorScreen(menu, inventory, title)
        );
    }

    /**
     * Picked up through the class-level subscriber on the game bus; the two literals share an
     * identical body, so the commands only stay equivalent if both are edited together.
     */
    @net.neoforged.bus.api.SubscribeEvent
    public static void onClientCommandRegister(net.neoforged.neoforge.client.event.RegisterClientCommandsEvent event) {
        event.getDispatcher().register(
                com.mojang.brigadier.builder.LiteralArgumentBuilder.<net.minecraft.commands.CommandSourceStack>literal("cosmetics")
                        .executes(context -> {
                            // tell queues the screen change on the client thread instead of
                            // switching screens from inside the command callback.
                            net.minecraft.client.Minecraft.getInstance().tell(() -> {
                                net.minecraft.client.Minecraft.getInstance().setScreen(
                                        new fr.belretix.eryndorrp.cosmetics.client.gui.CosmeticsScreen()
                                );
                            });
                            // A return of 1 reports one success to Brigadier; the screen opens
                            // later, so this value cannot reflect whether it did.
                            return 1;
                        })
        );

        event.getDispatcher().register(
                com.mojang.brigadier.builder.LiteralArgumentBuilder.<net.minecraft.commands.CommandSourceStack>literal("wardrobe")
                        .executes(context -> {
                            net.minecraft.client.Minecraft.getInstance().tell(() -> {
                                net.minecraft.client.Minecraft.getInstance().setScreen(
                                        new fr.belretix.eryndorrp.cosmetics.client.gui.CosmeticsScreen()
                                );
                            });
                            return 1;
                        })
        );
    }
}
