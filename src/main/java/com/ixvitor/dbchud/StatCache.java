package com.ixvitor.dbchud;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Cache client-side das stats de outros jogadores (dados recebidos pela rede).
 * Thread-safe: todos os acessos sao sincronizados.
 *
 * Os numeros formatados (string) sao guardados junto, para o HUD nao precisar
 * reformatar a cada frame.
 */
public class StatCache {

    /**
     * There is one entry per entity id. update puts a new one in its place, so an entry that get
     * handed out is never rewritten under its reader.
     */
    public static class StatEntry {
        public int curBody;
        public int maxBody;
        public int curEnergy;
        public int maxEnergy;
        /** Texto ja formatado da vida; null enquanto nao gerado. */
        public String bodyText;
        /** Texto ja formatado da ki; null enquanto nao gerado. */
        public String energyText;
        /** currentTimeMillis da ultima atualizacao. */
        public long timestamp;
    }

    /** Entrada antiga demais nao desenha HUD (o jogador pode ter saido). */
    private static final long MAX_AGE_MS = 8000L;

    /**
     * The map is keyed by entity id and only touched under the class lock.
     */
    private static final Map<Integer, StatEntry> entries = new HashMap<Integer, StatEntry>();
    private static long lastPurge;

    /** Chamado pelo handler do pacote HudDataMessage. */
    public static synchronized void update(int entityId, int curBody, int maxBody,
                                           int curEnergy, int maxEnergy) {
        StatEntry previous = entries.get(entityId);
        StatEntry e = new StatEntry();
        if (previous != null) {
            e.curBody = previous.curBody;
            e.curEnergy = previous.curEnergy;
            e.bodyText = previous.bodyText;
            e.energyText = previous.energyText;
        }
        entries.put(entityId, e);
        // Reformata o texto so quando o numero de verdade mudou.
        if (e.bodyText == null || e.curBody != curBody) {
            e.bodyText = NumberFormatter.format(curBody);
        }
        if (e.energyText == null || e.curEnergy != curEnergy) {
            e.energyText = NumberFormatter.format(curEnergy);
        }
        // The comparisons above need the previous values, so the fields are overwritten only after
        // them.
        e.curBody = curBody;
        e.maxBody = maxBody;
        e.curEnergy = curEnergy;
        e.maxEnergy = maxEnergy;
        e.timestamp = System.currentTimeMillis();

        // Limpeza periodica de entradas velhas (evita vazar entityIds rodados).
        long now = e.timestamp;
        // Purging runs at most once every 30 s and only from update, dropping entries older than
        // 60 s. get already hides entries past 8 s, so the purge only frees memory.
        if (now - lastPurge > 30000L) {
            lastPurge = now;
            Iterator<Map.Entry<Integer, StatEntry>> it = entries.entrySet().iterator();
            while (it.hasNext()) {
                if (now - it.next().getValue().timestamp > 60000L) {
                    it.remove();
                }
            }
        }
    }

    /** Entrada se ainda estiver fresca, senao null. */
    public static synchronized StatEntry get(int entityId) {
        StatEntry e = entries.get(entityId);
        if (e == null) return null;
        // Stale entries stay in the map until a purge; they just stop being returned.
        if (System.currentTimeMillis() - e.timestamp > MAX_AGE_MS) return null;
        return e;
    }

    public static synchronized void clear() {
        // This drops every entry but leaves lastPurge as it is.
        entries.clear();
    }
}
