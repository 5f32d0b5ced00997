package org.bukkit.inventory;

import java.util.HashMap;

/**
 * Stand-in for Bukkit's Inventory: numbered slots with a title and a holder.
 */
public class Inventory {
    private final InventoryHolder holder;
    private final String name;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String name) {
        this.holder = holder;
        this.name = name;
        this.contents = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    /**
     * Puts a copy of each item in the first empty slot; what finds none is given back, by its
     * place in the arguments.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        next:
        for (int i = 0; i < items.length; i++) {
            for (int slot = 0; slot < contents.length; slot++) {
                if (contents[slot] == null) {
                    contents[slot] = items[i].clone();
                    continue next;
                }
            }
            left.put(i, items[i]);
        }
        return left;
    }
}
