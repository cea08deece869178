// Stand-in for Minecraft's Component (stubs/): only what this mod calls. Plain text, no styles.
package net.minecraft.network.chat;

public interface Component {
    /** The text shown: a literal, or a translation from the class path's en_us.json files, else the fallback, else the key. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, null);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, null);
    }

    static MutableComponent translatableWithFallback(String key, String fallback) {
        return new MutableComponent(null, key, fallback);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
