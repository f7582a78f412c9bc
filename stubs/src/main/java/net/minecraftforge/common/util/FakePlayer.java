// Stand-in for Forge's FakePlayer: a server player that machines act as.
package net.minecraftforge.common.util;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;

public class FakePlayer extends EntityPlayerMP {
    public FakePlayer(WorldServer world, String name) {
        super(world.getServer(), world, name, UUID.nameUUIDFromBytes(("FakePlayer:" + name).getBytes()));
    }
}
