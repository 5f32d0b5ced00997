package org.bukkit;

/**
 * Stand-in for Bukkit's sounds: those the plug-in plays.
 */
public enum Sound {
    CLICK, NOTE_BASS_GUITAR
}
