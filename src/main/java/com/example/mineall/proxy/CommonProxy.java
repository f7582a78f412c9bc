/*
 * A default proxy whose hooks do nothing, with createRadialGuiScreen returning null; ClientProxy
 * overrides them with client behaviour.
 */
package com.example.mineall.proxy;

import com.example.mineall.config.RadialSlotEntry;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class CommonProxy {
    public void preInit(FMLPreInitializationEvent event) {
    }

    public void init(FMLInitializationEvent event) {
    }

    public Object createRadialGuiScreen(Container container, EntityPlayer player) {
        return null;
    }

    /**
     * Empty by default, so state syncs have no effect unless a subclass overrides this.
     */
    public void onClientStateSynced(boolean enabled, List<RadialSlotEntry> slots, boolean requestClientUpload) {
    }
}
