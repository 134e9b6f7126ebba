// Stand-in for Minecraft 1.7.10, the game that hosts the mod; not shipped with it.
package net.minecraft.client.multiplayer;

public class ServerData {
    /** The address, e.g. "localhost:25565". */
    public String field_78845_b;

    public ServerData(String name, String address) {
        this.field_78845_b = address;
    }
}
