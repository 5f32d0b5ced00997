package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event: what the host hands to the listeners.
 */
public abstract class Event {
}
