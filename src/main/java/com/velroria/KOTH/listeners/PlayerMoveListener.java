/*
 * Tracks which players stand inside a running arena's cuboid and who holds control of it. A player
 * already attached to an arena is only checked for leaving it. On leaving, they are detached, the
 * countdown is reset if they were in control, and control passes to the next player inside or is
 * cleared. A player not attached is tested against each running arena. The first arena containing
 * them attaches them and gives them control if nobody has it.
 */
package com.velroria.KOTH.listeners;

import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.storage.KOTHPlayer;
import com.velroria.KOTH.storage.KOTHPlayerManager;
import com.velroria.KOTH.util.LocationUtil;
import com.velroria.KOTH.util.chat.Lang;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveListener implements Listener{

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event){
        Player player = event.getPlayer();
        // Only coordinates are compared, so turning the head without moving returns here.
        if(event.getFrom().getX() == event.getTo().getX()
                && event.getFrom().getY() == event.getTo().getY()
                && event.getFrom().getZ() == event.getTo().getZ()){
            return;
        }
        KOTHPlayer kPlayer = KOTHPlayerManager.get().getPlayer(player);
        // Dead players are skipped; PlayerDeathListener handles their removal.
        if(kPlayer.player.isDead()){
            return;
        }
        if(kPlayer.arena != null){
            final Arena arena = kPlayer.arena;
            // While the attached arena isn't running, the player stays attached and is never
            // checked against other arenas.
            if(!arena.isRunning()){
                return;
            }
            // The arena is treated as a box spanned by its min and max points.
            if(!LocationUtil.isInsideLocation(player.getLocation(), new Location[]{arena.getMinPoint(), arena.getMaxPoint()})){
                kPlayer.arena = null;
                arena.inside.remove(kPlayer);
                // For example, with inside [A, B] and A controlling, A walking out leaves inside
                // [B]. The countdown restarts and B controls.
                if(arena.main == kPlayer && !arena.inside.isEmpty()){
                    arena.resetSecondsLeft();
                    arena.main = arena.inside.get(0);
                    Bukkit.broadcastMessage(Lang.PREFIX
                            + Lang.KOTH_LOST_GAINED_CONTROL.toString().replace("%player",player.getName()).replace("%name",arena.getName()).replace("%incontrol",arena.main.player.getName()));
                }else{
                    // Reached when the leaver wasn't in control, or was in control with nobody
                    // else left.
                    if(kPlayer == arena.main){
                        arena.resetSecondsLeft();
                        arena.main = null;
                        Bukkit.broadcastMessage(Lang.PREFIX
                                + Lang.KOTH_LOST_CONTROL.toString().replace("%player",player.getName()).replace("%name",arena.getName()));
                    }
                    // The capture flag clears only once nobody remains inside, not on every exit.
                    if(arena.inside.isEmpty()){
                        arena.isCap = false;
                    }
                }
                return;
            }
            return;
        }
        // Once a player is in one arena, break stops the search. If arenas overlap, the one that
        // comes first from getArenas wins.
        for(final Arena arena : ArenaManager.getManager().getArenas()){
            if(!arena.isRunning()){
                continue;
            }
            if(LocationUtil.isInsideLocation(player.getLocation(), new Location[]{arena.getMinPoint(), arena.getMaxPoint()})){
                kPlayer.arena = arena;
                // A newcomer only takes control of an empty arena. Otherwise they queue in inside
                // behind the players already there.
                if(arena.main == null){
                    arena.main = kPlayer;
                    Bukkit.broadcastMessage(Lang.PREFIX
                            + Lang.KOTH_GAINED_CONTROL.toString().replace("%player",player.getName()).replace("%name",arena.getName()));
                }
                arena.inside.add(kPlayer);
                arena.isCap = true;
                break;
            }
        }
    }
}
