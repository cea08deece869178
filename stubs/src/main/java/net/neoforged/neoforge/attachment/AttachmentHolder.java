// Stand-in for NeoForge's AttachmentHolder (stubs/): the data attached to an entity.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.JsonOps;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachment = type.get();
        return (T) attachments.computeIfAbsent(attachment, key -> attachment.defaultValue.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return (T) attachments.put(type.get(), data);
    }

    /** Copies the copyOnDeath attachments of a dead entity into the new one, saved and read back. */
    @SuppressWarnings("unchecked")
    public void copyAttachmentsOnDeath(AttachmentHolder from) {
        from.attachments.forEach((type, value) -> {
            if (!type.copyOnDeath) return;
            AttachmentType<Object> t = (AttachmentType<Object>) type;
            // JSON here, NBT in NeoForge; a value failing to encode or parse is not copied.
            t.codec.encodeStart(JsonOps.INSTANCE, value).result()
                    .flatMap(json -> t.codec.parse(JsonOps.INSTANCE, json).result())
                    .ifPresent(copy -> attachments.put(type, copy));
        });
    }
}
