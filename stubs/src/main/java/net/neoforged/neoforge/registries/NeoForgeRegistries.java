// Stand-in for NeoForge's NeoForgeRegistries (stubs/): the attachment type registry.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.neoforged.neoforge.attachment.AttachmentType;

public class NeoForgeRegistries {
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = new Registry<>(null);
}
