// Stand-in for Minecraft 1.7.10, the game that hosts the mod; not shipped with it.
package net.minecraft.client;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.world.World;

/** The client. The host creates one and fills its fields. */
public class Minecraft {
    private static Minecraft instance;

    /** O jogador do proprio cliente. */
    public EntityClientPlayerMP field_71439_g;
    /** O mundo do cliente. */
    public World field_71441_e;
    public GameSettings field_71474_y = new GameSettings();
    public FontRenderer field_71466_p = new FontRenderer();
    /** The server the client is on; null in single player. Set by the host. */
    public ServerData currentServerData;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public ServerData func_147104_D() {
        return currentServerData;
    }
}
