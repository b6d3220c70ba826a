// Stand-in for the host: chat text, literal or translated through the en_us lang files on the class path.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.neoforged.fml.loading.HostResources;

public final class Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s|%%");
    private static Map<String, String> language;

    private final String key;
    private final Object[] args;
    private final boolean literal;

    private Component(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, false);
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], true);
    }

    public static synchronized void loadLanguage() {
        Map<String, String> lines = new HashMap<>();
        // Only en_us files are read, so text comes out in English whatever language is selected,
        // unlike the game's client.
        HostResources.find("assets", "assets/[^/]+/lang/en_us\\.json").values()
                .forEach(json -> json.getAsJsonObject().entrySet().forEach(e -> lines.put(e.getKey(), e.getValue().getAsString())));
        language = lines;
    }

    public String getString() {
        if (literal) {
            return key;
        }
        if (language == null) {
            loadLanguage();
        }
        String pattern = language.get(key);
        if (pattern == null) {
            return key;
        }
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement = "%";
            if (!m.group().equals("%%")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return m.appendTail(out).toString();
    }

    @Override
    public String toString() {
        // Returns the resolved text, where the game's components print their structure instead.
        return getString();
    }
}
