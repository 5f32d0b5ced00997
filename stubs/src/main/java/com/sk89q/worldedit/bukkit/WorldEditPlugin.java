package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for WorldEdit's Bukkit plug-in: //pos1 and //pos2 mark the block a player stands on,
 * and getSelection gives the cuboid of both.
 */
public class WorldEditPlugin extends JavaPlugin {
    private final Map<String, Location[]> positions = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player))
            return false;
        Location block = ((Player) sender).getLocation();
        block = new Location(block.getWorld(), block.getBlockX(), block.getBlockY(), block.getBlockZ());
        // In this stub any command name other than /pos1 sets the second position, unlike
        // WorldEdit, which has a handler of its own for each command.
        int index = command.getName().equals("/pos1") ? 0 : 1;
        positions.computeIfAbsent(sender.getName(), name -> new Location[2])[index] = block;
        sender.sendMessage((index == 0 ? "First" : "Second") + " position set to (" + block.getBlockX() + ", "
                + block.getBlockY() + ", " + block.getBlockZ() + ").");
        return true;
    }

    /** Null until both positions are set in one world. */
    public Selection getSelection(Player player) {
        Location[] corners = positions.get(player.getName());
        if (corners == null || corners[0] == null || corners[1] == null || corners[0].getWorld() != corners[1].getWorld())
            return null;
        Location a = corners[0], b = corners[1];
        return new Selection(new Location(a.getWorld(), Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ())),
                new Location(a.getWorld(), Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ())));
    }
}
