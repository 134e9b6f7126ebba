/*
 * Drives each part of the mod through the buses the host posts on: loading and the config file,
 * the network channel, server-tick sync, the toggle key, the allow-list check when the local
 * player joins, HUD drawing and cache clearing. All the tests share one TestHost, and with it one
 * mod, one Minecraft and one client world. Config and StatCache are static, so a test that changes
 * a value resets it, in a finally block where a failure could skip the reset. Private HudRenderer
 * methods are called by reflection to test rendering decisions that the allow-list would otherwise
 * hold back.
 */
package com.ixvitor.dbchud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.network.NetworkRegistry;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.WorldEvent;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/** One test a job of the mod, loaded and driven as the host does. */
public class DBCHudModTest {

    @Before
    public void loadMod() throws Exception {
        // load returns at once after the first call, so the mod is loaded once for the whole JVM.
        TestHost.load();
        // Entries left by earlier tests would otherwise satisfy this test's assertNotNull checks.
        StatCache.clear();
    }

    @Test
    public void loadingWritesDefaultsOpensTheChannelAndRegistersTheHandlers() throws Exception {
        // The config file starts empty, so after loading it holds every key with its default
        // value.
        String cfg = new String(Files.readAllBytes(TestHost.configFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(cfg.contains("render.maxDistance=48.0"));
        assertTrue(cfg.contains("colors.kiText=4FE0FF"));
        assertTrue(cfg.contains("sync.keepAliveTicks=100"));

        // The registered message reaches the client's handler through the channel.
        DBCHudMod.network.sendToAllAround(new HudDataMessage(77, 1, 2, 3, 4),
                new NetworkRegistry.TargetPoint(0, 0, 64, 0, 8));
        // The message's values are id, current body, maximum body, current ki and maximum ki, so 4
        // reaches maxEnergy. TargetPoint puts a range of 8 around the origin in dimension 0, where
        // the local player stands.
        assertEquals(4, StatCache.get(77).maxEnergy);

        // Forge bus: the renderer that ClientProxy registered.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(TestHost.clientWorld));
        // Posting an unload for the client world reaching the cache shows that ClientProxy
        // registered the renderer on the Forge bus.
        assertNull(StatCache.get(77));
        // FML bus: the mod's sync ticker.
        TestHost.serverPlayer(10, "Gohan", 3, 100, 500, 50, 200);
        // One full sync interval of ticks is enough for Gohan, 3 blocks away, to be sent.
        TestHost.serverTicks(Config.syncIntervalTicks);
        assertNotNull(StatCache.get(10));
    }

    @Test
    public void serverTicksSyncVitalsOfPlayersInRangeToTheClient() {
        TestHost.serverPlayer(11, "Trunks", 20, 150, 1500, 100, 999);
        TestHost.serverPlayer(12, "Far", 65, 150, 1500, 100, 999);
        TestHost.server.func_71203_ab().field_72404_b.add(new EntityPlayerMP(13, "NoJRMCore"));
        // Two intervals make sure at least one sync pass has run.
        TestHost.serverTicks(2 * Config.syncIntervalTicks);

        StatCache.StatEntry entry = StatCache.get(11);
        // Trunks's maxima come to ten times the attributes: 150 gives 1500 and 100 gives 1000. The
        // current 1500 shows as 1.5K and 999 as it is.
        assertEquals("1.5K", entry.bodyText);
        assertEquals(1500, entry.maxBody);
        assertEquals("999", entry.energyText);
        assertEquals(1000, entry.maxEnergy);
        // Far, 65 blocks out, is not synced under the default settings.
        assertNull(StatCache.get(12));
        // A player without JRMCore attributes is skipped rather than cached.
        assertNull(StatCache.get(13));
    }

    @Test
    public void theToggleKeyFlipsTheHudBackAndForth() {
        ClientRegistry.pressKey(Keyboard.KEY_G);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
        // G is not the toggle key, so enabled keeps its starting value of true.
        assertTrue(Config.enabled);
        ClientRegistry.pressKey(Keyboard.KEY_H);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
        assertFalse(Config.enabled);
        ClientRegistry.pressKey(Keyboard.KEY_H);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
        // The second H press restores true, which later tests rely on.
        assertTrue(Config.enabled);
    }

    @Test
    public void theLocalPlayerJoiningAnUnlistedServerOrSinglePlayerThrows() {
        EntityClientPlayerMP local = TestHost.mc.field_71439_g;
        // localhost is not on the allow-list, so the local player joining the client world throws.
        assertJoinThrows(local);
        ServerData server = TestHost.mc.currentServerData;
        // No current server data, as in single player, must throw as well.
        TestHost.mc.currentServerData = null;
        try {
            assertJoinThrows(local);
        } finally {
            // Restored so that later tests see the same server data again.
            TestHost.mc.currentServerData = server;
        }
        // These two posts are not wrapped in try: the check must ignore other players and other
        // worlds, or the test fails with the exception.
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(new EntityPlayer(14, "Other"), TestHost.clientWorld));
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(local, new World(false)));
    }

