// Stand-in for Minecraft's ResourceLocation: a "domain:path" name, domain "minecraft" by default.
package net.minecraft.util;

import java.util.Locale;

public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String name) {
        int colon = name.indexOf(':');
        // A leading colon leaves an empty domain here, where the game uses minecraft instead.
        this.domain = colon < 0 ? "minecraft" : name.substring(0, colon).toLowerCase(Locale.ROOT);
        this.path = (colon < 0 ? name : name.substring(colon + 1)).toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return domain + ":" + path;
    }
}
