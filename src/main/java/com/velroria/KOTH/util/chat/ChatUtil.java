package com.velroria.KOTH.util.chat;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ChatUtil {

	/**
	 * Sends the message with its &-colour codes translated; "\n" in it starts a new line.
	 */
	public static void sendMessage(CommandSender sender, String message) {
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
	}
}
