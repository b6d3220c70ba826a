// Stand-in host: reads the JSON data and lang files on the class path (mod and stand-in resources).
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

public final class HostResources {
    private HostResources() {
    }

    public static List<JsonElement> readAll(String name) {
        List<JsonElement> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(name))) {
                try (InputStream in = url.openStream()) {
                    out.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    /** Every class path root that holds the named resource (a folder, or the root of a jar). */
    public static List<Path> roots(String marker) {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(marker))) {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                        // opened before
                    }
                }
                Path root = Path.of(uri);
                for (String ignored : marker.split("/")) {
                    root = root.getParent();
                }
                roots.add(root);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list class path roots of " + marker, e);
        }
        return roots;
    }

    /** Files under data/ or assets/ whose path (from the root) matches the pattern, by that path. */
    public static Map<String, JsonElement> find(String top, String regex) {
        Map<String, JsonElement> found = new TreeMap<>();
        for (Path root : roots(top)) {
            try (Stream<Path> files = Files.walk(root.resolve(top))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String rel = root.relativize(file).toString().replace('\\', '/');
                    if (rel.matches(regex)) {
                        found.put(rel, JsonParser.parseString(Files.readString(file)));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
