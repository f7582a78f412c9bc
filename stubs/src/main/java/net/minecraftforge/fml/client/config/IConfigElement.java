// Stand-in for FML's IConfigElement: one editable entry of a config screen.
package net.minecraftforge.fml.client.config;

public interface IConfigElement {
    String getName();

    boolean isList();

    Object get();

    Object[] getList();

    void set(Object value);

    void set(Object[] values);
}
