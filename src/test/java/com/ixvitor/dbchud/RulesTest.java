/*
 * Pins the rules behind the mod's behaviour: number formatting, when the server sync resends a
 * player, how vitals are read and clamped from JRMCore, how long a cache entry lives, and the
 * order in which the HUD picks its values. TestHost gives players maxima of ten times their body
 * and energy attributes, which the worked numbers below rely on.
 */
package com.ixvitor.dbchud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import JinRyuu.JRMCore.JRMCoreH;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Before;
import org.junit.Test;

/** The rules the jobs rest on. */
public class RulesTest {

    @Before
    public void loadMod() throws Exception {
        TestHost.load();
        StatCache.clear();
    }

    @Test
    public void numberFormatterRoundsCarriesAndCaps() {
        assertEquals("999", NumberFormatter.format(999));
        // 1500 becomes 1.5K, with one decimal. 2000 becomes 2K, with the trailing .0 dropped.
        // 123456 becomes 123K, with no decimal once there are three digits.
        assertEquals("1.5K", NumberFormatter.format(1_500));
        assertEquals("2K", NumberFormatter.format(2_000));
        assertEquals("123K", NumberFormatter.format(123_456));
        // 999950 would round to 1000.0K, so it carries over to 1M. 999600 carries over the same
        // way.
        assertEquals("1M", NumberFormatter.format(999_950));
        assertEquals("1M", NumberFormatter.format(999_600));
        assertEquals("0", NumberFormatter.format(-5));
        // Long.MAX_VALUE is about 9.22e18. Divided by 1e12 it leaves 9223372 before the T, since T
        // is the largest suffix.
        assertEquals("9223372T", NumberFormatter.format(Long.MAX_VALUE));
    }

    @Test
    public void syncSendsChangesAtOnceUnchangedVitalsAtKeepAliveAndForgetsPlayersWhoLeft() {
        Config.syncIntervalTicks = 1;
        Config.keepAliveTicks = 20;
        // Sync runs every tick and unchanged vitals are resent every 20 ticks.
        TestHost.serverTicks(1);
        TestHost.serverPlayer(24, "Chiaotzu", 6, 100, 700, 50, 300);
        EntityPlayerMP player = TestHost.serverPlayer(20, "Krillin", 5, 100, 700, 50, 300);
        TestHost.serverTicks(1);
        // A newly seen player is sent on the first tick.
        assertNotNull(StatCache.get(20));

        StatCache.clear();
        TestHost.serverTicks(19);
        // With nothing changed, the player is not resent for 19 ticks, and the 20th tick resends
        // it.
        assertNull(StatCache.get(20));
        TestHost.serverTicks(1);
        assertNotNull(StatCache.get(20));

        StatCache.clear();
        JRMCoreH.setValue(player, "jrmcBdy", 10);
        TestHost.serverTicks(1);
        // A changed value is sent on the very next tick, without waiting for the keep-alive.
        assertEquals("10", StatCache.get(20).bodyText);

        List<?> players = TestHost.server.func_71203_ab().field_72404_b;
        players.remove(player);
        TestHost.serverTicks(1);
        TestHost.server.func_71203_ab().field_72404_b.add(player);
        StatCache.clear();
        TestHost.serverTicks(1);
        // After one tick off the list the player is forgotten, so on return it is sent at once, as
        // if new.
        assertNotNull(StatCache.get(20));
    }

    @Test
    public void vitalsAreClampedOrNullWhenJRMCoreCannotBeRead() {
        EntityPlayerMP player = new EntityPlayerMP(21, "Tien");
        JRMCoreH.setAttributes(player, 1, 1, 100, 1, 1, 50);
        JRMCoreH.setValue(player, "jrmcBdy", 5000);
        JRMCoreH.setValue(player, "jrmcEnrgy", -3);
        // With a body attribute of 100 and an energy attribute of 50, the maxima are 1000 and 500.
        // A body of 5000 is clamped to 1000 and ki of -3 is raised to 0.
        assertArrayEquals(new int[] {1000, 1000, 0, 500}, PlayerVitals.getVitals(player));

        // With a zero ki maximum the current ki is kept as it is.
        JRMCoreH.setAttributes(player, 1, 1, 100, 1, 1, 0);
        JRMCoreH.setValue(player, "jrmcEnrgy", 42);
        assertArrayEquals(new int[] {1000, 1000, 42, 0}, PlayerVitals.getVitals(player));

        JRMCoreH.setAttributes(player, 1, 1, 0, 1, 1, 50);
        // A body attribute of 0 gives null.
        assertNull(PlayerVitals.getVitals(player));
        JRMCoreH.setAttributes(player, 1, 1, 100, 1, 1);
        // So does an array of only five attributes, which has no energy entry.
        assertNull(PlayerVitals.getVitals(player));
        // An unknown race makes JRMCore throw.
        JRMCoreH.setAttributes(player, 1, 1, 100, 1, 1, 50);
        JRMCoreH.setValue(player, "jrmcRace", 99);
        // Race 99 falls outside the race table, the lookup throws, and getVitals returns null
        // instead of passing the exception on.
        assertNull(PlayerVitals.getVitals(player));
    }

    @Test
    public void aCacheEntryOlderThanEightSecondsIsNotReturned() {
        StatCache.update(22, 1, 2, 3, 4);
        StatCache.get(22).timestamp -= 7_000L;
        assertNotNull(StatCache.get(22));
        StatCache.get(22).timestamp -= 1_500L;
        // A timestamp 7000 ms back is still returned; 8500 ms back it is not.
        assertNull(StatCache.get(22));
    }

    @Test
    public void renderHudTakesTheCacheThenTheLocalJRMCoreValuesThenVanillaHealth() throws Exception {
        HudRenderer renderer = new HudRenderer();
        EntityPlayer self = TestHost.mc.field_71439_g;
        JRMCoreH.maxBody = 2000;
        JRMCoreH.curBody = 1500;
        JRMCoreH.maxEnergy = 1000;
        JRMCoreH.curEnergy = 500;
        // With no cache entry, the local player's own JRMCoreH values are used: 1500 shows as 1.5K
        // and 500 as it is.
        assertEquals(Arrays.asList("Local", "1.5K", "500"), TestHost.texts(TestHost.renderHud(renderer, self)));
        StatCache.update(self.func_145782_y(), 100, 200, 50, 60);
        // A cache entry takes precedence over those values.
        assertEquals(Arrays.asList("Local", "100", "50"), TestHost.texts(TestHost.renderHud(renderer, self)));

        EntityPlayer other = new EntityPlayer(23, "Yamcha");
        other.health = 15.7F;
        // Another player with no cache entry falls back to vanilla health: 15.7 is cut down to 15,
        // with no ki line.
        assertEquals(Arrays.asList("Yamcha", "15"), TestHost.texts(TestHost.renderHud(renderer, other)));
        other.maxHealth = 0.0F;
        // A vanilla maximum health of 0 draws nothing at all, not even the name.
        assertTrue(TestHost.renderHud(renderer, other).isEmpty());
    }
}
