// Stand-in for Minecraft 1.7.10, the game that hosts the mod; not shipped with it.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;

/** The client's own player. */
public class EntityClientPlayerMP extends EntityPlayer {
    public EntityClientPlayerMP(int entityId, String name) {
        super(entityId, name);
        // The game keeps its own player's position at eye level.
        field_70129_M = 1.62F;
    }

    /** Chat: printed to standard output. */
    public void func_145747_a(ChatComponentText message) {
        System.out.println("[chat] " + message);
    }
}
