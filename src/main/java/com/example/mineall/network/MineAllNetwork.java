/*
 * Opens one Forge network channel named "mineall" and registers the mod's four message types on
 * it, each with its handler and the side that receives it. registerMessages must run before any of
 * these packets is sent, and on both sides with the same call order.
 */
package com.example.mineall.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class MineAllNetwork {

    public static final SimpleNetworkWrapper INSTANCE =
            NetworkRegistry.INSTANCE.newSimpleChannel("mineall");

    public static void registerMessages() {
        // Discriminators come from this counter in call order: 0 toggle, 1 state sync, 2 radial
        // action, 3 slot upload; reordering the calls renumbers them.
        int id = 0;
        INSTANCE.registerMessage(PacketToggleMineAll.Handler.class, PacketToggleMineAll.class,
                id++, Side.SERVER);
        INSTANCE.registerMessage(PacketSyncState.Handler.class, PacketSyncState.class,
                id++, Side.CLIENT);
        INSTANCE.registerMessage(PacketRadialAction.Handler.class, PacketRadialAction.class,
                id++, Side.SERVER);
        INSTANCE.registerMessage(PacketSyncClientSlots.Handler.class, PacketSyncClientSlots.class,
                id++, Side.SERVER);
    }
}
