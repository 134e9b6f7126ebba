// Stand-in for Minecraft 1.7.10, the game that hosts the mod; not shipped with it.
// The world has no blocks: line of sight is clear unless the host marks the target hiddenBehindBlocks.
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;

public class Entity {
    private final int entityId;
    /** Posicao atual e a do tick anterior. */
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70142_S;
    public double field_70137_T;
    public double field_70136_U;
    public float field_70131_O = 1.8F;
    /** How far posY stands above the feet: 0 but for the client's own player. */
    public float field_70129_M;
    /** Dimension. */
    public int field_71093_bK;
    /** Dead. */
    public boolean field_70128_L;
    /** Flags the host sets. */
    public boolean sneaking;
    public boolean invisible;
    public boolean hiddenBehindBlocks;

    /** The host gives the id: a client's copy of an entity carries its server entity's id. */
    public Entity(int entityId) {
        this.entityId = entityId;
    }

    public int func_145782_y() {
        return entityId;
    }

    public void setPosition(double x, double y, double z) {
        field_70165_t = field_70142_S = x;
        field_70163_u = field_70137_T = y;
        field_70161_v = field_70136_U = z;
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    public boolean func_98034_c(EntityPlayer viewer) {
        return invisible;
    }

    public double func_70068_e(Entity other) {
        double dx = field_70165_t - other.field_70165_t;
        double dy = field_70163_u - other.field_70163_u;
        double dz = field_70161_v - other.field_70161_v;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean func_70685_l(Entity target) {
        return !target.hiddenBehindBlocks;
    }
}
