// Stand-in for Minecraft's GuiScreen: buttons, key and mouse input in GUI coordinates, tooltips as text.
package net.minecraft.client.gui;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List<GuiButton> field_146292_n = new ArrayList<>();
    protected FontRenderer field_146289_q;
    protected RenderItem field_146296_j;

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146289_q = mc.fontRenderer;
        this.field_146296_j = mc.func_175599_af();
        // No InitGuiEvent is posted here, unlike Forge, which posts Pre and Post around clearing
        // the buttons and building the screen.
        this.field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : field_146292_n) {
            button.drawButton(field_146297_k, mouseX, mouseY, partialTicks);
        }
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (GuiButton button : new ArrayList<>(field_146292_n)) {
            // Unlike Minecraft, this stub posts no ActionPerformedEvent and plays no click sound
            // when a button is hit.
            if (button.mousePressed(field_146297_k, mouseX, mouseY)) {
                func_146284_a(button);
            }
        }
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) field_146297_k.displayGuiScreen(null);
    }

    public boolean func_73868_f() {
        return true;
    }

    public void func_146276_q_() {
    }

    protected void func_146285_a(ItemStack stack, int x, int y) {
        func_146283_a(Collections.singletonList(stack.func_82833_r()), x, y);
    }

    public void func_146283_a(List<String> lines, int x, int y) {
        for (String line : lines) {
            field_146289_q.func_78276_b(line, x + 12, y - 12, 0xFFFFFF);
        }
    }

    protected <T extends GuiButton> T func_189646_b(T button) {
        field_146292_n.add(button);
        return button;
    }

    /** Turns the LWJGL mouse event into a click in GUI coordinates, as the game does. */
    public void handleMouseInput() {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        // Only presses reach the screen here; Minecraft's handleMouseInput also passes releases
        // and drags on.
        if (Mouse.getEventButtonState()) {
            try {
                func_73864_a(x, y, Mouse.getEventButton());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Takes the character and key as arguments, where Minecraft's handleKeyboardInput reads them
     * from the LWJGL Keyboard itself.
     */
    public void handleKeyboardInput(char typedChar, int keyCode) {
        try {
            func_73869_a(typedChar, keyCode);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
