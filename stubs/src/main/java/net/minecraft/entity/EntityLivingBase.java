// Stand-in for Minecraft's EntityLivingBase.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    public EntityLivingBase(World world) {
        super(world);
    }

    /**
     * Always empty here, while Minecraft's reads the hand.
     */
    public ItemStack func_184614_ca() {
        return ItemStack.field_190927_a;
    }
}
