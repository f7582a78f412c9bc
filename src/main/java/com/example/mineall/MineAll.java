/*
 * Entry point that ties the mod into Forge's lifecycle. Pre-initialization captures the logger,
 * loads the config from the suggested file, registers network messages, the GUI handler and an
 * event handler, and then hands off to the side-specific proxy. Initialization only forwards to
 * the proxy and logs. Server start registers the mineall command.
 */
package com.example.mineall;

import com.example.mineall.command.CommandMineAll;
import com.example.mineall.config.MineAllConfig;
import com.example.mineall.handler.MineAllHandler;
import com.example.mineall.inventory.MineAllGuiHandler;
import com.example.mineall.network.MineAllNetwork;
import com.example.mineall.proxy.CommonProxy;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

import org.apache.logging.log4j.Logger;

@Mod(modid = MineAll.MODID, name = MineAll.NAME, version = MineAll.VERSION,
     guiFactory = "com.example.mineall.client.gui.MineAllGuiFactory")
public class MineAll {

    public static final String MODID = "mineall";
    public static final String NAME = "MineAll";
    public static final String VERSION = "1.0.0";

    @Mod.Instance(MODID)
    public static MineAll instance;

    /**
     * Forge injects ClientProxy on the client and CommonProxy on the server side, so the proxy
     * calls below run whichever side's code applies.
     */
    @SidedProxy(
        clientSide = "com.example.mineall.proxy.ClientProxy",
        serverSide = "com.example.mineall.proxy.CommonProxy")
    public static CommonProxy proxy;

    public static Logger logger;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        logger = event.getModLog();
        // The config loads first here, ahead of every registration and the proxy call.
        MineAllConfig.init(event.getSuggestedConfigurationFile());
        MineAllNetwork.registerMessages();
        // Needs the instance field, which Forge fills through @Mod.Instance before preInit runs.
        NetworkRegistry.INSTANCE.registerGuiHandler(instance, new MineAllGuiHandler());
        MinecraftForge.EVENT_BUS.register(new MineAllHandler());
        // The proxy is called only after the shared registrations above are done.
        proxy.preInit(event);
        logger.info("{} ({}) の事前初期化が完了しました。", NAME, MODID);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init(event);
        logger.info("{} ({}) の初期化が完了しました。", NAME, MODID);
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandMineAll());
    }
}
