// Stand-in for Minecraft's EntityPlayerSP: the client's player, sharing inventory and chat with its server player.
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public class EntityPlayerSP extends EntityPlayer {
    public final EntityPlayerMP serverPlayer;

    public EntityPlayerSP(EntityPlayerMP serverPlayer) {
        super(serverPlayer.field_70170_p, serverPlayer.func_110124_au());
        this.serverPlayer = serverPlayer;
        // Uses the server player's own inventory; Minecraft's client player keeps its own, synced
        // by packets.
        this.field_71071_by = serverPlayer.field_71071_by;
        this.received = serverPlayer.received;
    }

    @Override
    public void func_71053_j() {
        super.func_71053_j();
        serverPlayer.func_71053_j();
        Minecraft.func_71410_x().displayGuiScreen(null);
    }
}
