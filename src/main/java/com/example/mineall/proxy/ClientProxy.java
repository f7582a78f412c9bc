/*
 * A client-only proxy that feeds key handling, config reloads and server state syncs into the
 * local radial-slot config and cache. preInit registers key bindings and event listeners,
 * including this object for config changes. onClientStateSynced either adopts the server's slots
 * or, when asked, uploads the local ones, then refreshes an open radial screen. On both paths the
 * local config and ClientStateCache end up holding the same slots.
 */
package com.example.mineall.proxy;

import com.example.mineall.MineAll;
import com.example.mineall.client.ClientKeyHandler;
import com.example.mineall.client.ClientStateCache;
import com.example.mineall.client.gui.GuiMineAllRadial;
import com.example.mineall.compat.jei.JeiCompat;
import com.example.mineall.config.MineAllConfig;
import com.example.mineall.config.RadialSlotEntry;
import com.example.mineall.network.MineAllNetwork;
import com.example.mineall.network.PacketSyncClientSlots;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy {

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        ClientKeyHandler.registerKeys();
        MinecraftForge.EVENT_BUS.register(new ClientKeyHandler());
        // Registering this instance is what lets onConfigChanged receive events.
        MinecraftForge.EVENT_BUS.register(this);
        JeiCompat.registerClientHandlersIfLoaded();
    }

    @Override
    public void init(FMLInitializationEvent event) {
    }

    @Override
    public Object createRadialGuiScreen(Container container, EntityPlayer player) {
        return new GuiMineAllRadial(container, player);
    }

    @SubscribeEvent
    public void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event) {
        // Ignore config changes made for other mods.
        if (!MineAll.MODID.equals(event.getModID())) {
            return;
        }
        MineAllConfig.syncFromConfig();
        Minecraft mc = Minecraft.func_71410_x();
        // Skip the upload while mc.field_71439_g is null; the edited config has still been
        // reloaded locally by then.
        if (mc != null && mc.field_71439_g != null) {
            MineAllNetwork.INSTANCE.sendToServer(new PacketSyncClientSlots(MineAllConfig.getRadialSlotsSnapshot()));
        }
    }

    @Override
    public void onClientStateSynced(final boolean enabled, final List<RadialSlotEntry> slots, final boolean requestClientUpload) {
        // The state handler calls this from the network thread, so the work is queued as a
        // Runnable on the Minecraft instance before it touches config, cache or screens.
        Minecraft.func_71410_x().func_152344_a(new Runnable() {
            @Override
            public void run() {
                // Upload mode ignores the server's slot list: local slots fill the cache and are
                // sent back, while the server's enabled flag is kept.
                if (requestClientUpload) {
                    List<RadialSlotEntry> localSlots = MineAllConfig.getRadialSlotsSnapshot();
                    ClientStateCache.update(enabled, localSlots);
                    MineAllNetwork.INSTANCE.sendToServer(new PacketSyncClientSlots(localSlots));
                } else {
                    // Normal mode: the server's slots become both the cached state and the local
                    // config.
                    ClientStateCache.update(enabled, slots);
                    MineAllConfig.replaceLocalRadialSlots(slots);
                }
                Minecraft mc = Minecraft.func_71410_x();
                GuiScreen current = mc.field_71462_r;
                // Refresh an open radial screen last, after cache and config are updated, so it
                // reads the new values.
                if (current instanceof GuiMineAllRadial) {
                    ((GuiMineAllRadial) current).onStateSynced();
                }
            }
        });
    }
}
