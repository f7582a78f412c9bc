// Stand-in for Minecraft's TextComponentTranslation: a language key and its arguments.
package net.minecraft.util.text;

import net.minecraft.util.text.translation.LanguageMap;

public class TextComponentTranslation implements ITextComponent {
    private final String key;
    private final Object[] args;
    private final Style style = new Style();

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public Style func_150256_b() {
        return style;
    }

    @Override
    public String getUnformattedText() {
        return LanguageMap.format(key, args);
    }
}
