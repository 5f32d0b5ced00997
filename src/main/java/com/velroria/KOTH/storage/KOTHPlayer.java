/*
 * Holds a player's current arena and a reward count for each arena name. A count reads as zero
 * unless the reward manager still has that arena and this map has an entry for it.
 */
package com.velroria.KOTH.storage;

import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.rewards.RewardManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class KOTHPlayer {

	public Player player;

	public Arena arena = null;

	public Map<String, Integer> rewards;

	public KOTHPlayer(Player player) {
		this.player = player;
		this.rewards = new HashMap<>();
		this.update();
	}

	/**
	 * Sets the count to zero for every arena the reward manager knows, including counts already
	 * set. Arenas added to the manager later have no entry until this runs again.
	 */
	public void update() {
		for (String arenaName : RewardManager.get().rewardStorage.keySet()) {
			rewards.put(arenaName, 0);
		}
	}

	public KOTHPlayer setReward(String arenaName, int amount) {
		rewards.put(arenaName, amount);
		return this;
	}

	public Integer getReward(String arenaName) {
		if (this.hasReward(arenaName)) {
			return rewards.get(arenaName);
		}
		return 0;
	}

	public int getRewardAmount(String arenaName) {
		return getReward(arenaName);
	}

	public boolean hasReward(String arenaName) {
		if (RewardManager.get().rewardExists(arenaName)) {
			if (rewards.containsKey(arenaName)) {
				return true;
			}
		}
		return false;
	}
}
