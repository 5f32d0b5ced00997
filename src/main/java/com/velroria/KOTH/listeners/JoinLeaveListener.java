/*
 * Keeps the KOTH player records and arena state in step with players joining and quitting. On
 * join, the player is added to the running arena's board when that arena has its scoreboard flag
 * set, and then registered with KOTHPlayerManager. On quit, the player gets a fresh scoreboard and
 * is removed from any arena they were inside. If they held control, it passes to the first
 * remaining player, or is cleared along with the capture flag when nobody is left, with a
 * broadcast either way. Only after that is their record dropped.
 */
package com.velroria.KOTH.listeners;

import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.storage.KOTHPlayer;
import com.velroria.KOTH.storage.KOTHPlayerManager;
import com.velroria.KOTH.util.chat.Lang;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinLeaveListener implements Listener{

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
        if(ArenaManager.getManager().getRunningArena() != null){
            if(ArenaManager.getManager().getRunningArena().scoreboard){
                ArenaManager.getManager().getRunningArena().board.add(player);
            }
        }
        KOTHPlayerManager.get().addPlayer(player);
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent event){
        final Player player = event.getPlayer();

        // The record is assumed to exist because onJoin registered it. It is read here, before
        // removePlayer at the end, so the arena cleanup can still use it.
        KOTHPlayer kPlayer = KOTHPlayerManager.get().getPlayer(player);
        // Replaces whatever board the player had with a new empty one from the server's scoreboard
        // manager.
        player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
        if(kPlayer.arena != null){
            Arena arena = kPlayer.arena;
            arena.inside.remove(kPlayer);
            if(arena.main == kPlayer){
                // The leaver has already been removed from inside, so an empty list here means
                // nobody else is left to take control.
                if (arena.inside.isEmpty()) {
                    arena.main = null;
                    arena.isCap = false;
                    Bukkit.broadcastMessage(Lang.PREFIX
                            + Lang.KOTH_LOST_CONTROL.toString().replace("%player",player.getName()).replace("%name",arena.getName()));
                }else{
                    // The successor is whoever sits first in inside. PlayerMoveListener appends
                    // players in the order they entered.
                    arena.main = arena.inside.get(0);
                    Bukkit.broadcastMessage(Lang.PREFIX
                            + Lang.KOTH_LOST_GAINED_CONTROL.toString().replace("%player",player.getName()).replace("%name",arena.getName()).replace("%incontrol",arena.main.player.getName()));
                }
            }
        }
        KOTHPlayerManager.get().removePlayer(player);
    }
}
