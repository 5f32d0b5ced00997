package org.bukkit.scoreboard;

/**
 * Stand-in for Bukkit's display slots: the sidebar alone.
 */
public enum DisplaySlot {
    SIDEBAR
}
