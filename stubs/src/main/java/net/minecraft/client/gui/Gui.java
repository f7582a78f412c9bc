// Stand-in for Minecraft's Gui: rectangles draw nothing, text goes to the font renderer.
package net.minecraft.client.gui;

public class Gui {
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }

    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_78276_b(text, x - font.getStringWidth(text) / 2, y, color);
    }
}
