// Stand-in for Minecraft's Component (not the real game): a literal or translatable text (from the lang files).
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class Component {
    private static Map<String, String> lang;
    private final String key; // null for a literal
    private final String text;

    private Component(String key, String text) {
        this.key = key;
        this.text = text;
    }

    public static Component m_237115_(String key) {
        return new Component(key, null);
    }

    public static Component m_237113_(String text) {
        return new Component(null, text);
    }

    public static Component m_237119_() {
        return m_237113_("");
    }

    public String getString() {
        return key == null ? text : lang().getOrDefault(key, key);
    }

    @Override
    public String toString() {
        return getString();
    }

    // every assets/<ns>/lang/en_us.json on the class path, read once
    private static synchronized Map<String, String> lang() {
        // Only en_us files are read, so translated text is always English here; the game looks
        // keys up in the chosen language and falls back to en_us.
        if (lang != null) return lang;
        lang = new HashMap<>();
        try {
            Enumeration<URL> roots = Component.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("jar")) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        for (JarEntry e : Collections.list(jar.entries())) {
                            if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(jar.getInputStream(e));
                        }
                    }
                } else if (url.getProtocol().equals("file")) {
                    try (Stream<Path> dirs = Files.list(Path.of(url.toURI()))) {
                        for (Path ns : dirs.toList()) {
                            Path file = ns.resolve("lang/en_us.json");
                            if (Files.isRegularFile(file)) read(Files.newInputStream(file));
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Stand-in Component: could not load language files: " + e);
        }
        return lang;
    }

    private static void read(InputStream in) throws Exception {
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(r).getAsJsonObject().entrySet()
                    .forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
