// Stand-in for Minecraft 1.7.10, the game that hosts the mod; not shipped with it.
package net.minecraft.client.settings;

public class GameSettings {
    /** GUI escondida (F1). */
    public boolean field_74319_N;
    /** 0 = primeira pessoa, 1 = terceira por tras, 2 = terceira pela frente. */
    public int field_74320_O;
}
