/*
 * Common entry point that runs on both sides. It passes the mod bus to the attachment, block,
 * block entity, item and menu registration helpers, and hooks the network payload registration and
 * a setup log onto that bus. On the game bus it registers the server commands and reloads the
 * cosmetic catalog from disk each time a server starts.
 */
package fr.belretix.eryndorrp.cosmetics;

import com.mojang.logging.LogUtils;

import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.command.CosmeticsCommand;
import fr.belretix.eryndorrp.cosmetics.network.CosmeticNetwork;
import fr.belretix.eryndorrp.cosmetics.registry.CosmeticAttachments;
import fr.belretix.eryndorrp.cosmetics.registry.CosmeticBlockEntities;
import fr.belretix.eryndorrp.cosmetics.registry.CosmeticBlocks;
import fr.belretix.eryndorrp.cosmetics.registry.CosmeticItems;
import fr.belretix.eryndorrp.cosmetics.registry.CosmeticMenus;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.slf4j.Logger;

@Mod(EryndorCosmeticsMod.MODID)
public class EryndorCosmeticsMod {
    /**
     * Namespace for this mod's resource locations and the name of its folder under the config
     * directory.
     */
    public static final String MODID = "eryndor_cosmetics";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each register call receives the mod bus, so it has to run here in the constructor, before
     * that bus starts firing its events.
     */
    public EryndorCosmeticsMod(IEventBus modEventBus, ModContainer modContainer) {
        // Enregistrement des composants et blocs
        CosmeticAttachments.register(modEventBus);
        CosmeticBlocks.register(modEventBus);
        CosmeticBlockEntities.register(modEventBus);
        CosmeticItems.register(modEventBus);
        CosmeticMenus.register(modEventBus);

        // Enregistrement des listeners du bus d'événements
        modEventBus.addListener(CosmeticNetwork::registerPayloads);
        modEventBus.addListener(this::commonSetup);

        // Enregistrement des événements globaux
        NeoForge.EVENT_BUS.addListener(this::registerCommands);
        NeoForge.EVENT_BUS.addListener(this::onServerStarting);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("[EryndorRP] Initialisation commune d'Eryndor Cosmetics.");
    }

    private void onServerStarting(ServerStartingEvent event) {
        // Reloading at server start means edits to catalog.json apply on the next start; on the
        // first start the file is instead created from whatever the catalog holds at that point.
        CosmeticCatalog.loadConfig();
        LOGGER.info("[EryndorRP] Catalogue cosmétique initialisé au démarrage du serveur.");
    }

    private void registerCommands(RegisterCommandsEvent event) {
        CosmeticsCommand.register(event.getDispatcher());
    }
}
