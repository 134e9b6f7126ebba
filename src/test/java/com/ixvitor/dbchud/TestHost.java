package com.ixvitor.dbchud;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import JinRyuu.JRMCore.JRMCoreH;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

/**
 * Plays the host for the tests, once a JVM: a server, a client on localhost (not on the
 * allow-list) whose player stands at the origin, and the mod loaded through DBCHudMod.
 */
final class TestHost {
    static MinecraftServer server;
    static Minecraft mc;
    static World clientWorld;
    static File configFile;

    private TestHost() {}

    static void load() throws IOException {
        if (mc != null) return;
        server = new MinecraftServer();
        mc = new Minecraft();
        clientWorld = new World(true);
        mc.field_71441_e = clientWorld;
        mc.currentServerData = new ServerData("Test", "localhost:25565");
        mc.field_71439_g = new EntityClientPlayerMP(1, "Local");
        mc.field_71439_g.setPosition(0, 64, 0);
        clientWorld.field_73010_i.add(mc.field_71439_g);

        configFile = new File(Files.createTempDirectory("dbchud").toFile(), "dbchud.cfg");
        DBCHudMod.proxy = new ClientProxy();
        DBCHudMod mod = new DBCHudMod();
        mod.preInit(new FMLPreInitializationEvent(configFile));
        mod.init(new FMLInitializationEvent());
    }

    /**
     * A player on the server, x blocks from the origin, with JRMCore attributes that give maxima of
     * ten times bodyAttribute and energyAttribute (race 0), and current values body and energy.
     */
    @SuppressWarnings("unchecked")
    static EntityPlayerMP serverPlayer(int id, String name, double x, int bodyAttribute, int body,
                                       int energyAttribute, int energy) {
        EntityPlayerMP player = new EntityPlayerMP(id, name);
        player.setPosition(x, 64, 0);
        JRMCoreH.setAttributes(player, 1, 1, bodyAttribute, 1, 1, energyAttribute);
        JRMCoreH.setValue(player, "jrmcBdy", body);
        JRMCoreH.setValue(player, "jrmcEnrgy", energy);
        server.func_71203_ab().field_72404_b.add(player);
        return player;
    }

    static void serverTicks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
    }

    /** Calls HudRenderer's private renderHud and returns the texts it drew, in order. */
    static List<FontRenderer.DrawnText> renderHud(HudRenderer renderer, EntityPlayer player) throws Exception {
        mc.field_71466_p.drawn.clear();
        Method renderHud = HudRenderer.class.getDeclaredMethod("renderHud", Minecraft.class, EntityPlayer.class, float.class);
        renderHud.setAccessible(true);
        renderHud.invoke(renderer, mc, player, 1.0F);
        return new ArrayList<FontRenderer.DrawnText>(mc.field_71466_p.drawn);
    }

    static List<String> texts(List<FontRenderer.DrawnText> drawn) {
        List<String> texts = new ArrayList<String>();
        for (FontRenderer.DrawnText d : drawn) texts.add(d.text);
        return texts;
    }
}
