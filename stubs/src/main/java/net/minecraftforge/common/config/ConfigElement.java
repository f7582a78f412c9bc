// Stand-in for Forge's ConfigElement: a config screen's view of a category or one property.
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.client.config.IConfigElement;

public class ConfigElement implements IConfigElement {
    private final ConfigCategory category;
    private final Property property;

    public ConfigElement(ConfigCategory category) {
        this.category = category;
        this.property = null;
    }

    public ConfigElement(Property property) {
        this.category = null;
        this.property = property;
    }

    public List<IConfigElement> getChildElements() {
        List<IConfigElement> children = new ArrayList<>();
        for (Property p : category.getOrderedValues()) children.add(new ConfigElement(p));
        return children;
    }

    @Override
    public String getName() {
        return property != null ? property.getName() : category.name;
    }

    @Override
    public boolean isList() {
        return property.isList();
    }

    @Override
    public Object get() {
        return property.getString();
    }

    @Override
    public Object[] getList() {
        // Always gives the strings as stored, while Forge's ConfigElement gives typed values for
        // integer, double and boolean lists.
        return property.getStringList();
    }

    @Override
    public void set(Object value) {
        property.set(String.valueOf(value));
    }

    @Override
    public void set(Object[] values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) strings[i] = String.valueOf(values[i]);
        property.set(strings);
    }
}
