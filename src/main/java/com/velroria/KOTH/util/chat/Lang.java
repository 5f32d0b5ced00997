/*
 * Lists the chat messages, each with a config path and a default text that uses & color codes and
 * % placeholders. setFile must be called with the loaded configuration before any message is
 * printed, because toString reads from it. toString falls back to the default when the path is
 * missing and turns & codes into colors.
 */
package com.velroria.KOTH.util.chat;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public enum Lang {

	PREFIX("prefix", "&aKOTH &2»"),
	TIMER("koth-timer", "&6%name &ehas (&7%time&e) remaining!"),
	KOTH_CAPTURE("koth-capture", "&6%name &ewas capped by &6%player&e!"),
	KOTH_REWARD("koth-reward", "&eYou were rewarded &6%amount &efor capturing!\n&eClaim it by &6/koth claim %name"),
	KOTH_GAINED_CONTROL("gained-control", "&6%player &eis now capturing &6%name&e!"),
	KOTH_LOST_CONTROL("lost-control", "&6%player &ehas lost control of &6%name&e!"),
	KOTH_LOST_GAINED_CONTROL("lost-control-gained-control", "&6%player &ehas lost control, &6%incontrol &eis now in control of &6%name&e!");

	private final String path;
	private final String def;
	private static YamlConfiguration LANG;

	Lang(String path, String def) {
		this.path = path;
		this.def = def;
	}

	public static void setFile(YamlConfiguration config) {
		LANG = config;
	}

	@Override
	public String toString() {
		// The prefix gets a trailing space so it can be joined straight to a message.
		if (this == PREFIX) {
			return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, this.def)) + " ";
		}
		return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, this.def));
	}

	public String getDefault() {
		return this.def;
	}

	public String getPath() {
		return this.path;
	}
}
