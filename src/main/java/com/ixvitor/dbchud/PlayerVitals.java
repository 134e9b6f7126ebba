package com.ixvitor.dbchud;

import JinRyuu.JRMCore.JRMCoreH;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Leitura do estado vital de um jogador usando o JRMCoreH
 * (PlyrAttrbts + stat + NBT lido via getInt/getByte).
 *
 * STATs:
 *   2 = BODY (vida)   5 = ENERGY (ki)
 *
 * Tudo protegido por try/catch: qualquer falha na leitura retorna null.
 */
public class PlayerVitals {

    public static final int STAT_BODY = 2;
    public static final int STAT_ENERGY = 5;

    /**
     * Retorna { curBody, maxBody, curEnergy, maxEnergy } do jogador,
     * ou null se nao consegui ler valores validos.
     */
    public static int[] getVitals(EntityPlayer player) {
        try {
            int[] attr = JRMCoreH.PlyrAttrbts(player);
            // Indices up to STAT_ENERGY (5) are read below, so at least 6 values are required.
            if (attr == null || attr.length < 6) return null;

            byte powerType = JRMCoreH.getByte(player, "jrmcPwrtyp");
            byte race = JRMCoreH.getByte(player, "jrmcRace");
            byte playerClass = JRMCoreH.getByte(player, "jrmcClass");
            int bodyValue = attr[STAT_BODY];
            int energyValue = attr[STAT_ENERGY];

            // Converte o atributo cru no maximo de vida/ki.
            int maxBody = JRMCoreH.stat(player, STAT_BODY, powerType, STAT_BODY, bodyValue, race, playerClass, 0.0F);
            int maxKi = JRMCoreH.stat(player, STAT_ENERGY, powerType, STAT_ENERGY, energyValue, race, playerClass,
                    JRMCoreH.SklLvl_KiBs(player, powerType));

            // A non-positive maximum body means there is no usable reading. A zero ki maximum is
            // still accepted.
            if (maxBody <= 0) return null;

            // Leitura defensiva do "atual" so depois do maximo confirmado valido.
            int curBody = JRMCoreH.getInt(player, "jrmcBdy");
            int curKi = JRMCoreH.getInt(player, "jrmcEnrgy");

            // Current values are clamped into 0..max, e.g. curBody 120 with a maximum of 100
            // becomes 100.
            if (curBody < 0) curBody = 0;
            if (curBody > maxBody) curBody = maxBody;
            if (curKi < 0) curKi = 0;
            // Ki is capped only when its maximum is positive; with a zero maximum the raw current
            // value is kept.
            if (maxKi > 0 && curKi > maxKi) curKi = maxKi;

            return new int[] { curBody, maxBody, curKi, maxKi };
        } catch (Throwable t) {
            return null;
        }
    }
}
