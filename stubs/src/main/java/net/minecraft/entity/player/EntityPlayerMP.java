// Stand-in for Minecraft's EntityPlayerMP: a player on the server.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer implements ICommandSender {
    public final MinecraftServer server;
    public final String name;
    public final PlayerInteractionManager field_71134_c;
    public final NetHandlerPlayServer connection = new NetHandlerPlayServer(this);
    /** True for the integrated game's own player, whose packets reach a client. */
    public boolean hasClient;
    public int opLevel;

    public EntityPlayerMP(MinecraftServer server, WorldServer world, String name, UUID uuid) {
        super(world, uuid);
        this.server = server;
        this.name = name;
        this.field_71134_c = new PlayerInteractionManager(world, this);
        // The start spot is fixed, while Minecraft's uses the world spawn.
        func_70107_b(0.5D, 64.0D, 0.5D);
    }

    public WorldServer func_71121_q() {
        return (WorldServer) field_70170_p;
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        // Only the level counts, while Minecraft's lets anyone run a few commands, such as help.
        return opLevel >= permLevel;
    }
}
