// Stand-in for Minecraft's FontRenderer: draws nothing, records the strings of the current frame.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    public final List<String> drawn = new ArrayList<>();

    public int func_78276_b(String text, int x, int y, int color) {
        drawn.add(text);
        return getStringWidth(text);
    }

    public int getStringWidth(String text) {
        return text.length() * 6;
    }
}
