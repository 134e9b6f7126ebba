/*
 * Carries one player's health and ki readings from the server to clients in a fixed binary layout
 * of five ints. toBytes and fromBytes must keep the same field order, and the nested Handler
 * passes each received message into StatCache.
 */
package com.ixvitor.dbchud;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

public class HudDataMessage implements IMessage {
    /**
     * Entity id of the player the readings belong to, not a UUID.
     */
    public int entityId;
    public int health;
    public int maxHealth;
    public int ki;
    public int maxKi;

    public HudDataMessage() {}

    public HudDataMessage(int entityId, int health, int maxHealth, int ki, int maxKi) {
        this.entityId = entityId;
        this.health = health;
        this.maxHealth = maxHealth;
        this.ki = ki;
        this.maxKi = maxKi;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads must follow the exact order of toBytes below; swapping any two would silently mix
        // up values.
        this.entityId = buf.readInt();
        this.health = buf.readInt();
        this.maxHealth = buf.readInt();
        this.ki = buf.readInt();
        this.maxKi = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.entityId);
        buf.writeInt(this.health);
        buf.writeInt(this.maxHealth);
        buf.writeInt(this.ki);
        buf.writeInt(this.maxKi);
    }

    public static class Handler implements IMessageHandler<HudDataMessage, IMessage> {
        @Override
        public IMessage onMessage(HudDataMessage message, MessageContext ctx) {
            StatCache.update(message.entityId, message.health, message.maxHealth, message.ki, message.maxKi);
            return null;
        }
    }
}
