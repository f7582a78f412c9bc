// Stand-in for Forge's ConfigCategory: the properties of one "name { ... }" block, by name.
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ConfigCategory {
    final String name;
    final Map<String, Property> properties = new TreeMap<>();

    public ConfigCategory(String name) {
        this.name = name;
    }

    public Property get(String key) {
        return properties.get(key);
    }

    public List<Property> getOrderedValues() {
        return new ArrayList<>(properties.values());
    }
}
