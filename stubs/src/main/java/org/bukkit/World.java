package org.bukkit;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's World: it counts the effects played in it, with the box they fall in, and
 * prints the items dropped in it.
 */
public class World {
    private final String name;
    /** Per effect: count, then the lowest x, y, z, then the highest x, y, z. */
    public final Map<Effect, double[]> effects = new EnumMap<>(Effect.class);

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void playEffect(Location location, Effect effect, int data) {
        double[] box = effects.computeIfAbsent(effect, e -> new double[] {0, Double.MAX_VALUE, Double.MAX_VALUE,
                Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE});
        box[0]++;
        double[] point = {location.getX(), location.getY(), location.getZ()};
        for (int i = 0; i < 3; i++) {
            box[1 + i] = Math.min(box[1 + i], point[i]);
            box[4 + i] = Math.max(box[4 + i], point[i]);
        }
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        Bukkit.host.print("[" + name + "] ", "drops " + item + " at " + location.getBlockX() + " "
                + location.getBlockY() + " " + location.getBlockZ());
    }
}
