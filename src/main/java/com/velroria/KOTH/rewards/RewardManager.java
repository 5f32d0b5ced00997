/*
 * Keeps one Reward per arena name in a sorted map behind a lazily created shared instance.
 * getReward and addReward build and store a Reward on first request, so that arena's reward file
 * is loaded only once.
 */
package com.velroria.KOTH.rewards;

import com.velroria.KOTH.arena.ArenaManager;

import java.util.NavigableMap;
import java.util.TreeMap;

public class RewardManager {

    private static RewardManager instance;

    public static RewardManager get() {
        if(instance == null)
            instance = new RewardManager();
        return instance;
    }

    public RewardManager() {

    }

    /**
     * Keyed by exact arena name; removeReward deletes the file but leaves the entry here.
     */
    public NavigableMap<String, Reward> rewardStorage = new TreeMap<String, Reward>();

    public Reward addReward(String arenaName) {
        if(rewardExists(arenaName)) {
            return getReward(arenaName);
        }
        Reward reward = new Reward(ArenaManager.getManager().getArena(arenaName));
        rewardStorage.put(arenaName, reward);
        return reward;
    }

    public void removeReward(String arenaName) {
        if(!rewardExists(arenaName)) return;
        getReward(arenaName).removeReward();
    }

    public Reward getReward(String arenaName) {
        // addReward only recurses into getReward when the name is already stored, so the two never
        // loop.
        if(!rewardExists(arenaName)) return addReward(arenaName);
        return rewardStorage.get(arenaName);
    }

    public boolean rewardExists(String arenaName) {
        return rewardStorage.containsKey(arenaName);
    }

}
