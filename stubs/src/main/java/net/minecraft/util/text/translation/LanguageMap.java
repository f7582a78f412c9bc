// Stand-in for Minecraft's language table: each loaded mod's assets/<modid>/lang/en_us.lang.
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class LanguageMap {
    private static final Map<String, String> table = new HashMap<>();

    public static void load(String modid) {
        InputStream in = LanguageMap.class.getResourceAsStream("/assets/" + modid + "/lang/en_us.lang");
        if (in == null) return;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (!line.startsWith("#") && eq > 0) {
                    // Values are kept as written, while Minecraft turns %d and %f placeholders
                    // into %s when loading, so there a string argument fills them.
                    table.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The key itself when it is missing; %s, %d and %1$s are filled from the arguments. */
    public static String format(String key, Object... args) {
        String text = table.getOrDefault(key, key);
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + text;
        }
    }
}
