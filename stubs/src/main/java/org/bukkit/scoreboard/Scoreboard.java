package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bukkit's Scoreboard: its objectives, each with the scores of its entries.
 */
public class Scoreboard {
    final List<Objective> objectives = new ArrayList<>();

    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective(this);
        objectives.add(objective);
        return objective;
    }

    public Objective getObjective(DisplaySlot slot) {
        for (Objective objective : objectives)
            if (objective.getDisplaySlot() == slot)
                return objective;
        return null;
    }

    public void resetScores(String entry) {
        for (Objective objective : objectives)
            objective.scores.remove(entry);
    }
}
