/*
 * An empty client-to-server message whose arrival alone asks the server to flip the sender's
 * MineAll on/off state. The handler captures the sending player and queues
 * MineAllHandler.togglePlayerState in a Runnable through func_152344_a instead of running it on
 * the network thread.
 */
package com.example.mineall.network;

import com.example.mineall.handler.MineAllHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketToggleMineAll implements IMessage {

    @Override
    public void fromBytes(ByteBuf buf) {
        // No data needed
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // No data needed
    }

    public static class Handler implements IMessageHandler<PacketToggleMineAll, IMessage> {
        @Override
        public IMessage onMessage(PacketToggleMineAll message, MessageContext ctx) {
            // The player comes from the server-side connection, so the message itself cannot
            // choose whose state is toggled.
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    MineAllHandler.togglePlayerState(player);
                }
            });
            return null;
        }
    }
}
