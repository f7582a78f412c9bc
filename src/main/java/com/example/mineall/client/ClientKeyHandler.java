/*
 * Client-only key handling. Two bindings are defined, V to toggle and K to open the GUI, and
 * registerKeys adds them to the client. Each key input event then turns a press of either key into
 * a packet sent to the server.
 */
package com.example.mineall.client;

import com.example.mineall.network.MineAllNetwork;
import com.example.mineall.network.PacketRadialAction;
import com.example.mineall.network.PacketToggleMineAll;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

@SideOnly(Side.CLIENT)
public class ClientKeyHandler {

    /**
     * Both default keys share one category, and they only take effect once registerKeys has been
     * called.
     */
    public static final KeyBinding KEY_TOGGLE = new KeyBinding(
            "key.mineall.toggle", Keyboard.KEY_V, "key.categories.mineall");
    public static final KeyBinding KEY_OPEN_GUI = new KeyBinding(
            "key.mineall.open_gui", Keyboard.KEY_K, "key.categories.mineall");

    public static void registerKeys() {
        ClientRegistry.registerKeyBinding(KEY_TOGGLE);
        ClientRegistry.registerKeyBinding(KEY_OPEN_GUI);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // Returns early when either client field check fails, so no packet is sent in that state.
        if (mc.field_71439_g == null || mc.field_71462_r != null) return;
        // The two keys are checked independently, so a single event can send both packets.
        if (KEY_TOGGLE.func_151468_f()) {
            MineAllNetwork.INSTANCE.sendToServer(new PacketToggleMineAll());
        }
        if (KEY_OPEN_GUI.func_151468_f()) {
            MineAllNetwork.INSTANCE.sendToServer(PacketRadialAction.openGui());
        }
    }
}
