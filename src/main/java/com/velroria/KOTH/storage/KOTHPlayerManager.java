/*
 * Keeps a single shared registry of player records keyed by player name, created on first use.
 * Both getPlayer overloads create and store a record when none exists, so a lookup never returns
 * an unstored entry. Adding a name that is already stored returns the stored record, and removing
 * an unknown name does nothing.
 */
package com.velroria.KOTH.storage;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class KOTHPlayerManager {

	private static KOTHPlayerManager instance;

	public static KOTHPlayerManager get() {
		return instance == null ? (instance = new KOTHPlayerManager()) : instance;
	}

	public Map<String, KOTHPlayer> playerStorage = new HashMap<>();

	public KOTHPlayer addPlayer(Player player) {
		if (this.playerExists(player.getName())) {
			return this.getPlayer(player);
		}
		KOTHPlayer kothPlayer = new KOTHPlayer(player);
		playerStorage.put(player.getName(), kothPlayer);
		return kothPlayer;
	}

	public void removePlayer(Player player) {
		if (!this.playerExists(player.getName())) {
			return;
		}
		playerStorage.remove(player.getName());
	}

	public KOTHPlayer getPlayer(Player player) {
		if (!this.playerExists(player.getName())) {
			return this.addPlayer(player);
		}
		return playerStorage.get(player.getName());
	}

	public KOTHPlayer getPlayer(String name) {
		if (!this.playerExists(name)) {
			// A name that is not stored is resolved through Bukkit's player lookup before a record
			// is created for it.
			return this.addPlayer(Bukkit.getPlayer(name));
		}
		return playerStorage.get(name);
	}

	public boolean playerExists(String name) {
		return playerStorage.containsKey(name);
	}

}
