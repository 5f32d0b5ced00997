package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Bukkit's Objective: a titled set of scores on a scoreboard, shown in a slot.
 */
public class Objective {
    private final Scoreboard scoreboard;
    private String displayName;
    private DisplaySlot displaySlot;
    /** Score by entry. */
    public final Map<String, Integer> scores = new LinkedHashMap<>();

    Objective(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public DisplaySlot getDisplaySlot() {
        return displaySlot;
    }

    public void setDisplaySlot(DisplaySlot displaySlot) {
        this.displaySlot = displaySlot;
    }

    public Score getScore(String entry) {
        return new Score(this, entry);
    }

    public void unregister() {
        scoreboard.objectives.remove(this);
    }
}
