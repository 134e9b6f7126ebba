// Stand-in for Minecraft 1.7.10, the game that hosts the mod; not shipped with it.
package net.minecraft.entity.player;

/** A player as the server holds it. */
public class EntityPlayerMP extends EntityPlayer {
    public EntityPlayerMP(int entityId, String name) {
        super(entityId, name);
    }
}
