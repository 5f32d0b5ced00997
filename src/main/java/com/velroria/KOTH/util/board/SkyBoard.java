package com.velroria.KOTH.util.board;

import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A sidebar on a scoreboard of its own, whose lines are kept by key so that a line's text can be
 * replaced in place.
 */
public class SkyBoard {
	private final Scoreboard scoreboard;
	private final Objective objective;
	private final Map<String, Entry> entries = new HashMap<>();

	public SkyBoard(String title) {
		scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		objective = scoreboard.registerNewObjective("sidebar", "dummy");
		objective.setDisplayName(title);
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
	}

	/**
	 * Each line ends in a colour code of its own, so lines with the same text stay apart.
	 */
	public void add(String key, String text, int score) {
		Entry entry = new Entry(ChatColor.values()[entries.size()].toString(), score);
		entries.put(key, entry);
		entry.update(text);
	}

	public Entry getEntry(String key) {
		return entries.get(key);
	}

	public void add(Player player) {
		player.setScoreboard(scoreboard);
	}

	public Objective getObjective() {
		return objective;
	}

	/**
	 * One line of the sidebar.
	 */
	public class Entry {
		private final String suffix;
		private final int score;
		private String name;

		Entry(String suffix, int score) {
			this.suffix = suffix;
			this.score = score;
		}

		public String getName() {
			return name;
		}

		public void update(String text) {
			if (name != null)
				scoreboard.resetScores(name);
			name = text + suffix;
			objective.getScore(name).setScore(score);
		}
	}
}
