// Stand-in for Minecraft's ResourceLocation (stubs/): only what this mod calls.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** An id `namespace:path`: namespace in [a-z0-9_.-], path in [a-z0-9_./-], both non-empty. */
public final class ResourceLocation {
    public static final Codec<ResourceLocation> CODEC = Codec.ofJson(
            json -> Codec.STRING.read(json).flatMap(ResourceLocation::read),
            id -> Codec.STRING.write(id.toString()));
    public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ResourceLocation decode(ByteBuf buf) {
            String text = ByteBufCodecs.STRING_UTF8.decode(buf);
            ResourceLocation id = tryParse(text);
            if (id == null) {
                throw new DecoderException("Not a valid resource location: " + text);
            }
            return id;
        }

        @Override
        public void encode(ByteBuf buf, ResourceLocation value) {
            ByteBufCodecs.STRING_UTF8.encode(buf, value.toString());
        }
    };

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (!valid(namespace, false) || !valid(path, true)) {
            throw new IllegalArgumentException("Not a valid resource location: " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath("minecraft", path);
    }

    /** Null when the text is not a valid id; "minecraft" when it names no namespace. */
    public static ResourceLocation tryParse(String text) {
        if (text == null) {
            return null;
        }
        int colon = text.indexOf(':');
        // A leading colon such as ":stone" leaves an empty namespace, so this stub's tryParse
        // gives null, unlike Minecraft, which reads it as minecraft:stone.
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = text.substring(colon + 1);
        return valid(namespace, false) && valid(path, true) ? new ResourceLocation(namespace, path) : null;
    }

    public static ResourceLocation parse(String text) {
        ResourceLocation id = tryParse(text);
        if (id == null) {
            throw new IllegalArgumentException("Not a valid resource location: " + text);
        }
        return id;
    }

    private static DataResult<ResourceLocation> read(String text) {
        ResourceLocation id = tryParse(text);
        return id != null ? DataResult.success(id) : DataResult.error(() -> "Not a valid resource location: " + text);
    }

    private static boolean valid(String text, boolean isPath) {
        return text != null && !text.isEmpty() && text.chars().allMatch(c -> c >= 'a' && c <= 'z' || c >= '0' && c <= '9'
                || c == '_' || c == '.' || c == '-' || isPath && c == '/');
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
