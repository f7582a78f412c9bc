/*
 * Supplies Forge's in-game config screen for the mod. It reports that a config GUI exists and
 * builds a GuiConfig from the child elements of the loaded config's general category.
 */
package com.example.mineall.client.gui;

import com.example.mineall.MineAll;
import com.example.mineall.config.MineAllConfig;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraftforge.common.config.ConfigElement;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class MineAllGuiFactory implements IModGuiFactory {

    @Override
    public void initialize(Minecraft minecraftInstance) {
    }

    @Override
    public boolean hasConfigGui() {
        return true;
    }

    @Override
    public GuiScreen createConfigGui(GuiScreen parentScreen) {
        // The two false flags tell GuiConfig that editing these values requires neither a world
        // restart nor a game restart.
        return new GuiConfig(
                parentScreen,
                new ConfigElement(MineAllConfig.getConfig().getCategory("general"))
                        .getChildElements(),
                MineAll.MODID,
                false,
                false,
                I18n.func_135052_a("gui.mineall.config.title"));
    }

    @Override
    public Set<RuntimeOptionCategoryElement> runtimeGuiCategories() {
        // No runtime option categories are offered.
        return null;
    }
}
