/*
 * Carries one radial-menu request from client to server: an action code plus a slot index, block
 * id and metadata, some unused by certain actions. Static factories build each request, and
 * toBytes and fromBytes encode the four fields in one fixed order. On the server the handler wraps
 * the work in a Runnable, applies the action through MineAllHandler, and reports results to the
 * player as coloured translated chat. It then sends the player's state back, so the client view
 * matches the server after every action.
 */
package com.example.mineall.network;

import com.example.mineall.MineAll;
import com.example.mineall.config.MineAllConfig;
import com.example.mineall.config.RadialSlotEntry;
import com.example.mineall.handler.MineAllHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketRadialAction implements IMessage {

    /**
     * Wire codes for the action byte; the handler compares against these, so sender and receiver
     * must agree. A code not listed here matches no branch and only triggers the final state sync.
     */
    public static final byte ACTION_OPEN_GUI = 0;
    public static final byte ACTION_TOGGLE_SLOT = 1;
    public static final byte ACTION_CLEAR_SLOT = 2;
    public static final byte ACTION_ASSIGN_BLOCK = 3;
    public static final byte ACTION_RESET_DEFAULTS = 4;
    public static final byte ACTION_REQUEST_SYNC = 5;

    private byte action;
    private int slotIndex;
    private String blockId;
    private int meta;

    /**
     * No-arg constructor used by the network layer, which then fills the fields in fromBytes;
     * blockId starts empty so the string writer is never handed null.
     */
    public PacketRadialAction() {
        this.blockId = "";
    }

    /**
     * Normalises inputs: a null blockId becomes empty and a negative meta is clamped, so meta -3
     * is sent as 0. slotIndex is kept exactly as given.
     */
    public PacketRadialAction(byte action, int slotIndex, String blockId, int meta) {
        this.action = action;
        this.slotIndex = slotIndex;
        this.blockId = blockId != null ? blockId : "";
        this.meta = Math.max(0, meta);
    }

    /**
     * Actions that target no slot use -1 as the index and send empty block data.
     */
    public static PacketRadialAction openGui() {
        return new PacketRadialAction(ACTION_OPEN_GUI, -1, "", 0);
    }

    public static PacketRadialAction toggleSlot(int slotIndex) {
        return new PacketRadialAction(ACTION_TOGGLE_SLOT, slotIndex, "", 0);
    }

    public static PacketRadialAction clearSlot(int slotIndex) {
        return new PacketRadialAction(ACTION_CLEAR_SLOT, slotIndex, "", 0);
    }

    /**
     * The only factory that carries a block; the server canonicalizes blockId before using it.
     */
    public static PacketRadialAction assignBlock(int slotIndex, String blockId, int meta) {
        return new PacketRadialAction(ACTION_ASSIGN_BLOCK, slotIndex, blockId, meta);
    }

    public static PacketRadialAction resetDefaults() {
        return new PacketRadialAction(ACTION_RESET_DEFAULTS, -1, "", 0);
    }

    /**
     * Must read in exactly the order toBytes writes: byte, int, UTF-8 string, int. Values read
     * here are not clamped, so meta arrives as sent.
     */
    @Override
    public void fromBytes(ByteBuf buf) {
        this.action = buf.readByte();
        this.slotIndex = buf.readInt();
        this.blockId = ByteBufUtils.readUTF8String(buf);
        this.meta = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(this.action);
        buf.writeInt(this.slotIndex);
        ByteBufUtils.writeUTF8String(buf, this.blockId);
        buf.writeInt(this.meta);
    }

    public static class Handler implements IMessageHandler<PacketRadialAction, IMessage> {
        @Override
        public IMessage onMessage(PacketRadialAction message, MessageContext ctx) {
            // onMessage runs on the network thread, so only the sending player is captured here
            // and all game changes go into the Runnable handed to func_152344_a.
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

            player.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    // A sync request and opening the GUI both return early; every other action,
                    // including unknown codes, falls through to the single sync at the end.
                    if (message.action == PacketRadialAction.ACTION_REQUEST_SYNC) {
                        MineAllHandler.syncPlayerState(player, false);
                        return;
                    }

                    if (message.action == PacketRadialAction.ACTION_OPEN_GUI) {
                        // State is pushed before the GUI opens so the client has current slots
                        // when the screen appears; the GUI id is 1 with zero coordinates.
                        MineAllHandler.syncPlayerState(player, false);
                        player.openGui(MineAll.instance, 1, player.field_70170_p, 0, 0, 0);
                        return;
                    }

                    if (message.action == PacketRadialAction.ACTION_TOGGLE_SLOT) {
                        RadialSlotEntry updated = MineAllHandler.togglePlayerRadialSlot(player, message.slotIndex);
                        // The glass notice is sent only when the toggle left the slot enabled and
                        // the slot holds glass; a null result sends nothing.
                        if (updated != null && updated.isEnabled() && updated.isGlassBlock()) {
                            sendColored(player, TextFormatting.YELLOW, "mineall.notice.glass_tool_only");
                        }
                    } else if (message.action == PacketRadialAction.ACTION_CLEAR_SLOT) {
                        MineAllHandler.clearPlayerRadialSlot(player, message.slotIndex);
                    } else if (message.action == PacketRadialAction.ACTION_ASSIGN_BLOCK) {
                        // Canonicalize first so the handler call, the glass check and both chat
                        // messages all use the same id.
                        String normalized = MineAllConfig.canonicalizeBlockId(message.blockId);
                        int assignedIndex = MineAllHandler.assignPlayerRadialBlock(player, message.slotIndex,
                                normalized, message.meta);
                        // A negative index means the assignment failed; the failure message still
                        // names the canonical id.
                        if (assignedIndex >= 0) {
                            sendColored(player, TextFormatting.GREEN, "mineall.command.added", normalized);
                            if (MineAllConfig.isGlassBlockId(normalized)) {
                                sendColored(player, TextFormatting.YELLOW, "mineall.notice.glass_tool_only");
                            }
                        } else {
                            sendColored(player, TextFormatting.RED, "mineall.command.add_failed", normalized);
                        }
                    } else if (message.action == PacketRadialAction.ACTION_RESET_DEFAULTS) {
                        MineAllHandler.resetPlayerRadialSlots(player);
                        sendColored(player, TextFormatting.GREEN, "mineall.command.reset");
                    }

                    // Runs after toggle, clear, assign and reset alike, so the client sees the
                    // outcome whether or not it succeeded.
                    MineAllHandler.syncPlayerState(player, false);
                }
            });

            // No reply message; the state packet sent above acts as the response.
            return null;
        }

        /**
         * The key's placeholders are filled from args, and color is applied to the whole component
         * before it is sent to the player.
         */
        private static void sendColored(EntityPlayerMP player, TextFormatting color,
                                        String key, Object... args) {
            TextComponentTranslation msg = new TextComponentTranslation(key, args);
            msg.func_150256_b().func_150238_a(color);
            player.func_145747_a(msg);
        }
    }
}
