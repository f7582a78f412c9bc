// Stand-in for Minecraft's RegistryNamespaced: objects by name, in registration order.
package net.minecraft.util.registry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RegistryNamespaced<K, V> {
    private final Map<K, V> entries = new LinkedHashMap<>();

    public void register(K key, V value) {
        entries.put(key, value);
    }

    public V get(K key) {
        return entries.get(key);
    }

    public Set<K> func_148742_b() {
        return Collections.unmodifiableSet(entries.keySet());
    }
}
