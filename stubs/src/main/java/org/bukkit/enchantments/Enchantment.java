package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Bukkit's Enchantment: one instance a name.
 */
public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();
    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    public static Enchantment getByName(String name) {
        // This stub accepts any name, while Bukkit returns null for unknown ones.
        return BY_NAME.computeIfAbsent(name, Enchantment::new);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
