// Stand-in for Minecraft 1.7.10, the game that hosts the mod; not shipped with it.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

/** The server's player list. */
public class ServerConfigurationManager {
    /** Os EntityPlayerMP conectados. */
    @SuppressWarnings("rawtypes")
    public final List field_72404_b = new ArrayList();
}
