// Stand-in for Minecraft 1.7.10, the game that hosts the mod; not shipped with it.
package net.minecraft.client.renderer.entity;

public class RenderManager {
    public static RenderManager field_78727_a = new RenderManager();
    /** Posicao da camera. */
    public static double field_78725_b;
    public static double field_78726_c;
    public static double field_78723_d;
    /** Yaw and pitch of the view. */
    public float field_78735_i;
    public float field_78732_j;
}
