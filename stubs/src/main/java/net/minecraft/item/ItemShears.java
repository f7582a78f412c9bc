// Stand-in for Minecraft's ItemShears: fast on cobweb, leaves and wool.
package net.minecraft.item;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

public class ItemShears extends Item {
    public ItemShears(String name, String displayName, int maxDamage) {
        super(name, displayName);
        this.maxDamage = maxDamage;
    }

    @Override
    public float getDestroySpeed(ItemStack stack, IBlockState state) {
        Material m = state.func_185904_a();
        if (m == Material.field_151569_G || m == Material.field_151584_j) return 15.0F;
        return m == Material.field_151580_n ? 5.0F : 1.0F;
    }

    @Override
    public boolean canHarvestBlock(IBlockState state, ItemStack stack) {
        // Only cobweb's material counts here, while the game's shears also harvest redstone wire
        // and tripwire.
        return state.func_185904_a() == Material.field_151569_G;
    }
}
