// Stand-in for Minecraft's MutableComponent (stubs/): only what this mod calls. A literal or a translation key.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.LoggerFactory;

public class MutableComponent implements Component {
    /**
     * Only text, a translation key and a fallback are kept; translation arguments, styles and
     * siblings are absent here, unlike Minecraft's MutableComponent.
     */
    final String text;
    final String key;
    final String fallback;

    MutableComponent(String text, String key, String fallback) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
    }

    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        // The key is looked up in en_us tables read from class path folders only, with no language
        // choice, whereas Minecraft uses its current language from the loaded resource packs.
        String translated = Lang.TABLE.get(key);
        return translated != null ? translated : fallback != null ? fallback : key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent other && Objects.equals(text, other.text)
                && Objects.equals(key, other.key) && Objects.equals(fallback, other.fallback);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, fallback);
    }

    /** Every assets/<namespace>/lang/en_us.json on the class path, loaded on first use. */
    private static final class Lang {
        static final Map<String, String> TABLE = load();

        private static Map<String, String> load() {
            Map<String, String> table = new HashMap<>();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            try {
                Enumeration<URL> roots = (loader != null ? loader : MutableComponent.class.getClassLoader()).getResources("assets");
                for (URL root : Collections.list(roots)) {
                    // The mod runs from its classes folder; jars on the class path hold no lang files here.
                    if (!"file".equals(root.getProtocol())) continue;
                    try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Path.of(root.toURI()))) {
                        for (Path namespace : namespaces) {
                            Path lang = namespace.resolve("lang").resolve("en_us.json");
                            if (Files.isRegularFile(lang)) {
                                try (Reader reader = Files.newBufferedReader(lang, StandardCharsets.UTF_8)) {
                                    read(reader, table);
                                }
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException | RuntimeException e) {
                LoggerFactory.getLogger(MutableComponent.class).warn("Cannot load the en_us translations", e);
            }
            return table;
        }

        private static void read(Reader reader, Map<String, String> table) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    table.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
    }
}
