// Stand-in for the host: a config spec, read from and written to a plain TOML file of key = value lines.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.Main;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file (written with the defaults and comments when missing); a bad value falls back to its default. */
    public void load(Path file) {
        try {
            if (!Files.exists(file)) {
                StringBuilder text = new StringBuilder();
                for (ConfigValue<?> value : values) {
                    for (String line : value.comment) {
                        text.append('#').append(line).append('\n');
                    }
                    text.append(value.range()).append(value.path).append(" = ").append(value.def).append("\n\n");
                }
                Files.createDirectories(file.getParent());
                Files.writeString(file, text);
            }
            Map<String, String> raw = new HashMap<>();
            // Each line is split at its first '=' with no TOML parsing, so section headers, quoted
            // strings and nested tables are not understood; NeoForge reads the file as TOML.
            for (String line : Files.readAllLines(file)) {
                int eq = line.indexOf('=');
                if (!line.startsWith("#") && eq > 0) {
                    raw.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            for (ConfigValue<?> value : values) {
                value.set(raw.get(value.path));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void unload() {
        values.forEach(value -> value.value = null);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = {};

        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, comment, min, max));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue, comment));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public abstract static class ConfigValue<T> {
        final String path;
        final T def;
        final String[] comment;
        T value;

        ConfigValue(String path, T def, String[] comment) {
            this.path = path;
            this.def = def;
            this.comment = comment;
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }

        abstract T parse(String raw);

        String range() {
            return "";
        }

        void set(String raw) {
            T parsed = raw == null ? null : parse(raw);
            if (parsed == null) {
                Main.say("Config value " + path + (raw == null ? " is missing" : " = " + raw + " is invalid") + ", using its default " + def);
                parsed = def;
            }
            value = parsed;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int def, String[] comment, int min, int max) {
            super(path, def, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer parse(String raw) {
            try {
                int parsed = Integer.parseInt(raw);
                return parsed < min || parsed > max ? null : parsed;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        String range() {
            return "#Range: " + min + " ~ " + max + "\n";
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean def, String[] comment) {
            super(path, def, comment);
        }

        @Override
        Boolean parse(String raw) {
            return raw.equals("true") ? Boolean.TRUE : raw.equals("false") ? Boolean.FALSE : null;
        }
    }
}
