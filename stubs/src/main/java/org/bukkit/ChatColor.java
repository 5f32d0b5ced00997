package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours: the colours the plug-in names, handed on to bungeecord-chat.
 */
public enum ChatColor {
    YELLOW(net.md_5.bungee.api.ChatColor.YELLOW),
    GRAY(net.md_5.bungee.api.ChatColor.GRAY),
    DARK_RED(net.md_5.bungee.api.ChatColor.DARK_RED);

    private final net.md_5.bungee.api.ChatColor colour;

    ChatColor(net.md_5.bungee.api.ChatColor colour) {
        this.colour = colour;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
    }

    @Override
    public String toString() {
        return colour.toString();
    }
}
