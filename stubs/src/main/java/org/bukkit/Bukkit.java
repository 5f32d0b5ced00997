package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

import standin.Host;

/**
 * Stand-in for Bukkit's static server access: every call goes to the running stand-in host.
 */
public final class Bukkit {
    /** The host that is running now; each new host sets itself here. */
    public static Host host;

    public static void broadcastMessage(String message) {
        host.print("[broadcast] ", message);
    }

    public static Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(host.online.values());
    }

    public static Player getPlayer(String name) {
        return host.online.get(name);
    }

    public static World getWorld(String name) {
        return host.world.getName().equals(name) ? host.world : null;
    }

    /**
     * In this stub each call makes a new manager, unlike Bukkit, which hands out the server's
     * single manager.
     */
    public static ScoreboardManager getScoreboardManager() {
        return new ScoreboardManager();
    }

    public static Logger getLogger() {
        return host.logger;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return host.dispatch(sender, commandLine);
    }

    public static CommandSender getConsoleSender() {
        return host.console;
    }

    public static PluginManager getPluginManager() {
        return host.pluginManager;
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }
}
