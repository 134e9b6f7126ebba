/*
 * Holds every HUD and sync setting as a mutable static that other classes read directly. Each
 * field's initializer is its default. load passes the current value to Forge's Configuration as
 * the default, so a key missing from the file is written with that value and a key already present
 * overwrites the field. Configuration clamps numeric keys to the min and max given per key, and
 * colors pass through readColor as 24-bit RRGGBB ints. load must run before anything reads the
 * fields, and the mod's preInit does this first.
 */
package com.ixvitor.dbchud;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

/**
 * Configuracao centralizada. Tudo vai para o arquivo .cfg do Forge.
 */
public class Config {

    // === Render ===
    public static boolean enabled = true;
    public static double maxDistance = 48.0D;
    public static float scale = 1.0F;
    /**
     * Added in blocks to the top of the player's bounding box in HudRenderer, so the negative
     * default puts the panel's anchor below that top.
     */
    public static float heightAbove = -1.4F;
    public static boolean showBackground = false;
    public static boolean showSelf = true;
    /**
     * Only decides whether the line-of-sight check runs for other players; the panel itself is
     * always drawn with depth testing off.
     */
    public static boolean seeThroughBlocks = false;
    public static boolean hideVanillaName = true;
    public static boolean showName = true;
    public static boolean showValues = true;
    public static boolean showKi = true;
    public static boolean showKiBar = true;
    public static boolean renderInF1 = false;

    // === Cores ===
    public static int nameColor = 0xFFFFFF;
    public static int hpTextColor = 0xFF4747;
    public static int kiTextColor = 0x4FE0FF;
    public static int hpBarStartColor = 0x1F8A2E;
    public static int hpBarEndColor = 0x7CF94C;
    public static int kiBarStartColor = 0x1B4FD8;
    public static int kiBarEndColor = 0x53E8FF;
    /**
     * Used at 45% alpha behind the panel when showBackground is on.
     */
    public static int backgroundColor = 0x1A1A1A;

    // === Sync / multiplayer ===
    /** Intervalo (ticks) entre checagens do servidor. */
    public static int syncIntervalTicks = 10;
    /** Reenvio periodico sem mudanca (ticks). */
    public static int keepAliveTicks = 100;
    /** Raio (blocos) em que os dados sao enviados aos outros jogadores. */
    public static double syncRange = 64.0D;

    /**
     * Keys are read in order. The finally block writes the file back only when Configuration
     * reports a change, such as keys added on a first run, and it also runs if a read throws.
     */
    public static void load(File configFile) {
        Configuration cfg = new Configuration(configFile);
        try {
            cfg.load();

            enabled = cfg.getBoolean("enabled", "render", enabled,
                    "Ativa/desativa o HUD (tecla H no jogo tambem alterna)");
            // The double is narrowed to float for the call and widened back, so a stored value can
            // come back with float rounding.
            maxDistance = cfg.getFloat("maxDistance", "render", (float) maxDistance, 8.0F, 256.0F,
                    "Distancia maxima para renderizar o HUD");
            scale = cfg.getFloat("scale", "render", scale, 0.3F, 3.0F,
                    "Escala do HUD");
            heightAbove = cfg.getFloat("heightAbove", "render", heightAbove, -3.0F, 3.0F,
                    "Altura do HUD acima da cabeca");
            showBackground = cfg.getBoolean("showBackground", "render", showBackground,
                    "Desenha um painel de fundo atras do HUD");
            showSelf = cfg.getBoolean("showSelf", "render", showSelf,
                    "Mostra o HUD no proprio jogador em 3a pessoa");
            seeThroughBlocks = cfg.getBoolean("seeThroughBlocks", "render", seeThroughBlocks,
                    "Renderiza o HUD atraves de blocos");
            hideVanillaName = cfg.getBoolean("hideVanillaName", "render", hideVanillaName,
                    "Esconde o nick padrao do Minecraft");
            showName = cfg.getBoolean("showName", "render", showName,
                    "Mostra o nick no HUD");
            showValues = cfg.getBoolean("showValues", "render", showValues,
                    "Mostra os numeros de vida/ki");
            showKi = cfg.getBoolean("showKi", "render", showKi,
                    "Mostra o ki");
            showKiBar = cfg.getBoolean("showKiBar", "render", showKiBar,
                    "Mostra a barra de ki");
            renderInF1 = cfg.getBoolean("renderInF1", "render", renderInF1,
                    "Renderiza mesmo com o HUD escondido (F1)");

            nameColor = readColor(cfg, "name", "colors", nameColor);
            hpTextColor = readColor(cfg, "hpText", "colors", hpTextColor);
            kiTextColor = readColor(cfg, "kiText", "colors", kiTextColor);
            hpBarStartColor = readColor(cfg, "hpBarStart", "colors", hpBarStartColor);
            hpBarEndColor = readColor(cfg, "hpBarEnd", "colors", hpBarEndColor);
            kiBarStartColor = readColor(cfg, "kiBarStart", "colors", kiBarStartColor);
            kiBarEndColor = readColor(cfg, "kiBarEnd", "colors", kiBarEndColor);
            backgroundColor = readColor(cfg, "background", "colors", backgroundColor);

            // Range 1 to 100 ticks; at 20 ticks per second the default 10 is half a second.
            syncIntervalTicks = cfg.getInt("syncIntervalTicks", "sync", syncIntervalTicks, 1, 100,
                    "Intervalo em ticks entre checagens de mudanca no servidor (10 = 0.5s)");
            keepAliveTicks = cfg.getInt("keepAliveTicks", "sync", keepAliveTicks, 20, 1200,
                    "Reenvio periodico mesmo sem mudanca (para quem acabou de chegar perto)");
            syncRange = cfg.getFloat("syncRange", "sync", (float) syncRange, 16.0F, 256.0F,
                    "Raio (blocos) em que os dados sao enviados aos outros clientes");
        } finally {
            if (cfg.hasChanged()) cfg.save();
        }
    }

    /**
     * The default is written as six uppercase hex digits, so 0xFF4747 becomes "FF4747"; whatever
     * the file holds is then parsed.
     */
    private static int readColor(Configuration cfg, String name, String category, int def) {
        String value = cfg.getString(name, category,
                String.format("%06X", def), "Cor em hexadecimal RRGGBB");
        try {
            // Every '#' is removed and spaces are trimmed before parsing in base 16. The mask
            // keeps only the low 24 bits, so "#1FF4747" yields 0xFF4747.
            return (int) (Long.parseLong(value.replace("#", "").trim(), 16) & 0xFFFFFFL);
        } catch (NumberFormatException e) {
            // Text that is not hex, or a number too large for a long, falls back to the default
            // instead of failing the load.
            return def;
        }
    }
}
