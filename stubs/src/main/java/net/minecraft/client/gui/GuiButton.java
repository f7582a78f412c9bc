// Stand-in for Minecraft's GuiButton.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {
    public int field_146127_k;
    public int x;
    public int y;
    public int width;
    public int height;
    public String displayString;
    public boolean field_146124_l = true;
    public boolean visible = true;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.field_146127_k = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.displayString = text;
    }

    public void drawButton(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        // Only the label is drawn, always in one colour; Minecraft also draws the texture and
        // recolours disabled or hovered labels.
        if (visible) func_73732_a(mc.fontRenderer, displayString, x + width / 2, y + (height - 8) / 2, 0xE0E0E0);
    }

    public boolean mousePressed(Minecraft mc, int mouseX, int mouseY) {
        return field_146124_l && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
