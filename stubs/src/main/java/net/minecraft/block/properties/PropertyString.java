// Stand-in for Minecraft's enum block properties (variant, axis), with string values.
package net.minecraft.block.properties;

public class PropertyString implements IProperty<String> {
    private final String name;

    public PropertyString(String name) {
        this.name = name;
    }

    @Override
    public String func_177701_a() {
        return name;
    }
}
