// Stand-in for Forge Mod Loader (FML), the host that loads the mod; not shipped with it.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;

/**
 * One channel. The process has at most one client, Minecraft's own: a message reaches it as bytes
 * and is read back into a new message of the registered class.
 */
public class SimpleNetworkWrapper {
    /**
     * FML sends this over the network to every player in range, but this stub only hands the bytes
     * to this process's own client player, and only when that player is in range.
     */
    private final String name;
    private final Map<Integer, Class<? extends IMessage>> messages = new HashMap<Integer, Class<? extends IMessage>>();
    private final Map<Integer, Class<?>> handlers = new HashMap<Integer, Class<?>>();
    private final Map<Integer, Side> sides = new HashMap<Integer, Side>();

    public SimpleNetworkWrapper(String name) {
        this.name = name;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int discriminator, Side side) {
        messages.put(discriminator, message);
        handlers.put(discriminator, handler);
        sides.put(discriminator, side);
    }

    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        int discriminator = -1;
        for (Map.Entry<Integer, Class<? extends IMessage>> e : messages.entrySet()) {
            if (e.getValue() == message.getClass()) discriminator = e.getKey();
        }
        if (discriminator < 0) {
            throw new IllegalArgumentException("No discriminator on channel " + name + " for " + message.getClass());
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminator);
        message.toBytes(buf);

        Minecraft mc = Minecraft.func_71410_x();
        Entity player = (mc == null) ? null : mc.field_71439_g;
        if (player == null || player.field_71093_bK != point.dimension) return;
        double dx = player.field_70165_t - point.x;
        double dy = player.field_70163_u - point.y;
        double dz = player.field_70161_v - point.z;
        if (dx * dx + dy * dy + dz * dz > point.range * point.range) return;
        deliver(buf);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(ByteBuf buf) {
        int discriminator = buf.readByte();
        if (sides.get(discriminator) != Side.CLIENT) return;
        try {
            IMessage received = messages.get(discriminator).newInstance();
            received.fromBytes(buf);
            IMessageHandler handler = (IMessageHandler) handlers.get(discriminator).newInstance();
            // The reply that onMessage returns is dropped here, where FML sends it back to the
            // sender.
            handler.onMessage(received, new MessageContext(Side.CLIENT));
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
