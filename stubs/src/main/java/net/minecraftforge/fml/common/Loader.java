// Stand-in for FML's Loader: loads a mod as Forge does and answers which mods are loaded.
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.translation.LanguageMap;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.LogManager;

public class Loader {
    private static final Set<String> loadedIds = new HashSet<>();
    private static final List<Object> modInstances = new ArrayList<>();

    public static boolean isModLoaded(String modid) {
        return loadedIds.contains(modid);
    }

    public static void markLoaded(String modid) {
        loadedIds.add(modid);
    }

    /** Makes the mod, sets its instance and proxy fields, then runs pre-init and init. */
    public static Object loadMod(Class<?> modClass, Side side, File gameDir) throws Exception {
        Mod info = modClass.getAnnotation(Mod.class);
        markLoaded(info.modid());
        LanguageMap.load(info.modid());
        Object mod = modClass.getDeclaredConstructor().newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            Mod.Instance instance = field.getAnnotation(Mod.Instance.class);
            if (instance != null && (instance.value().isEmpty() || instance.value().equals(info.modid()))) {
                field.set(null, mod);
            }
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                String name = side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
                field.set(null, Class.forName(name).getDeclaredConstructor().newInstance());
            }
        }
        modInstances.add(mod);
        File configFile = new File(new File(gameDir, "config"), info.modid() + ".cfg");
        fire(mod, new FMLPreInitializationEvent(LogManager.getLogger(info.modid()), configFile));
        // No post-init event follows, unlike Forge, which sends FMLPostInitializationEvent after
        // init.
        fire(mod, new FMLInitializationEvent());
        return mod;
    }

    public static void serverStarting(MinecraftServer server) throws Exception {
        for (Object mod : modInstances) {
            fire(mod, new FMLServerStartingEvent(server));
        }
    }

    private static void fire(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterCount() == 1
                    && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(mod, event);
            }
        }
    }
}
