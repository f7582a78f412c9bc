/*
 * Sends the server's view of a player's MineAll state to the client: the on/off flag, the radial
 * slots as strings, and a flag asking the client to upload its own slots instead. The handler
 * passes these straight to MineAll.proxy.onClientStateSynced without scheduling, leaving thread
 * handling to the proxy. CommonProxy's version does nothing, so only an overriding proxy reacts.
 */
package com.example.mineall.network;

import com.example.mineall.MineAll;
import com.example.mineall.config.RadialSlotEntry;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSyncState implements IMessage {

    private boolean enabled;
    private List<RadialSlotEntry> slots;
    private boolean requestClientUpload;

    public PacketSyncState() {
        this.slots = new ArrayList<RadialSlotEntry>();
    }

    public PacketSyncState(boolean enabled, List<RadialSlotEntry> slots) {
        // Defaults requestClientUpload to false, meaning the client should adopt these slots.
        this(enabled, slots, false);
    }

    public PacketSyncState(boolean enabled, List<RadialSlotEntry> slots, boolean requestClientUpload) {
        this.enabled = enabled;
        // slots must be non-null, and toBytes calls serialize on each entry, so entries must be
        // non-null too.
        this.slots = new ArrayList<RadialSlotEntry>(slots);
        this.requestClientUpload = requestClientUpload;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.enabled = buf.readBoolean();
        // Field order must match toBytes: enabled, requestClientUpload, count, then one string per
        // slot.
        this.requestClientUpload = buf.readBoolean();
        int size = buf.readInt();
        // The count is clamped to 0..64 on read; a sent size of 70 yields 64 slots, and a negative
        // size yields none.
        int safeSize = Math.max(0, Math.min(size, 64));
        this.slots = new ArrayList<RadialSlotEntry>(safeSize);
        for (int i = 0; i < safeSize; i++) {
            this.slots.add(RadialSlotEntry.deserialize(ByteBufUtils.readUTF8String(buf)));
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(this.enabled);
        buf.writeBoolean(this.requestClientUpload);
        buf.writeInt(this.slots.size());
        for (RadialSlotEntry entry : this.slots) {
            ByteBufUtils.writeUTF8String(buf, entry.serialize());
        }
    }

    public static class Handler implements IMessageHandler<PacketSyncState, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncState message, MessageContext ctx) {
            MineAll.proxy.onClientStateSynced(message.enabled, message.slots, message.requestClientUpload);
            return null;
        }
    }
}
