// Stand-in for Minecraft 1.7.10, the game that hosts the mod; not shipped with it.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

public class World {
    /** True for a client's world. */
    public final boolean field_72995_K;
    /** Os jogadores deste mundo. */
    @SuppressWarnings("rawtypes")
    public List field_73010_i = new ArrayList();

    public World(boolean remote) {
        this.field_72995_K = remote;
    }
}
