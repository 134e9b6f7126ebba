/*
 * On the client, init registers the HUD renderer on the Forge event bus and the key toggle handler
 * on the FML bus.
 */
package com.ixvitor.dbchud;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLInitializationEvent;

import net.minecraftforge.common.MinecraftForge;

public class ClientProxy extends CommonProxy {

    @Override
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new HudRenderer());
        FMLCommonHandler.instance().bus().register(new KeyToggleHandler());
    }
}
