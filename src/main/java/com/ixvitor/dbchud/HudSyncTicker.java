/*
 * Pushes each online player's health and ki values to nearby clients on a server-side tick
 * schedule, sending only when values change or a keep-alive period runs out. Every
 * Config.syncIntervalTicks ticks it reads vitals per player, compares them with the last values
 * sent, kept per UUID in playerStates, and sends a HudDataMessage through DBCHudMod.network when
 * needed. Entries for players no longer online are dropped at the end of each pass.
 */
package com.ixvitor.dbchud;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.NetworkRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class HudSyncTicker {

    /**
     * Last values sent for one player, plus ticks since that send, used for change detection and
     * keep-alive.
     */
    private static class PlayerHudState {
        int health;
        int maxHealth;
        int ki;
        int maxKi;
        int ticksSinceSend;
    }

    private final Map<UUID, PlayerHudState> playerStates = new HashMap<>();
    private int tickCounter = 0;

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires for both START and END phases; counting only END makes each game
        // tick count once.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;
        if (tickCounter < Config.syncIntervalTicks) return;
        // The real tick count since the last pass, added to every player's keep-alive timer; with
        // an interval of 5 and keep-alive of 20, an unchanged player is resent every fourth pass.
        int elapsedTicks = tickCounter;
        tickCounter = 0;

        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return;

        @SuppressWarnings("unchecked")
        List<EntityPlayerMP> players = server.func_71203_ab().field_72404_b;
        if (players.isEmpty()) {
            // With nobody online, all stored states are discarded.
            if (!playerStates.isEmpty()) playerStates.clear();
            return;
        }

        for (int i = 0; i < players.size(); i++) {
            EntityPlayerMP player = players.get(i);
            int[] stats = PlayerVitals.getVitals(player);
            // Players with no vitals get no state entry and no message this pass.
            if (stats == null) continue;

            PlayerHudState state = playerStates.get(player.func_110124_au());
            if (state == null) {
                state = new PlayerHudState();
                // A sentinel no real reading is expected to match, so a newly seen player counts
                // as changed and is sent at once.
                state.health = Integer.MIN_VALUE;
                playerStates.put(player.func_110124_au(), state);
            }

            state.ticksSinceSend += elapsedTicks;
            boolean changed = state.health != stats[0]
                    || state.maxHealth != stats[1]
                    || state.ki != stats[2]
                    || state.maxKi != stats[3];

            // The keep-alive branch resends unchanged values so clients are refreshed
            // periodically.
            if (changed || state.ticksSinceSend >= Config.keepAliveTicks) {
                state.health = stats[0];
                state.maxHealth = stats[1];
                state.ki = stats[2];
                state.maxKi = stats[3];
                state.ticksSinceSend = 0;

                // Limits delivery to clients in the player's dimension within Config.syncRange of
                // the player's position.
                NetworkRegistry.TargetPoint target = new NetworkRegistry.TargetPoint(
                        player.field_71093_bK, player.field_70165_t, player.field_70163_u, player.field_70161_v, Config.syncRange
                );
                DBCHudMod.network.sendToAllAround(
                        new HudDataMessage(player.func_145782_y(), stats[0], stats[1], stats[2], stats[3]),
                        target
                );
            }
        }

        // Pruning only runs when the map holds more entries than there are players, which avoids
        // the nested scan on most passes.
        if (playerStates.size() > players.size()) {
            Iterator<UUID> it = playerStates.keySet().iterator();
            while (it.hasNext()) {
                UUID uuid = it.next();
                boolean found = false;
                for (int i = 0; i < players.size(); i++) {
                    if (players.get(i).func_110124_au().equals(uuid)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the key set.
                    it.remove();
                }
            }
        }
    }
}
