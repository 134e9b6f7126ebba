// Stand-in for Minecraft 1.7.10, the game that hosts the mod; not shipped with it.
package net.minecraft.server;

import net.minecraft.server.management.ServerConfigurationManager;

/** The integrated or dedicated server. The host starts one, and it is the running server. */
public class MinecraftServer {
    private static MinecraftServer running;

    private final ServerConfigurationManager players = new ServerConfigurationManager();

    public MinecraftServer() {
        running = this;
    }

    public static MinecraftServer func_71276_C() {
        return running;
    }

    public ServerConfigurationManager func_71203_ab() {
        return players;
    }
}
