// Stand-in for Minecraft's client I18n: looks keys up in the language table.
package net.minecraft.client.resources;

import net.minecraft.util.text.translation.LanguageMap;

public class I18n {
    public static String func_135052_a(String key, Object... args) {
        return LanguageMap.format(key, args);
    }
}
