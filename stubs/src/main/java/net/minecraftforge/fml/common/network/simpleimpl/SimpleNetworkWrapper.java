// Stand-in for FML's SimpleNetworkWrapper: every send goes through toBytes/fromBytes on a ByteBuf.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String channel;
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    private final Map<Side, Map<Integer, Class<?>[]>> receivers = new EnumMap<>(Side.class);

    public SimpleNetworkWrapper(String channel) {
        this.channel = channel;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        discriminators.put(type, discriminator);
        receivers.computeIfAbsent(side, s -> new HashMap<>()).put(discriminator, new Class<?>[] {type, handler});
    }

    /** Reaches the server as the client's player; without a client nothing is sent. */
    public void sendToServer(IMessage message) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null && mc.field_71439_g != null) {
            deliver(message, Side.SERVER, mc.field_71439_g.serverPlayer);
        }
    }

    /** Reaches the player's client; a player without a client gets nothing. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        if (player.hasClient) {
            deliver(message, Side.CLIENT, player);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(IMessage message, Side side, EntityPlayerMP player) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminators.get(message.getClass()));
        message.toBytes(buf);
        Class<?>[] receiver = receivers.getOrDefault(side, new HashMap<>()).get((int) buf.readByte());
        if (receiver == null) {
            throw new IllegalStateException("No " + side + " receiver on channel " + channel + " for " + message.getClass());
        }
        // Decodes and handles at once on the calling thread, making a new handler for each
        // message; FML sends the bytes over the network, handles them on a netty thread and reuses
        // one handler made at registration.
        try {
            IMessage decoded = (IMessage) receiver[0].getDeclaredConstructor().newInstance();
            decoded.fromBytes(buf);
            IMessageHandler handler = (IMessageHandler) receiver[1].getDeclaredConstructor().newInstance();
            IMessage reply = handler.onMessage(decoded, new MessageContext(player.connection, side));
            if (reply != null) {
                if (side == Side.SERVER) sendTo(reply, player);
                else sendToServer(reply);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
