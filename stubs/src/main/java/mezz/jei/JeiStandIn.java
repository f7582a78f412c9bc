// Stand-in for JEI itself: runs the @JEIPlugin classes it is given, holds the item under the mouse, answers extra areas.
package mezz.jei;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mezz.jei.api.IJeiRuntime;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.gui.IAdvancedGuiHandler;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraftforge.fml.common.Loader;

public class JeiStandIn {
    private static final List<IAdvancedGuiHandler<?>> guiHandlers = new ArrayList<>();
    /** The ingredient under the mouse in JEI's list, set by the host. */
    public static Object ingredientUnderMouse;

    /** Runs before the mod loads, so the mod sees JEI as loaded. */
    public static void start() {
        Loader.markLoaded("jei");
    }

    public static void runPlugins(String... classNames) throws ReflectiveOperationException {
        IJeiRuntime runtime = new IJeiRuntime() {
            @Override
            public mezz.jei.api.IIngredientListOverlay getIngredientListOverlay() {
                return () -> ingredientUnderMouse;
            }

            @Override
            public mezz.jei.api.IBookmarkOverlay getBookmarkOverlay() {
                return () -> null;
            }
        };
        for (String name : classNames) {
            Class<?> type = Class.forName(name);
            if (!type.isAnnotationPresent(JEIPlugin.class)) continue;
            IModPlugin plugin = (IModPlugin) type.getDeclaredConstructor().newInstance();
            plugin.register(handlers -> guiHandlers.addAll(Arrays.asList(handlers)));
            plugin.onRuntimeAvailable(runtime);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<Rectangle> getGuiExtraAreas(GuiContainer gui) {
        List<Rectangle> areas = new ArrayList<>();
        for (IAdvancedGuiHandler handler : guiHandlers) {
            if (handler.getGuiContainerClass().isInstance(gui)) {
                List<Rectangle> extra = handler.getGuiExtraAreas(gui);
                if (extra != null) areas.addAll(extra);
            }
        }
        return areas;
    }
}
