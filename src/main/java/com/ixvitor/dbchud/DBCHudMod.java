/*
 * Acts as the mod's entry point. preInit loads Config, opens the mod's own network channel,
 * registers HudDataMessage as discriminator 0 with a client-side handler, and then runs the sided
 * proxy. init registers HudSyncTicker on the FML bus on both sides before the proxy's own init.
 */
package com.ixvitor.dbchud;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

/**
 * required-after makes this mod load after jinryuujrmcore and refuse to start without it; "*"
 * accepts any remote version of this mod.
 */
@Mod(modid = DBCHudMod.MODID, name = DBCHudMod.NAME, version = DBCHudMod.VERSION,
     dependencies = "required-after:jinryuujrmcore",
     acceptableRemoteVersions = "*")
public class DBCHudMod {

    public static final String MODID = "dbchud";
    public static final String NAME = "DBC Head HUD";
    public static final String VERSION = "1.0.0";

    @Mod.Instance(MODID)
    public static DBCHudMod instance;

    /**
     * FML fills this with ClientProxy on the client and CommonProxy on a dedicated server, so the
     * renderer and key handler are registered only client-side.
     */
    @SidedProxy(clientSide = "com.ixvitor.dbchud.ClientProxy",
                serverSide = "com.ixvitor.dbchud.CommonProxy")
    public static CommonProxy proxy;

    /** Canal de rede proprio. */
    public static SimpleNetworkWrapper network;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        Config.load(event.getSuggestedConfigurationFile());

        network = NetworkRegistry.INSTANCE.newSimpleChannel(MODID);
        network.registerMessage(HudDataMessage.Handler.class, HudDataMessage.class, 0, Side.CLIENT);

        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        FMLCommonHandler.instance().bus().register(new HudSyncTicker());
        proxy.init(event);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        proxy.postInit(event);
    }
}
