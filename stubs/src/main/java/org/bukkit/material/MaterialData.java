package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's MaterialData: a material with its data value.
 */
public class MaterialData {
    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public MaterialData(Material type) {
        this(type, (byte) 0);
    }

    public ItemStack toItemStack(int amount) {
        return new ItemStack(type, amount, data);
    }
}
