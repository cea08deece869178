// Stand-in for NeoForge's AttachmentType (stubs/): default value, codec and copy-on-death flag.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

/**
 * Keeps only a default value, a codec and the copy-on-death flag, while NeoForge's type also takes
 * other serializers and a copy handler.
 */
public class AttachmentType<T> {
    final Supplier<T> defaultValue;
    final Codec<T> codec;
    final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.codec = builder.codec;
        this.copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private Codec<T> codec;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /** Copying on death goes through the codec, as the data is saved and read back. */
        public Builder<T> copyOnDeath() {
            if (codec == null) throw new IllegalStateException("copyOnDeath needs a serializer");
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
