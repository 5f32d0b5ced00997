package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;

/**
 * Stand-in for WorldEdit's Selection: a cuboid between its lowest and its highest corner.
 */
public class Selection {
    private final Location minimumPoint;
    private final Location maximumPoint;

    public Selection(Location minimumPoint, Location maximumPoint) {
        this.minimumPoint = minimumPoint;
        this.maximumPoint = maximumPoint;
    }

    public Location getMinimumPoint() {
        return minimumPoint.clone();
    }

    public Location getMaximumPoint() {
        return maximumPoint.clone();
    }
}
