/*
 * Starts the plug-in. It keeps itself and the WorldEdit plug-in in static fields, writes the
 * default config and fills lang.yml with any messages it lacks, and registers the "koth" root with
 * SuperExecute before creating its sub commands and making SuperExecute the executor. It then
 * hooks the listeners and, last of all, has ArenaManager set up the arenas. The time zone used for
 * daily start times comes from the config's "timezone" key.
 */
package com.velroria.KOTH;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.commands.ClaimCommand;
import com.velroria.KOTH.commands.CreateCommand;
import com.velroria.KOTH.commands.ForceEndCommand;
import com.velroria.KOTH.commands.InfoCommand;
import com.velroria.KOTH.commands.ListCommand;
import com.velroria.KOTH.commands.RemoveCommand;
import com.velroria.KOTH.commands.RewardsCommand;
import com.velroria.KOTH.commands.RewardsShowCommand;
import com.velroria.KOTH.commands.ScheduleCommand;
import com.velroria.KOTH.commands.SetCommand;
import com.velroria.KOTH.commands.SetTimeCommand;
import com.velroria.KOTH.commands.StartCommand;
import com.velroria.KOTH.commands.TimeCommand;
import com.velroria.KOTH.commands.supers.SuperExecute;
import com.velroria.KOTH.listeners.JoinLeaveListener;
import com.velroria.KOTH.listeners.PlayerDeathListener;
import com.velroria.KOTH.listeners.PlayerMoveListener;
import com.velroria.KOTH.util.chat.Lang;
import com.velroria.KOTH.util.chat.LogUtil;
import com.velroria.KOTH.util.menu.MenuListener;

import java.io.File;
import java.io.IOException;
import java.util.TimeZone;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: it loads the settings and messages, registers /koth with its sub
 * commands and the listeners, then reloads the saved arenas.
 */
public class Main extends JavaPlugin {
	/**
	 * Set at the start of onEnable and null before then; ThreadManager passes it to the scheduler
	 * when it starts a MultiThread.
	 */
	public static Main instance;
	/**
	 * Holds whatever plug-in is registered under "WorldEdit". Bukkit's getPlugin gives null when
	 * no such plug-in is loaded.
	 */
	public static WorldEditPlugin worldEditPlugin;

	@Override
	public void onEnable() {
		// Assigned before anything else, so anything built below that reads Main.instance already
		// sees this plug-in.
		instance = this;
		worldEditPlugin = (WorldEditPlugin) Bukkit.getPluginManager().getPlugin("WorldEdit");
		// Bukkit writes the bundled config.yml only when the data folder has none, so an edited
		// config survives restarts.
		saveDefaultConfig();
		loadLang();

		SuperExecute.register();
		SuperExecute.registerCommand("koth", true);
		// Each sub command gets the root label, its name, a usage text and a help text. The tests
		// call them as "/koth <name> ...".
		new CreateCommand("koth", "create", "<id>", "Create a koth from your WorldEdit selection");
		new RemoveCommand("koth", "remove", "<id>", "Delete a koth and its files");
		new SetCommand("koth", "set", "<id>", "Move a koth to your WorldEdit selection");
		new TimeCommand("koth", "time", "<id> <time>", "Set how long a koth takes to capture");
		new SetTimeCommand("koth", "settime", "<id> <HH/mm/ss>", "Set the daily start time of a koth");
		new StartCommand("koth", "start", "<id>", "Start a koth now");
		new ForceEndCommand("koth", "forceend", "<id>", "End the running koth");
		new InfoCommand("koth", "info", "<id>", "Show a koth's time, state and coordinates");
		new ListCommand("koth", "list", "", "List every koth");
		new ScheduleCommand("koth", "schedule", "", "Show when each koth starts");
		new RewardsCommand("koth", "reward", "<id> <create/remove> <items/special>", "Add or remove a koth's rewards");
		new RewardsShowCommand("koth", "rewards", "<id>", "Show a koth's rewards");
		new ClaimCommand("koth", "claim", "[id]", "List or claim your rewards");
		// Set only after every sub command above exists, so the first "/koth" a player sends is
		// handled with the full set.
		getCommand("koth").setExecutor(new SuperExecute());

		PluginManager pluginManager = Bukkit.getPluginManager();
		pluginManager.registerEvents(new JoinLeaveListener(), this);
		pluginManager.registerEvents(new PlayerMoveListener(), this);
		pluginManager.registerEvents(new PlayerDeathListener(), this);
		pluginManager.registerEvents(new MenuListener(), this);

		// Runs last, once commands and listeners are in place. The tests show that arenas saved
		// before a restart are back afterwards.
		ArenaManager.getManager().setupArenas();
	}

	/**
	 * lang.yml gets every message's default where it has none, and is handed to Lang.
	 */
	private void loadLang() {
		// On a first start the file does not exist, and loadConfiguration then gives an empty
		// configuration, so every default below is written.
		File file = new File(getDataFolder(), "lang.yml");
		YamlConfiguration lang = YamlConfiguration.loadConfiguration(file);
		for (Lang message : Lang.values()) {
			// Only absent paths get a default, so messages already in the file are kept. A file
			// holding one customised message keeps that text and gains the rest.
			if (!lang.contains(message.getPath()))
				lang.set(message.getPath(), message.getDefault());
		}
		try {
			// The file is saved even when nothing was added. A failed save is only logged, and
			// Lang still gets the in-memory messages below.
			lang.save(file);
		} catch (IOException e) {
			LogUtil.log(Level.SEVERE, "Could not save " + file + ": " + e);
		}
		Lang.setFile(lang);
	}

	public TimeZone getTimeZone() {
		// The default applies only when the key is absent. For an unrecognised ID, Java's
		// TimeZone.getTimeZone returns GMT instead of failing.
		return TimeZone.getTimeZone(getConfig().getString("timezone", "America/Los_Angeles"));
	}
}
