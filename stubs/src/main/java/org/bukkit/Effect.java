package org.bukkit;

/**
 * Stand-in for Bukkit's particle effects: those the plug-in plays.
 */
public enum Effect {
    VILLAGER_THUNDERCLOUD, HAPPY_VILLAGER, WITCH_MAGIC
}
