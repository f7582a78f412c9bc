// Stand-in for Forge's config Property: a named value, or list of values, of one type.
package net.minecraftforge.common.config;

public class Property {
    public enum Type {
        /**
         * Forge's Property.Type also has DOUBLE and other types; in this stub any id without a
         * listed type gives STRING.
         */
        STRING('S'), INTEGER('I'), BOOLEAN('B');

        final char id;

        Type(char id) {
            this.id = id;
        }

        static Type of(char id) {
            for (Type t : values()) if (t.id == id) return t;
            return STRING;
        }
    }

    private final String name;
    final Type type;
    private String value;
    private String[] values;
    String comment;
    boolean changed;

    public Property(String name, String value, Type type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public Property(String name, String[] values, Type type) {
        this.name = name;
        this.values = values;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public boolean isList() {
        return values != null;
    }

    public String getString() {
        return value;
    }

    public String[] getStringList() {
        return values.clone();
    }

    public int getInt(int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean isIntValue() {
        return getInt(0) == getInt(1);
    }

    public boolean getBoolean() {
        return Boolean.parseBoolean(value.trim());
    }

    public boolean isBooleanValue() {
        return "true".equalsIgnoreCase(value.trim()) || "false".equalsIgnoreCase(value.trim());
    }

    public void set(String value) {
        this.value = value;
        changed = true;
    }

    public void set(String[] values) {
        this.values = values.clone();
        changed = true;
    }
}
