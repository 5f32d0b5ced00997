package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's Plugin: a loaded plug-in.
 */
public interface Plugin {
    String getName();
}
