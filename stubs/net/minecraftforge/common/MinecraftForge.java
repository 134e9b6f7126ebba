// Stand-in for Minecraft Forge, the host that loads the mod; not shipped with it.
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /** O barramento do Forge (render, mundo, entidades). */
    public static final EventBus EVENT_BUS = new EventBus();
}
