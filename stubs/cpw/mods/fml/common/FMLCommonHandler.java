// Stand-in for Forge Mod Loader (FML), the host that loads the mod; not shipped with it.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    /** O barramento do FML (ticks, teclas); o do Forge e MinecraftForge.EVENT_BUS. */
    public EventBus bus() {
        return bus;
    }
}
