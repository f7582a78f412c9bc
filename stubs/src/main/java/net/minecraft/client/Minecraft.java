// Stand-in for Minecraft's client: a 1280x720 display at GUI scale 2, its player, screens, keys, mouse and frames.
package net.minecraft.client;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Mouse;

public class Minecraft {
    private static Minecraft instance;

    public EntityPlayerSP field_71439_g;
    public GuiScreen field_71462_r;
    public int field_71443_c = 1280;
    public int field_71440_d = 720;
    public final FontRenderer fontRenderer = new FontRenderer();
    private final RenderItem renderItem = new RenderItem();
    private final ByteBuffer mouseButtons = ByteBuffer.allocate(3);

    public Minecraft() {
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public void func_152344_a(Runnable task) {
        task.run();
    }

    public RenderItem func_175599_af() {
        return renderItem;
    }

    /** The client's player follows the server's player object; screens close when it changes. */
    public void setPlayer(EntityPlayerMP serverPlayer) {
        if (field_71462_r != null) displayGuiScreen(null);
        field_71439_g = serverPlayer == null ? null : new EntityPlayerSP(serverPlayer);
    }

    /**
     * Unlike Minecraft, this stub never calls the old screen's onGuiClosed and never turns a null
     * screen into a main menu or death screen. It also sizes every screen at half the display
     * instead of following the GUI scale setting.
     */
    public void displayGuiScreen(GuiScreen screen) {
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        field_71462_r = event.getGui();
        if (field_71462_r != null) {
            field_71462_r.setWorldAndResolution(this, field_71443_c / 2, field_71440_d / 2);
        }
    }

    /** With no screen open a key presses its bindings and posts KeyInputEvent; otherwise the screen gets it. */
    public void pressKey(int keyCode, char typedChar) {
        if (field_71462_r == null) {
            KeyBinding.onPress(keyCode);
            MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
        } else {
            field_71462_r.handleKeyboardInput(typedChar, keyCode);
        }
    }

    /** The mouse device: writes LWJGL Mouse's event fields, then the open screen handles the event. */
    public void mouseEvent(int button, boolean pressed, int guiX, int guiY) {
        mouseButtons.put(button, (byte) (pressed ? 1 : 0));
        setMouseField("created", true);
        setMouseField("buttonCount", 3);
        setMouseField("buttons", mouseButtons);
        setMouseField("eventButton", button);
        setMouseField("eventState", pressed);
        setMouseField("event_x", guiX * field_71443_c / (field_71443_c / 2));
        setMouseField("event_y", field_71440_d - guiY * field_71440_d / (field_71440_d / 2) - 1);
        GuiScreen screen = field_71462_r;
        if (screen != null && !MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.MouseInputEvent.Pre(screen))) {
            screen.handleMouseInput();
        }
    }

    /** One frame with the mouse at (mouseX, mouseY); returns the strings drawn. */
    public List<String> drawFrame(int mouseX, int mouseY) {
        fontRenderer.drawn.clear();
        GuiScreen screen = field_71462_r;
        if (screen != null) {
            if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Pre(screen, mouseX, mouseY))) {
                screen.func_73863_a(mouseX, mouseY, 0.0F);
            }
            MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(screen, mouseX, mouseY));
        }
        return new ArrayList<>(fontRenderer.drawn);
    }

    /**
     * Posts START and END back to back, where Minecraft runs its whole client update between the
     * two.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private static void setMouseField(String name, Object value) {
        try {
            Field field = Mouse.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
