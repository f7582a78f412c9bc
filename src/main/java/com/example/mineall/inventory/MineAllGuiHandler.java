package com.example.mineall.inventory;

import com.example.mineall.MineAll;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/**
 * GUI id 1 is the radial menu: the server side gets its container, the client side the screen
 * that the proxy makes.
 */
public class MineAllGuiHandler implements IGuiHandler {
    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        return ID == 1 ? new ContainerMineAllRadial() : null;
    }

    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        return ID == 1 ? MineAll.proxy.createRadialGuiScreen(new ContainerMineAllRadial(), player) : null;
    }
}
