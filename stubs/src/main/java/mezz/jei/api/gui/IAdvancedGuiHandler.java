// Stand-in for JEI's IAdvancedGuiHandler: the areas of a container screen that JEI keeps clear.
package mezz.jei.api.gui;

import java.awt.Rectangle;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.inventory.GuiContainer;

public interface IAdvancedGuiHandler<T extends GuiContainer> {
    Class<T> getGuiContainerClass();

    @Nullable
    default List<Rectangle> getGuiExtraAreas(T guiContainer) {
        return null;
    }
}
