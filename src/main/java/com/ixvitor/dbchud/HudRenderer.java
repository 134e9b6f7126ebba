/*
 * Draws a floating panel above players with the name, health and ki bars, and their numbers, and
 * hides the vanilla nameplate where the panel replaces it. onRenderWorldLast walks the client
 * world's players, filters them through shouldRender and calls renderHud. renderHud takes stats
 * from StatCache first, then from JRMCoreH's static fields for the local player, and otherwise
 * from vanilla health. It lays the panel out in pixel units, turns it toward the camera at the
 * player's head, draws untextured quads for bars and icons, and then draws text with textures on.
 * Formatted numbers are kept per entity id in textCache, which is cleared together with StatCache
 * when a client world unloads.
 */
package com.ixvitor.dbchud;

import JinRyuu.JRMCore.JRMCoreH;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.WorldEvent;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class HudRenderer {

    // Mascaras de pixels dos icones. Nao dependem da fonte do resource pack.
    private static final String[] HEART_GLYPH = new String[] {
        ".XX.XX.",
        "XWXXXXX",
        "XXXXXXX",
        ".XXXXX.",
        "..XXX..",
        "...X..."
    };

    /**
     * Each string is one pixel row drawn from the top-left. '.' is skipped, 'W' is a highlight
     * pixel, and any other character takes the glyph color. Both glyphs fit the 8-pixel icon slots
     * reserved in the text row.
     */
    private static final String[] KI_GLYPH = new String[] {
        "...XX.",
        "..XX..",
        ".XXXX.",
        "...XX.",
        "..XX..",
        ".XX..."
    };

    private static final int HP_COLOR = 0xFF4747;
    private static final int KI_COLOR = 0x4FE0FF;

    // Paletas das barras, amostradas pela porcentagem preenchida.
    private static final int[] HP_GRADIENT = new int[] {
        0xE01F2B, 0xFF6A1B, 0xFFD400, 0x8FE21C, 0x2ECC40
    };
    /**
     * Each bar samples its palette once by fill ratio: 50% health gives exactly the middle HP stop
     * 0xFFD400, and 50% ki gives 0x2E7FE0.
     */
    private static final int[] KI_GRADIENT = new int[] {
        0x123FA0, 0x2E7FE0, 0x5AD8FF
    };

    /** Cache de strings formatadas por entidade, com invalidacao por valor. */
    private final Map<Integer, CachedValues> textCache = new HashMap<Integer, CachedValues>();

    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        // Runs only for the client world. Clearing both caches keeps stats and strings keyed by
        // the old world's entity ids out of the next world.
        if (event.world.field_72995_K) {
            StatCache.clear();
            textCache.clear();
        }
    }

    /**
     * Ao entrar no mundo, valida o servidor; se nao for permitido,
     * o servidor e rejeitado.
     */
    @SubscribeEvent
    public void onEntityJoin(EntityJoinWorldEvent event) {
        if (!event.world.field_72995_K) return;
        // Only the local player's own join triggers the check, not every entity entering the
        // world.
        if (!(event.entity instanceof EntityClientPlayerMP)) return;
        if (!ServerAllowList.isAllowedServer()) {
            ServerAllowList.rejectUnsupported();
        }
    }

    @SubscribeEvent
    public void onRenderSpecials(RenderLivingEvent.Specials.Pre event) {
        if (!Config.enabled || !Config.hideVanillaName) return;
        if (!ServerAllowList.isAllowedServer()) return;
        if (!(event.entity instanceof EntityPlayer)) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        EntityPlayer player = (EntityPlayer) event.entity;
        // Uses the same shouldRender test as the draw loop, so the nameplate is cancelled exactly
        // for the players that loop would draw.
        if (shouldRender(mc, player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (!Config.enabled) return;
        if (mc.field_71441_e == null || mc.field_71439_g == null) return;
        if (!ServerAllowList.isAllowedServer()) return;
        // field_74319_N is the hidden-GUI flag that the renderInF1 key refers to.
        if (mc.field_71474_y.field_74319_N && !Config.renderInF1) return;

        List players = mc.field_71441_e.field_73010_i;
        int count = players.size();
        if (count == 0) return;

        for (int i = 0; i < count; i++) {
            EntityPlayer player = (EntityPlayer) players.get(i);
            if (shouldRender(mc, player)) {
                renderHud(mc, player, event.partialTicks);
            }
        }

        // textCache gains one entry per entity id it formats; past 128 entries it is wiped whole
        // and refilled on later frames.
        if (textCache.size() > 128) {
            textCache.clear();
        }
    }

    /**
     * Dead or zero-health players are rejected first. The local player also needs showSelf and a
     * third-person view. Other players are skipped when sneaking, invisible to the viewer, beyond
     * maxDistance, or out of sight unless seeThroughBlocks is on.
     */
    private boolean shouldRender(Minecraft mc, EntityPlayer player) {
        if (player.field_70128_L) return false;
        if (player.func_110143_aJ() <= 0.0F) return false;

        boolean isSelf = (player == mc.field_71439_g);
        if (isSelf) {
            if (!Config.showSelf) return false;
            if (mc.field_71474_y.field_74320_O == 0) return false;
        } else {
            if (player.func_70093_af()) return false;
            if (player.func_98034_c(mc.field_71439_g)) return false;

            // The squared distance is compared with maxDistance squared, which avoids a square
            // root; 48 blocks gives a limit of 2304.
            if (player.func_70068_e(mc.field_71439_g) > Config.maxDistance * Config.maxDistance) return false;

            if (!Config.seeThroughBlocks && !mc.field_71439_g.func_70685_l(player)) return false;
        }
        return true;
    }

    private void renderHud(Minecraft mc, EntityPlayer player, float partialTicks) {
        // Origem dos dados: cache de pacotes; senao, para o proprio jogador,
        // os valores do JRMCoreH; senao, HP vanilla.
        long body;
        long maxBody;
        long energy = -1L;
        long maxEnergy = -1L;
        String bodyText;
        String energyText = null;

        // A fresh network entry wins even for the local player. StatCache.get returns null for an
        // entry past its age limit, so stale data falls through to the next source.
        StatCache.StatEntry entry = StatCache.get(player.func_145782_y());
        boolean self = (player == mc.field_71439_g);

        if (entry != null) {
            body = entry.curBody;
            maxBody = entry.maxBody;
            energy = entry.curEnergy;
            maxEnergy = entry.maxEnergy;
            // Texto pronto do cache.
            bodyText = entry.bodyText;
            energyText = entry.energyText;
        } else if (self && JRMCoreH.maxBody > 0) {
            body = JRMCoreH.curBody;
            maxBody = JRMCoreH.maxBody;
            energy = JRMCoreH.curEnergy;
            maxEnergy = JRMCoreH.maxEnergy;
            CachedValues cv = getCachedValues(player.func_145782_y(), body, energy);
            bodyText = cv.bodyText;
            energyText = cv.energyText;
        } else {
            // In the vanilla fallback, energy stays -1, so hasEnergy is false and energyText stays
            // null. The -1 also tells getCachedValues to leave the ki text alone.
            body = (long) player.func_110143_aJ();
            maxBody = (long) player.func_110138_aP();
            bodyText = getCachedValues(player.func_145782_y(), body, -1L).bodyText;
        }

        if (maxBody <= 0L) return;

        boolean hasEnergy = Config.showKi && energy >= 0L && maxEnergy > 0L;
        // The division is done in double and then clamped: 1500 of 1000 gives 1.5 and draws as
        // full, and a negative value draws empty.
        float bodyRatio = clamp01((float) ((double) body / maxBody));
        float energyRatio = hasEnergy ? clamp01((float) ((double) energy / maxEnergy)) : 0.0F;

        FontRenderer font = mc.field_71466_p;

        // === Reserva a regua ANTES do push ===
        int textRowWidth = 0;
        if (Config.showValues) {
            // The row holds the 8-pixel heart slot and the HP text. With ki it adds 15 (a 3-pixel
            // gap, 4 from the separator to the icon, and the 8-pixel ki slot), the ki text, and 6
            // trailing pixels. Widths 20 and 30 give 79.
            textRowWidth = 8 + font.func_78256_a(bodyText);
            if (hasEnergy) {
                textRowWidth += 15 + font.func_78256_a(energyText) + 6;
            }
        }
        String displayName = Config.showName ? player.func_70005_c_() : null;
        int nameWidth = (displayName != null) ? font.func_78256_a(displayName) : 0;

        int barWidth = 74;
        // The panel is at least as wide as the 74-pixel HP bar, and a wider text row or name
        // stretches it. Only the background uses this width.
        int panelWidth = Math.max(barWidth, Math.max(textRowWidth, nameWidth));

        // The height is 8 for the HP bar, plus 10 each for the name and number rows, plus 8 for
        // the ki bar with its 3-pixel gap. With everything on it is 36.
        int panelHeight = 8;
        if (displayName != null) panelHeight += 10;
        if (Config.showValues) panelHeight += 10;
        if (hasEnergy && Config.showKiBar) panelHeight += 8;

        // === Projecao ===
        RenderManager rm = RenderManager.field_78727_a;
        // The position is interpolated between ticks and made relative to the RenderManager camera
        // origin. field_70129_M brings the local player, held at eye level, down to its feet.
        double x = lerp(player.field_70142_S, player.field_70165_t, partialTicks) - RenderManager.field_78725_b;
        double y = lerp(player.field_70137_T, player.field_70163_u, partialTicks) - player.field_70129_M - RenderManager.field_78726_c;
        double z = lerp(player.field_70136_U, player.field_70161_v, partialTicks) - RenderManager.field_78723_d;

        GL11.glPushMatrix();
        GL11.glTranslated(x, y + player.field_70131_O + Config.heightAbove, z);
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);
        // Rotating by the camera's negative yaw and then its pitch turns the panel toward the
        // viewer. In the front-facing third-person view (mode 2) the pitch is applied with the
        // opposite sign.
        GL11.glRotatef(-rm.field_78735_i, 0.0F, 1.0F, 0.0F);
        float viewSign = (mc.field_71474_y.field_74320_O == 2) ? -1.0F : 1.0F;
        GL11.glRotatef(viewSign * rm.field_78732_j, 1.0F, 0.0F, 0.0F);

        float scale = 0.02F * Config.scale;
        // At scale 1 this is 0.02 blocks per pixel, so the 74-pixel bar spans 1.48 blocks. The
        // negative X and Y make text read left to right and make Y grow downward as on screen, so
        // negative local Y is up.
        GL11.glScalef(-scale, -scale, scale);

        // With depth testing and depth writes off, the panel draws over blocks and hides nothing
        // drawn after it. Textures stay off for the colored quads until the font pass.
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDepthMask(false);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);

        // === Geometria ===
        int panelLeft = -panelWidth / 2;
        int panelTop = -panelHeight;

        if (Config.showBackground) {
            // The background reaches 3 pixels past the sides and top and 1 pixel below the bars.
            drawRect(panelLeft - 3, panelTop - 3, panelLeft + panelWidth + 3, 1, Config.backgroundColor, 0.45F);
        }

        int barX = -barWidth / 2;
        int kiBarOffset = (hasEnergy && Config.showKiBar) ? 8 : 0;
        // Without a ki bar the HP bar starts at Y -8 and ends at 0. With a ki bar it starts at
        // -16, so the 3-pixel gap and the 5-pixel ki bar end at 0.
        int hpBarY = -7 - kiBarOffset - 1;

        drawBar(barX, hpBarY, barWidth, 8, bodyRatio, HP_GRADIENT, 2);

        if (hasEnergy && Config.showKiBar) {
            int kiBarX = -30;
            drawBar(kiBarX, hpBarY + 8 + 3, 60, 5, energyRatio, KI_GRADIENT, 1);
        }

        // The number row sits 10 pixels above the HP bar: 8 for the text and a 2-pixel gap.
        int textRowY = hpBarY - 10;

        if (Config.showValues) {
            // Icons and the separator are drawn here while textures are off, and the text is drawn
            // in a later pass. The x offsets in both passes must match the width sum above.
            int textStartX = -textRowWidth / 2;

            drawGlyph(textStartX, textRowY + 1, HEART_GLYPH, HP_COLOR);

            if (hasEnergy) {
                // The 1-pixel separator sits 3 pixels after the HP text, and the ki icon starts 4
                // pixels after it.
                int separatorX = textStartX + 8 + font.func_78256_a(bodyText) + 3;
                drawRect(separatorX, textRowY, separatorX + 1, textRowY + 8, 0xAAAAAA, 0.8F);

                int kiGlyphX = separatorX + 4;
                drawGlyph(kiGlyphX, textRowY + 1, KI_GLYPH, KI_COLOR);
            }
        }

        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        if (displayName != null) {
            font.func_78261_a(displayName, -nameWidth / 2, panelTop, Config.nameColor);
        }

        if (Config.showValues) {
            int textStartX = -textRowWidth / 2;
            font.func_78261_a(bodyText, textStartX + 8, textRowY, Config.hpTextColor);

            if (hasEnergy) {
                // This is the ki icon's position plus its 8-pixel slot, i.e. offsets 3, 4 and 8
                // past the HP text.
                int kiTextX = textStartX + 8 + font.func_78256_a(bodyText) + 3 + 4 + 8;
                font.func_78261_a(energyText, kiTextX, textRowY, Config.kiTextColor);
            }
        }

        // === Restore state ===
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(true);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glPopMatrix();
    }

    /** Retorna strings cacheadas, atualizando apenas se os valores mudaram. */
    private CachedValues getCachedValues(int entityId, long body, long energy) {
        // A new entry starts with Long.MIN_VALUE sentinels, so the first call always formats.
        // Later calls reformat only the numbers that changed.
        CachedValues cached = textCache.get(entityId);
        if (cached == null) {
            cached = new CachedValues();
            textCache.put(entityId, cached);
        }
        if (cached.lastBody != body) {
            cached.lastBody = body;
            cached.bodyText = NumberFormatter.format(body);
        }
        // A negative energy skips the ki update and leaves energyText as it was, which is null if
        // it was never set.
        if (energy >= 0 && cached.lastEnergy != energy) {
            cached.lastEnergy = energy;
            cached.energyText = NumberFormatter.format(energy);
        }
        return cached;
    }

    private static double lerp(double from, double to, float partialTicks) {
        return from + (to - from) * partialTicks;
    }

    private static float clamp01(float value) {
        return value < 0.0F ? 0.0F : (value > 1.0F ? 1.0F : value);
    }

    /** Retangulo com alpha, desenhado como um quad. */
    private static void drawRect(int left, int top, int right, int bottom, int color, float alpha) {
        // An empty or inverted rectangle draws nothing. This method opens its own glBegin, so it
        // must not be called inside another batch.
        if (right <= left || bottom <= top) return;
        setColor(color, alpha);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex3f(left, bottom, 0.0F);
        GL11.glVertex3f(right, bottom, 0.0F);
        GL11.glVertex3f(right, top, 0.0F);
        GL11.glVertex3f(left, top, 0.0F);
        GL11.glEnd();
    }

    /**
     * Barra desenhada pixel a pixel: trilho escuro com pontas chanfradas e,
     * por cima, o preenchimento na cor da paleta, com brilho nas linhas de
     * cima e sombra nas de baixo.
     */
    private static void drawBar(int left, int top, int width, int height, float fillRatio,
                                 int[] gradient, int chamfer) {
        if (width <= 0 || height <= 0) return;

        float clamped = clamp01(fillRatio);
        // Filled pixels are counted from the bar's left edge, so a 74-pixel bar at 50% fills 37.
        int filled = Math.round(width * clamped);
        boolean full = filled >= width;
        // The whole fill uses one color, chosen by the fill ratio rather than per column.
        int baseColor = gradientSample(gradient, clamped);
        int innerHeight = height - 2;

        // A single GL_QUADS batch holds every pixel of the track and the fill, because drawPixel
        // only emits vertices.
        GL11.glBegin(GL11.GL_QUADS);

        // Trilho escuro, com as pontas chanfradas.
        for (int row = 0; row < height; row++) {
            int chamferOffset = chamferInset(row, height, chamfer);
            for (int col = chamferOffset; col < width - chamferOffset; col++) {
                drawPixel(left + col, top + row, 0x000000);
            }
        }

        // Preenchimento, linha por linha, uma borda de 1px para dentro do trilho.
        if (filled > 0 && innerHeight > 0) {
            for (int row = 1; row < height - 1; row++) {
                // The extra 1 leaves a dark border of track around the fill on every side.
                int chamferOffset = chamferInset(row, height, chamfer) + 1;

                int leftX = chamferOffset;
                int rightEdge = width - chamferOffset;
                // A partial fill is clipped to the row's own edge. Because filled counts from
                // column 0, a fill narrower than a row's inset leaves that row empty.
                int fillRightEdge = full ? rightEdge : Math.min(filled, rightEdge);
                int localRow = row - 1;

                // Brilho na primeira linha e na metade de cima, sombra embaixo.
                float factor;
                // A height-8 bar (inner height 6) shades its rows 1.35, 1.10, 1.10, 0.66, 0.66,
                // 0.50; the height-5 ki bar (inner height 3) gets 1.35, 1.10, 0.50.
                if (localRow == 0) factor = 1.35F;
                else if (localRow * 2 < innerHeight) factor = 1.10F;
                else if (localRow == innerHeight - 1) factor = 0.50F;
                else factor = 0.66F;
                int shaded = scaleColor(baseColor, factor);

                for (int col = leftX; col < fillRightEdge; col++) {
                    drawPixel(left + col, top + row, shaded);
                }
            }
        }

        GL11.glEnd();
    }

    /** Recuo das pontas de uma linha para formar o chanfro. */
    private static int chamferInset(int pos, int length, int chamfer) {
        if (chamfer <= 0) return 0;
        int distance = Math.min(pos, length - 1 - pos);
        // For example, with height 8 and chamfer 2, rows 0 and 7 are inset 2, rows 1 and 6 are
        // inset 1, and the rest 0.
        return distance < chamfer ? (chamfer - distance) : 0;
    }

    /** Gradiente multi-stop: amostra a paleta em t (0..1). */
    private static int gradientSample(int[] stops, float t) {
        // A t at or beyond either end returns that stop. With the 3- and 5-stop palettes here,
        // index + 1 stays in range. For HP, t 0.6 gives pos 2.4 and blends 0xFFD400 toward
        // 0x8FE21C by 0.4.
        if (t <= 0.0F) return stops[0];
        if (t >= 1.0F) return stops[stops.length - 1];
        float pos = t * (stops.length - 1);
        int index = (int) pos;
        return blendColor(stops[index], stops[index + 1], pos - index);
    }

    private static int blendColor(int colorA, int colorB, float t) {
        int ra = (colorA >> 16) & 0xFF, ga = (colorA >> 8) & 0xFF, ba = colorA & 0xFF;
        int rb = (colorB >> 16) & 0xFF, gb = (colorB >> 8) & 0xFF, bb = colorB & 0xFF;
        // Each channel is interpolated and truncated: red from 0xFF to 0x8F at 0.4 gives 255 -
        // 44.8, which becomes 210.
        int r = (int) (ra + (rb - ra) * t);
        int g = (int) (ga + (gb - ga) * t);
        int b = (int) (ba + (bb - ba) * t);
        return (r << 16) | (g << 8) | b;
    }

    private static int scaleColor(int color, float factor) {
        int r = (int) (((color >> 16) & 0xFF) * factor);
        int g = (int) (((color >> 8) & 0xFF) * factor);
        int b = (int) ((color & 0xFF) * factor);
        // Brightening can push a channel past 255, so each is capped: 0xFFD400 times 1.35 becomes
        // 0xFFFF00.
        if (r > 255) r = 255;
        if (g > 255) g = 255;
        if (b > 255) b = 255;
        return (r << 16) | (g << 8) | b;
    }

    /** Pixel (quad 1x1) com cor opaca; chamado dentro de um glBegin(GL_QUADS). */
    private static void drawPixel(int px, int py, int color) {
        // Always opaque. It emits only vertices, so the caller must already have a GL_QUADS batch
        // open.
        GL11.glColor4f(((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F,
                (color & 0xFF) / 255.0F, 1.0F);
        GL11.glVertex3f(px, py + 1, 0.0F);
        GL11.glVertex3f(px + 1, py + 1, 0.0F);
        GL11.glVertex3f(px + 1, py, 0.0F);
        GL11.glVertex3f(px, py, 0.0F);
    }

    /** Desenha uma mascara de pixels; 'W' sai em cor de brilho. */
    private static void drawGlyph(int startX, int startY, String[] glyph, int color) {
        // Opens its own GL_QUADS batch, so it must be called outside any other glBegin.
        GL11.glBegin(GL11.GL_QUADS);
        for (int row = 0; row < glyph.length; row++) {
            String line = glyph[row];
            for (int col = 0; col < line.length(); col++) {
                char token = line.charAt(col);
                if (token == '.') continue;

                int pixelColor = (token == 'W') ? 0xFFCCCC : color;
                setColor(pixelColor, 1.0F);
                float px = startX + col;
                float py = startY + row;
                GL11.glVertex3f(px, py + 1.0F, 0.0F);
                GL11.glVertex3f(px + 1.0F, py + 1.0F, 0.0F);
                GL11.glVertex3f(px + 1.0F, py, 0.0F);
                GL11.glVertex3f(px, py, 0.0F);
            }
        }
        GL11.glEnd();
    }

    private static void setColor(int color, float alpha) {
        GL11.glColor4f(((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F, (color & 0xFF) / 255.0F, alpha);
    }

    /**
     * Holds one entity's formatted strings together with the raw values they came from;
     * Long.MIN_VALUE means not yet formatted.
     */
    private static class CachedValues {
        long lastBody = Long.MIN_VALUE;
        long lastEnergy = Long.MIN_VALUE;
        String bodyText;
        String energyText;
    }
}