    private static void assertJoinThrows(Entity local) {
        try {
            MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(local, TestHost.clientWorld));
            fail("joined an unsupported environment");
        } catch (RuntimeException e) {
            assertEquals("DBCHUD: unsupported environment", e.getMessage());
        }
    }

    @Test
    public void theHudDrawsTheNameAndCachedValuesBehindTheAllowList() throws Exception {
        EntityPlayer near = new EntityPlayer(15, "Vegeta");
        near.setPosition(5, 64, 0);
        TestHost.clientWorld.field_73010_i.add(near);
        // Arguments are id, current and maximum body, then current and maximum ki.
        StatCache.update(15, 1500, 2000, 900, 1000);
        try {
            // The allow-list holds the HUD back on this server.
            MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1.0F));
            // The allow-list blocks the event-driven draw on this server.
            assertTrue(TestHost.mc.field_71466_p.drawn.isEmpty());

            // Calling the private renderHud directly draws what the event held back: the name,
            // then health, then ki, each in its configured colour.
            List<FontRenderer.DrawnText> drawn = TestHost.renderHud(new HudRenderer(), near);
            assertEquals(Arrays.asList("Vegeta", "1.5K", "900"), TestHost.texts(drawn));
            assertEquals(Config.nameColor, drawn.get(0).color);
            assertEquals(Config.hpTextColor, drawn.get(1).color);
            assertEquals(Config.kiTextColor, drawn.get(2).color);

            // The local player's position is held at eye level; its own panel stands as high above
            // its feet as another player's.
            EntityClientPlayerMP self = TestHost.mc.field_71439_g;
            // Near is placed at the local player's field_70163_u less field_70129_M, so both
            // panels should end up at the same height.
            near.setPosition(5, self.field_70163_u - self.field_70129_M, 0);
            TestHost.renderHud(new HudRenderer(), near);
            double nearPanelY = GL11.translatedY;
            TestHost.renderHud(new HudRenderer(), self);
            // GL11.translatedY holds the y of the last translation, so the two panel positions
            // must agree to within 1e-6.
            assertEquals(nearPanelY, GL11.translatedY, 1e-6);
        } finally {
            TestHost.clientWorld.field_73010_i.remove(near);
        }
    }

    @Test
    public void shouldRenderDecidesWhetherTheVanillaNameTagIsHidden() throws Exception {
        EntityPlayer near = new EntityPlayer(16, "Piccolo");
        near.setPosition(10, 64, 0);
        // The allow-list stays in force: the name tag is left alone on this server.
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Pre(near)));

        // Each case below changes one condition and undoes it before the next, so every assertion
        // isolates a single rule.
        assertTrue(shouldRender(near));
        near.sneaking = true;
        assertFalse(shouldRender(near));
        near.sneaking = false;
        near.invisible = true;
        assertFalse(shouldRender(near));
        near.invisible = false;
        near.hiddenBehindBlocks = true;
        assertFalse(shouldRender(near));
        Config.seeThroughBlocks = true;
        // seeThroughBlocks overrides the hidden-behind-blocks condition.
        assertTrue(shouldRender(near));
        Config.seeThroughBlocks = false;
        near.hiddenBehindBlocks = false;
        near.setPosition(Config.maxDistance + 1, 64, 0);
        // Measured from the origin, where the local player stands, one block past maxDistance is
        // too far.
        assertFalse(shouldRender(near));

        EntityClientPlayerMP self = TestHost.mc.field_71439_g;
        assertFalse(shouldRender(self));
        TestHost.mc.field_71474_y.field_74320_O = 1;
        // The local player's own panel is drawn only while field_74320_O is 1. The value is reset
        // to 0 for later tests.
        assertTrue(shouldRender(self));
        TestHost.mc.field_71474_y.field_74320_O = 0;
    }

    private static boolean shouldRender(EntityPlayer player) throws Exception {
        Method shouldRender = HudRenderer.class.getDeclaredMethod("shouldRender", Minecraft.class, EntityPlayer.class);
        shouldRender.setAccessible(true);
        // A new renderer is created on every call, so no renderer state carries over between
        // checks.
        return (Boolean) shouldRender.invoke(new HudRenderer(), TestHost.mc, player);
    }

    @Test
    public void theClientWorldUnloadingEmptiesTheCache() {
        StatCache.update(17, 1, 2, 3, 4);
        // The unload of a different World leaves the cache untouched. Only the client world's own
        // unload clears it.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(new World(false)));
        assertNotNull(StatCache.get(17));
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(TestHost.clientWorld));
        assertNull(StatCache.get(17));
    }
}
