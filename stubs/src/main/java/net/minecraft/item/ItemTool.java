// Stand-in for Minecraft's ItemTool (pickaxes, axes): one tool class, a harvest level and an efficiency.
package net.minecraft.item;

import java.util.Collections;
import java.util.Set;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;

public class ItemTool extends Item {
    private final String toolClass;
    private final int level;
    private final float efficiency;

    public ItemTool(String name, String displayName, String toolClass, int level, float efficiency, int maxDamage) {
        super(name, displayName);
        this.toolClass = toolClass;
        this.level = level;
        this.efficiency = efficiency;
        this.maxDamage = maxDamage;
    }

    @Override
    public Set<String> getToolClasses(ItemStack stack) {
        return Collections.singleton(toolClass);
    }

    @Override
    public int getHarvestLevel(ItemStack stack, String toolClass, EntityPlayer player, IBlockState state) {
        return this.toolClass.equals(toolClass) ? level : -1;
    }

    @Override
    public float getDestroySpeed(ItemStack stack, IBlockState state) {
        // The tool is fast only on blocks that name its tool class, while Minecraft's tools are
        // also fast on fixed sets of blocks and materials.
        return toolClass.equals(state.func_177230_c().getHarvestTool(state)) ? efficiency : 1.0F;
    }

    @Override
    public boolean canHarvestBlock(IBlockState state, ItemStack stack) {
        return toolClass.equals(state.func_177230_c().getHarvestTool(state))
                && level >= state.func_177230_c().getHarvestLevel(state);
    }
}
