// Stand-in for Minecraft's TextFormatting: the chat colours the mod uses.
package net.minecraft.util.text;

public enum TextFormatting {
    BLACK('0'), DARK_GRAY('8'), GRAY('7'), WHITE('f'), RED('c'), GREEN('a'), YELLOW('e'), AQUA('b');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
