package fr.belretix.eryndorrp.cosmetics.registry;

import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Enregistre les Data Attachments du mod :
 * - PLAYER_COSMETICS : stocke les cosmétiques équippés par joueur (copyOnDeath).
 */
public class CosmeticAttachments {

    /**
     * Entries in this register exist only after register below attaches it to the mod event bus.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "eryndor_cosmetics");

    /**
     * Attachment joueur : persisté en NBT, conservé sur mort.
     */
    public static final Supplier<AttachmentType<PlayerCosmetics>> PLAYER_COSMETICS =
            ATTACHMENT_TYPES.register("player_cosmetics", () ->
                    AttachmentType.builder(() -> PlayerCosmetics.EMPTY)
                            .serialize(PlayerCosmetics.CODEC)
                            .copyOnDeath()   // les cosmétiques sont conservés après la mort
                            .build()
            );

    /**
     * Call this with the mod event bus during mod setup, before PLAYER_COSMETICS is resolved
     * anywhere.
     */
    public static void register(IEventBus eventBus) {
        ATTACHMENT_TYPES.register(eventBus);
    }
}
