/*
 * Uploads a player's radial slot list from client to server as one UTF-8 string per slot, capped
 * at 16 entries on both write and read. The server handler passes the received list to
 * MineAllHandler.setPlayerRadialSlots inside a Runnable given to func_152344_a.
 */
package com.example.mineall.network;

import com.example.mineall.config.RadialSlotEntry;
import com.example.mineall.handler.MineAllHandler;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSyncClientSlots implements IMessage {

    private List<RadialSlotEntry> slots;

    public PacketSyncClientSlots() {
        this.slots = new ArrayList<RadialSlotEntry>();
    }

    public PacketSyncClientSlots(List<RadialSlotEntry> slots) {
        // Copies the list, so later changes by the caller don't alter what is sent; null becomes
        // an empty list.
        this.slots = slots != null ? new ArrayList<RadialSlotEntry>(slots) : new ArrayList<RadialSlotEntry>();
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        int rawSize = buf.readInt();
        // Clamps the count read from the wire into 0..16: a count of -5 reads no strings and 100
        // reads 16.
        int safeSize = Math.max(0, Math.min(rawSize, 16));
        this.slots = new ArrayList<RadialSlotEntry>(safeSize);
        for (int i = 0; i < safeSize; i++) {
            this.slots.add(RadialSlotEntry.deserialize(ByteBufUtils.readUTF8String(buf)));
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        int count = Math.min(this.slots.size(), 16);
        buf.writeInt(count);
        for (int i = 0; i < count; i++) {
            RadialSlotEntry entry = this.slots.get(i);
            // Null entries are written as "EMPTY", so each index still takes exactly one string
            // and positions stay aligned.
            ByteBufUtils.writeUTF8String(buf, entry != null ? entry.serialize() : "EMPTY");
        }
    }

    public static class Handler implements IMessageHandler<PacketSyncClientSlots, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncClientSlots message, MessageContext ctx) {
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    MineAllHandler.setPlayerRadialSlots(player, message.slots, true);
                }
            });
            return null;
        }
    }
}
