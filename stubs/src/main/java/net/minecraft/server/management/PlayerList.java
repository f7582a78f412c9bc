// Stand-in for Minecraft's PlayerList: players log in, log out, respawn and change dimension.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent.Clone;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new ArrayList<>();
    private final Map<UUID, NBTTagCompound> savedData = new HashMap<>();
    private final Map<UUID, InventoryPlayer> savedInventories = new HashMap<>();
    /** One chat log a player id, kept over relogs and respawns as a client's chat is. */
    private final Map<UUID, List<String>> chats = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }

    /** Restores what was saved for this UUID; the integrated game's player gets the client. */
    public EntityPlayerMP login(String name, UUID uuid, boolean withClient) {
        EntityPlayerMP player = new EntityPlayerMP(server, server.world, name, uuid);
        if (savedData.containsKey(uuid)) {
            player.entityData = savedData.get(uuid).copy();
            player.field_71071_by = savedInventories.get(uuid);
        }
        add(player, withClient);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(EntityPlayerMP player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        savedData.put(player.func_110124_au(), player.getEntityData().copy());
        savedInventories.put(player.func_110124_au(), player.field_71071_by);
        players.remove(player);
        if (player.hasClient) Minecraft.func_71410_x().setPlayer(null);
    }

    /** A new player object with the same id: Clone, then Respawn, are posted. */
    public EntityPlayerMP respawn(EntityPlayerMP old) {
        // Only the op level carries over to the new player, and Clone always reports a death,
        // while Minecraft's respawn copies the player's state and reports no death on return from
        // the End.
        EntityPlayerMP player = new EntityPlayerMP(server, server.world, old.name, old.func_110124_au());
        player.opLevel = old.opLevel;
        players.remove(old);
        add(player, old.hasClient);
        MinecraftForge.EVENT_BUS.post(new Clone(player, old, true));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public void changeDimension(EntityPlayerMP player, int dimension) {
        // Only the dimension number changes, while Minecraft moves the player into the target
        // dimension's world.
        int from = player.dimension;
        player.dimension = dimension;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, dimension));
    }

    private void add(EntityPlayerMP player, boolean withClient) {
        player.hasClient = withClient;
        player.received = chats.computeIfAbsent(player.func_110124_au(), id -> new ArrayList<>());
        players.add(player);
        if (withClient) Minecraft.func_71410_x().setPlayer(player);
    }
}
