/*
 * Connects the mod to JEI. register adds a handler that reports the radial screen's extra areas to
 * JEI, and onRuntimeAvailable stores the runtime in a static field that getItemStackUnderMouse
 * reads. Until JEI delivers the runtime, the lookup returns null, so the drag handler starts no
 * drag.
 */
package com.example.mineall.compat.jei;

import com.example.mineall.client.gui.GuiMineAllRadial;

import java.awt.Rectangle;
import java.util.List;

import javax.annotation.Nullable;

import mezz.jei.api.IJeiRuntime;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.gui.IAdvancedGuiHandler;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * JEI との連携プラグイン。
 * GuiMineAllRadial を JEI が保護する除外エリアとして登録し、
 * JEI ランタイムを保持する。
 */
@SideOnly(Side.CLIENT)
@JEIPlugin
public class MineAllJeiPlugin implements IModPlugin {

    /** JEI ランタイムへの参照。JEI 導入時のみ利用され、非導入環境では参照されない。 */
    private static IJeiRuntime jeiRuntime;

    @Override
    public void register(IModRegistry registry) {
        registry.addAdvancedGuiHandlers(new RadialAdvancedGuiHandler());
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        jeiRuntime = runtime;
    }

    /** 現在マウス下にある JEI アイテムを返す。なければ null。 */
    @Nullable
    public static ItemStack getItemStackUnderMouse() {
        if (jeiRuntime == null) return null;
        // The ingredient list is checked first; bookmarks are checked only when the list has
        // nothing under the mouse.
        Object ingredient = jeiRuntime.getIngredientListOverlay().getIngredientUnderMouse();
        if (ingredient == null && jeiRuntime.getBookmarkOverlay() != null) {
            ingredient = jeiRuntime.getBookmarkOverlay().getIngredientUnderMouse();
        }
        // Ingredients that are not ItemStacks yield null, the same as nothing hovered.
        return (ingredient instanceof ItemStack) ? (ItemStack) ingredient : null;
    }

    private static final class RadialAdvancedGuiHandler
            implements IAdvancedGuiHandler<GuiMineAllRadial> {

        @Override
        public Class<GuiMineAllRadial> getGuiContainerClass() {
            return GuiMineAllRadial.class;
        }

        @Nullable
        @Override
        public List<Rectangle> getGuiExtraAreas(GuiMineAllRadial guiContainer) {
            // The rectangles come from the screen itself, so JEI keeps its overlays clear of the
            // areas the radial screen reports.
            return guiContainer.getExtraJeiAreas();
        }
    }
}
