/*
 * Registers the /cosmetics command tree and runs its subcommands, which show the catalog or change
 * the cosmetics stored on players. Every subcommand except list requires gamemaster permission.
 * reload re-reads the catalog config and resends the whole catalog to all players. Each per-player
 * action (unlock, revoke, equip, unequip, clear) reads the player's PlayerCosmetics through
 * CosmeticsHelper, derives a new value, stores it back and sends it to the player and everyone
 * tracking them, so clients keep rendering the current state. Executors return the number of
 * targeted players, or 0 on failure.
 */
package fr.belretix.eryndorrp.cosmetics.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticDefinition;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;
import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncCatalogPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncPlayerCosmeticsPayload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * All members are static and work only from the Brigadier context, so register is the only entry
 * point and must be handed the dispatcher before any subcommand exists.
 */
public class CosmeticsCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The root literal has no executes, so a bare /cosmetics is not runnable. Each per-player
        // branch nests targets (one or more players), then slot and/or id, and only the deepest
        // node executes; a partial command such as equip without an id is rejected by the parser.
        // unlock and revoke share executeUnlock and differ only in the boolean flag.
        dispatcher.register(Commands.literal("cosmetics")
            .then(Commands.literal("reload")
                .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(CosmeticsCommand::executeReload))
            
            .then(Commands.literal("list")
                .executes(CosmeticsCommand::executeList))
            
            .then(Commands.literal("unlock")
                .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("targets", EntityArgument.players())
                    .then(Commands.argument("id", ResourceLocationArgument.id())
                        .suggests(CosmeticsCommand::suggestCosmetics)
                        .executes(ctx -> executeUnlock(ctx, true)))))
            
            .then(Commands.literal("revoke")
                .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("targets", EntityArgument.players())
                    .then(Commands.argument("id", ResourceLocationArgument.id())
                        .suggests(CosmeticsCommand::suggestCosmetics)
                        .executes(ctx -> executeUnlock(ctx, false)))))
            
            .then(Commands.literal("equip")
                .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("targets", EntityArgument.players())
                    .then(Commands.argument("slot", StringArgumentType.word())
                        .suggests(CosmeticsCommand::suggestSlots)
                        .then(Commands.argument("id", ResourceLocationArgument.id())
                            .suggests(CosmeticsCommand::suggestCosmetics)
                            .executes(CosmeticsCommand::executeEquip)))))
            
            .then(Commands.literal("unequip")
                .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("targets", EntityArgument.players())
                    .then(Commands.argument("slot", StringArgumentType.word())
                        .suggests(CosmeticsCommand::suggestSlots)
                        .executes(CosmeticsCommand::executeUnequip))))
            
            .then(Commands.literal("clear")
                .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("targets", EntityArgument.players())
                    .executes(CosmeticsCommand::executeClear)))
        );
    }

    /**
     * Offers every catalog id as its full namespace:path string, whatever the targets already own.
     * This means revoke and equip also propose ids a player may not have.
     */
    private static CompletableFuture<Suggestions> suggestCosmetics(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        for (CosmeticDefinition def : CosmeticCatalog.getAll()) {
            builder.suggest(def.id().toString());
        }
        return builder.buildFuture();
    }

    /**
     * Suggests each slot's getName() string, which is the form executeEquip and executeUnequip
     * later pass to fromString.
     */
    private static CompletableFuture<Suggestions> suggestSlots(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        for (CosmeticSlotType slot : CosmeticSlotType.values()) {
            builder.suggest(slot.getName());
        }
        return builder.buildFuture();
    }

    private static int executeReload(CommandContext<CommandSourceStack> ctx) {
        // The config must be reloaded first so that the catalog sent next, and the count in the
        // message, reflect the new contents.
        CosmeticCatalog.loadConfig();
        // The catalog is copied into an ArrayList for the payload and sent to every connected
        // player, not only to the sender.
        PacketDistributor.sendToAllPlayers(new S2CSyncCatalogPayload(new ArrayList<>(CosmeticCatalog.getAll())));
        // The true flag also relays the feedback to other operators, so a reload is visible beyond
        // the sender.
        ctx.getSource().sendSuccess(() -> Component.literal("§a[EryndorRP] Le catalogue cosmétique a été rechargé et synchronisé (" + CosmeticCatalog.getAll().size() + " items)."), true);
        return 1;
    }

    private static int executeList(CommandContext<CommandSourceStack> ctx) {
        // The listing needs no permission and is read-only. The false flag keeps each line off the
        // operator broadcast, and every catalog entry is sent as its own line with id, slot name
        // and display name.
        ctx.getSource().sendSuccess(() -> Component.literal("§6--- Catalogue Cosmétique EryndorRP (" + CosmeticCatalog.getAll().size() + ") ---"), false);
        for (CosmeticDefinition def : CosmeticCatalog.getAll()) {
            ctx.getSource().sendSuccess(() -> Component.literal("§e- §f" + def.id() + " §7[" + def.slotType().getName() + "] §a" + def.displayName().getString()), false);
        }
        return 1;
    }

    private static int executeUnlock(CommandContext<CommandSourceStack> ctx, boolean unlock) {
        try {
            Collection<ServerPlayer> players = EntityArgument.getPlayers(ctx, "targets");
            // The id is parsed as a plain ResourceLocation and passed on as typed; the suggestions
            // list catalog entries, but the value is not looked up in the catalog here.
            ResourceLocation id = ResourceLocationArgument.getId(ctx, "id");
            
            for (ServerPlayer player : players) {
                // Players are handled one at a time (read, derive, store, sync), so an exception
                // partway through leaves the earlier players already changed.
                fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics current = fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper.getCosmetics(player);
                fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics updated = unlock ? current.withUnlocked(id) : current.withRevoked(id);
                // The derived value is what gets stored and then synced; current is not used after
                // this point.
                CosmeticsHelper.setCosmetics(player, updated);
                // Broadcast update to tracking clients
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new S2CSyncPlayerCosmeticsPayload(player.getUUID(), updated));
            }
            
            String action = unlock ? "débloqué" : "révoqué";
            ctx.getSource().sendSuccess(() -> Component.literal("§a[EryndorRP] Cosmétique " + id + " " + action + " pour " + players.size() + " joueur(s)."), true);
            // The count returned is the size of the target selection, not a count of players whose
            // data actually differed.
            return players.size();
        } catch (Exception e) {
            ctx.getSource().sendFailure(Component.literal("§cErreur lors de la modification du déblocage: " + e.getMessage()));
            return 0;
        }
    }

    private static int executeEquip(CommandContext<CommandSourceStack> ctx) {
        try {
            Collection<ServerPlayer> players = EntityArgument.getPlayers(ctx, "targets");
            String slotName = StringArgumentType.getString(ctx, "slot");
            // A name that fromString does not recognise yields null, which is handled below, after
            // the id argument has also been read.
            CosmeticSlotType slot = CosmeticSlotType.fromString(slotName);
            ResourceLocation id = ResourceLocationArgument.getId(ctx, "id");
            
            // The slot is rejected before any player is touched, so an unknown slot changes
            // nothing. The listed names are fixed text, not read from CosmeticSlotType.
            if (slot == null) {
                ctx.getSource().sendFailure(Component.literal("§cSlot invalide. Valeurs possibles: head, chest, legs, feet, wings, main_hand, off_hand."));
                return 0;
            }

            for (ServerPlayer player : players) {
                fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics current = fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper.getCosmetics(player);
                // This method does no unlock or slot-type check of its own before calling
                // withEquipped.
                fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics updated = current.withEquipped(slot, id);
                CosmeticsHelper.setCosmetics(player, updated);
                // Broadcast update to tracking clients
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new S2CSyncPlayerCosmeticsPayload(player.getUUID(), updated));
            }
            
            ctx.getSource().sendSuccess(() -> Component.literal("§a[EryndorRP] Cosmétique " + id + " équipé dans le slot " + slot.getName() + " pour " + players.size() + " joueur(s)."), true);
            return players.size();
        } catch (Exception e) {
            // Failures, including a selector that matches no player, are reported with the
            // exception message and give 0.
            ctx.getSource().sendFailure(Component.literal("§cErreur: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Follows the same flow as executeEquip, minus the id argument: resolve targets and slot, stop
     * on an unknown slot, then update, store and sync each player.
     */
    private static int executeUnequip(CommandContext<CommandSourceStack> ctx) {
        try {
            Collection<ServerPlayer> players = EntityArgument.getPlayers(ctx, "targets");
            String slotName = StringArgumentType.getString(ctx, "slot");
            CosmeticSlotType slot = CosmeticSlotType.fromString(slotName);
            
            if (slot == null) {
                ctx.getSource().sendFailure(Component.literal("§cSlot invalide."));
                return 0;
            }

            for (ServerPlayer player : players) {
                fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics current = fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper.getCosmetics(player);
                // withUnequipped gets only the slot, so whatever was in it is dropped without
                // naming an id.
                fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics updated = current.withUnequipped(slot);
                CosmeticsHelper.setCosmetics(player, updated);
                // Broadcast update to tracking clients
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new S2CSyncPlayerCosmeticsPayload(player.getUUID(), updated));
            }
            
            // The feedback uses slot.getName() rather than the typed text, so it shows the name as
            // the enum reports it.
            ctx.getSource().sendSuccess(() -> Component.literal("§a[EryndorRP] Slot " + slot.getName() + " déséquipé pour " + players.size() + " joueur(s)."), true);
            return players.size();
        } catch (Exception e) {
            ctx.getSource().sendFailure(Component.literal("§cErreur: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Resets every selected player with clearAll and syncs the result; it takes no slot or id
     * argument, so a single invocation covers all slots.
     */
    private static int executeClear(CommandContext<CommandSourceStack> ctx) {
        try {
            Collection<ServerPlayer> players = EntityArgument.getPlayers(ctx, "targets");
            for (ServerPlayer player : players) {
                fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics current = fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper.getCosmetics(player);
                // The whole stored value is replaced by clearAll's result, and that value is
                // synced to the player and tracking clients just like the other actions.
                fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics updated = current.clearAll();
                CosmeticsHelper.setCosmetics(player, updated);
                // Broadcast update to tracking clients
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new S2CSyncPlayerCosmeticsPayload(player.getUUID(), updated));
            }
            
            ctx.getSource().sendSuccess(() -> Component.literal("§a[EryndorRP] Tous les cosmétiques retirés pour " + players.size() + " joueur(s)."), true);
            // As in the other per-player executors, success returns the size of the target
            // selection.
            return players.size();
        } catch (Exception e) {
            // Every exception ends up here, reported with its message and 0.
            ctx.getSource().sendFailure(Component.literal("§cErreur: " + e.getMessage()));
            return 0;
        }
    }
}
