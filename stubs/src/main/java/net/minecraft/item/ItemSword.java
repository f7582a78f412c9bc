// Stand-in for Minecraft's ItemSword: cuts cobweb, takes 2 damage a block.
package net.minecraft.item;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

public class ItemSword extends Item {
    public ItemSword(String name, String displayName, int maxDamage) {
        super(name, displayName);
        this.maxDamage = maxDamage;
    }

    @Override
    public int getDamagePerBlock() {
        // The sword takes two for every block, while Minecraft's takes none on blocks of zero
        // hardness.
        return 2;
    }

    @Override
    public float getDestroySpeed(ItemStack stack, IBlockState state) {
        Material m = state.func_185904_a();
        return m == Material.field_151569_G ? 15.0F : m == Material.field_151584_j ? 1.5F : 1.0F;
    }

    @Override
    public boolean canHarvestBlock(IBlockState state, ItemStack stack) {
        return state.func_185904_a() == Material.field_151569_G;
    }
}
