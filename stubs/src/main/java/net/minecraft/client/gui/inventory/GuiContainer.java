// Stand-in for Minecraft's GuiContainer: a centred panel of xSize by ySize over a container.
package net.minecraft.client.gui.inventory;

import java.io.IOException;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;

public abstract class GuiContainer extends GuiScreen {
    public final Container inventorySlots;
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    protected int field_147003_i;
    protected int field_147009_r;

    public GuiContainer(Container container) {
        this.inventorySlots = container;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146976_a(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    /** Escape and the inventory key (E) close a container screen. */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // The inventory key is fixed at 18 here and slot hotkeys are ignored; Minecraft checks the
        // bound inventory key.
        if (keyCode == 1 || keyCode == 18) {
            field_146297_k.field_71439_g.func_71053_j();
        }
    }
}
