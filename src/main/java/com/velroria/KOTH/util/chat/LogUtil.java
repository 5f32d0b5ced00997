package com.velroria.KOTH.util.chat;

import java.util.logging.Level;

import org.bukkit.Bukkit;

public class LogUtil {

    /**
     * Logs a message to the console
     */
    public static void log(Level lvl, String logMsg) {
        // Goes to the server-wide logger rather than a plugin's own logger.
        Bukkit.getLogger().log(lvl, logMsg);
    }

    /**
     * Logs just a string on the console, kinda redundant since its System.out.println()
     */
    public static void log(String logMsg) {
        System.out.println(logMsg);
    }

}
