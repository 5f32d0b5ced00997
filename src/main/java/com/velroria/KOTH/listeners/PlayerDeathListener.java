/*
 * Takes a dying player out of the arena they were standing in and reassigns control the same way a
 * quit does. If others remain, the first entry in inside becomes the controller. If nobody
 * remains, control and the capture flag are cleared. The broadcasts are built from hard-coded
 * colours and text rather than Lang entries.
 */
package com.velroria.KOTH.listeners;

import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.storage.KOTHPlayer;
import com.velroria.KOTH.storage.KOTHPlayerManager;
import com.velroria.KOTH.util.chat.Lang;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener{

    @EventHandler
    public void onDeath(PlayerDeathEvent event){
        final Player player = event.getEntity();

        KOTHPlayer kPlayer = KOTHPlayerManager.get().getPlayer(player);
        if(kPlayer.arena != null){
            Arena arena = kPlayer.arena;
            // Removal comes before the isEmpty check, so the dead player is not counted as still
            // inside.
            arena.inside.remove(kPlayer);
            if(arena.main == kPlayer){
                if(arena.inside.isEmpty()){
                    arena.main = null;
                    arena.isCap = false;
                    Bukkit.broadcastMessage(Lang.PREFIX.toString()
                            + ChatColor.YELLOW + kPlayer.player.getName() + ChatColor.GRAY + " has lost control of "
                            + ChatColor.DARK_RED + arena.getName());
                }else{
                    // For example, with inside [A, B], A controlling and dying: inside becomes [B]
                    // and B takes control.
                    arena.main = arena.inside.get(0);
                    Bukkit.broadcastMessage(Lang.PREFIX.toString()
                            + ChatColor.YELLOW + kPlayer.player.getName() + ChatColor.GRAY + " has lost control, "
                            + ChatColor.YELLOW + arena.main.player.getName() + ChatColor.GRAY + " is now capturing "
                            + ChatColor.DARK_RED + arena.getName());
                }
            }
        }

    }
}
