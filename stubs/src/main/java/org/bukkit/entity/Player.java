package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Stand-in for Bukkit's Player: a name, a place, permissions, an inventory of 36 slots, the
 * inventory open before them and a scoreboard. What the player is sent, hears and sees opened is
 * printed by the host.
 */
public class Player implements CommandSender {
    private final String name;
    private final Inventory inventory = new Inventory(null, 36, "inventory");
    private Scoreboard scoreboard;
    public Location location;
    public boolean dead;
    public boolean op;
    public final Set<String> permissions = new HashSet<>();
    public Inventory openedInventory;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.host.print("[" + name + "] ", message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public Location getLocation() {
        return location.clone();
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean isDead() {
        return dead;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // In this stub a sound becomes a chat line to the player, while Bukkit plays the sound and
        // sends no message.
        sendMessage("hears " + sound);
    }

    public Scoreboard getScoreboard() {
        // This stub gives null until a scoreboard is set, while Bukkit starts each player on the
        // main scoreboard.
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        openedInventory = inventory;
        sendMessage("opens \"" + inventory.getName() + "\"");
        Bukkit.host.printSlots(this, inventory);
    }

    public void closeInventory() {
        if (openedInventory != null)
            sendMessage("closes the inventory");
        openedInventory = null;
    }
}
