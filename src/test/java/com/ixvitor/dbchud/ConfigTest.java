/*
 * Checks that preInit reads back a hand-edited config file, clamps and parses what it finds, and
 * then rewrites the file. The file holds only six keys, so the test also expects the missing keys
 * to be written with their defaults while the edited values stay as they were.
 */
package com.ixvitor.dbchud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class ConfigTest {

    @Test
    public void editedSettingsAreReadBackClampedAndColoursParsed() throws Exception {
        // A fresh temporary directory gives a file no earlier run has written, so every key the
        // test does not write is missing.
        File cfg = new File(Files.createTempDirectory("dbchud").toFile(), "dbchud.cfg");
        Files.write(cfg.toPath(), Arrays.asList(
                "render.showKi=false",
                "render.scale=9",
                "sync.keepAliveTicks=40",
                "colors.name=#00FF00",
                "colors.hpText=FF112233",
                "colors.kiText=not a colour"), StandardCharsets.UTF_8);

        // preInit is dispatched to a CommonProxy, whose methods are all empty, so only the mod's
        // own loading runs.
        DBCHudMod.proxy = new CommonProxy();
        new DBCHudMod().preInit(new FMLPreInitializationEvent(cfg));

        assertFalse(Config.showKi);
        // A scale of 9 is expected back as 3.0, the clamped value.
        assertEquals(3.0F, Config.scale, 0.0F);
        assertEquals(40, Config.keepAliveTicks);
        // A colour written with a leading # is read as plain hex.
        assertEquals(0x00FF00, Config.nameColor);
        // The alpha byte of an eight-digit value is dropped: FF112233 becomes 0x112233.
        assertEquals(0x112233, Config.hpTextColor);
        // An unparsable colour falls back to the default 4FE0FF, the value the loading test finds
        // written for colors.kiText.
        assertEquals(0x4FE0FF, Config.kiTextColor);
        // The keys that were missing are written with their defaults; the edited ones stay.
        String written = new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8);
        assertTrue(written.contains("render.enabled=true"));
        assertTrue(written.contains("colors.hpText=FF112233"));
    }
}
