// Stand-in for Forge's Configuration: a .cfg file of "category { ... }" blocks with I:, B:, S: and list entries.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Configuration {
    private final File file;
    private final Map<String, ConfigCategory> categories = new TreeMap<>();

    public Configuration(File file) {
        this.file = file;
    }

    public ConfigCategory getCategory(String name) {
        // A dotted name is one flat category here, while Forge's Configuration makes each dot
        // start a nested child category.
        return categories.computeIfAbsent(name, ConfigCategory::new);
    }

    public void load() {
        categories.clear();
        if (!file.exists()) return;
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ConfigCategory category = null;
        Property list = null;
        List<String> items = new ArrayList<>();
        for (String raw : lines) {
            String line = raw.trim();
            if (list != null) {
                if (line.equals(">")) {
                    list.set(items.toArray(new String[0]));
                    list.changed = false;
                    list = null;
                } else {
                    items.add(line);
                }
            } else if (line.isEmpty() || line.startsWith("#")) {
                continue;
            } else if (line.endsWith("{")) {
                category = getCategory(line.substring(0, line.length() - 1).trim());
            } else if (line.equals("}")) {
                category = null;
            } else if (category != null && line.length() > 2 && line.charAt(1) == ':') {
                Property.Type type = Property.Type.of(line.charAt(0));
                if (line.endsWith("<")) {
                    String name = line.substring(2, line.length() - 1).trim();
                    list = new Property(name, new String[0], type);
                    items = new ArrayList<>();
                    category.properties.put(name, list);
                } else if (line.indexOf('=') > 2) {
                    String name = line.substring(2, line.indexOf('='));
                    category.properties.put(name, new Property(name, line.substring(line.indexOf('=') + 1), type));
                }
            }
        }
    }

    public boolean hasChanged() {
        for (ConfigCategory c : categories.values()) {
            for (Property p : c.properties.values()) {
                if (p.changed) return true;
            }
        }
        return false;
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n\n");
        for (ConfigCategory c : categories.values()) {
            out.append(c.name).append(" {\n");
            for (Property p : c.properties.values()) {
                if (p.comment != null) out.append("    # ").append(p.comment).append('\n');
                out.append("    ").append(p.type.id).append(':').append(p.getName());
                if (p.isList()) {
                    out.append(" <\n");
                    for (String v : p.getStringList()) out.append("        ").append(v).append('\n');
                    out.append("     >\n\n");
                } else {
                    out.append('=').append(p.getString()).append("\n\n");
                }
                p.changed = false;
            }
            out.append("}\n\n");
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A property first made from its default marks the config changed. */
    private Property get(String category, String name, String defaultValue, Property.Type type, String comment) {
        ConfigCategory c = getCategory(category);
        Property p = c.get(name);
        if (p == null || p.isList()) {
            p = new Property(name, defaultValue, type);
            p.changed = true;
            c.properties.put(name, p);
        }
        p.comment = comment;
        return p;
    }

    public Property get(String category, String name, String[] defaultValues, String comment) {
        ConfigCategory c = getCategory(category);
        Property p = c.get(name);
        if (p == null || !p.isList()) {
            p = new Property(name, defaultValues.clone(), Property.Type.STRING);
            p.changed = true;
            c.properties.put(name, p);
        }
        p.comment = comment + " [default: " + Arrays.toString(defaultValues) + "]";
        return p;
    }

    /** The stored value clamped to [min, max]; a value that is no number is reset to the default. */
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Property p = get(category, name, String.valueOf(defaultValue), Property.Type.INTEGER,
                comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        // The range is only written into the comment, while Forge's getInt also stores it on the
        // property as its minimum and maximum.
        if (!p.isIntValue()) p.set(String.valueOf(defaultValue));
        return Math.max(minValue, Math.min(maxValue, p.getInt(defaultValue)));
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Property p = get(category, name, String.valueOf(defaultValue), Property.Type.BOOLEAN,
                comment + " [default: " + defaultValue + "]");
        if (!p.isBooleanValue()) p.set(String.valueOf(defaultValue));
        return p.getBoolean();
    }
}
