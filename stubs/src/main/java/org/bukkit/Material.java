package org.bukkit;

/**
 * Stand-in for Bukkit's materials: those the plug-in names, and two for tries.
 */
public enum Material {
    PAPER, STAINED_GLASS_PANE, INK_SACK, ARROW, DIAMOND, GOLD_INGOT
}
