/*
 * Container that adds no slots of its own; its one override returns true for any player.
 */
package com.example.mineall.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

public class ContainerMineAllRadial extends Container {
    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        return true;
    }
}
