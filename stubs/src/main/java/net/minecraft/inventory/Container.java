// Stand-in for Minecraft's Container. Client and server share one inventory here, so there are no changes to send.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

public abstract class Container {
    public abstract boolean func_75145_c(EntityPlayer player);

    public void func_75142_b() {
    }
}
