package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's BukkitRunnable: a task that the host runs on its ticks.
 */
public abstract class BukkitRunnable implements Runnable {

    /** Runs first after delay ticks (at least one), then every period ticks. */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Bukkit.host.schedule(this, delay, period);
    }
}
