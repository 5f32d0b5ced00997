package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for Bukkit's ItemStack: material, data, amount, meta and enchantments, written to and
 * read from a configuration as a map.
 */
public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private final short data;
    private ItemMeta meta;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Material type, int amount, short data) {
        this.type = type;
        this.amount = amount;
        this.data = data;
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public MaterialData getData() {
        return new MaterialData(type, (byte) data);
    }

    /** A copy, as Bukkit gives: changes count only once set back. */
    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return new LinkedHashMap<>(enchantments);
    }

    public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) {
        this.enchantments.putAll(enchantments);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, data);
        copy.setItemMeta(meta);
        copy.addUnsafeEnchantments(enchantments);
        return copy;
    }

    /**
     * This map puts the "==" marker in itself and writes data, amount, name, lore and enchantments
     * flat, while Bukkit leaves the marker to its serialization layer and nests name, lore and
     * enchantments under meta.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("==", "ItemStack");
        map.put("type", type.name());
        map.put("data", (int) data);
        map.put("amount", amount);
        if (meta != null && meta.getDisplayName() != null)
            map.put("name", meta.getDisplayName());
        if (meta != null && meta.getLore() != null)
            map.put("lore", meta.getLore());
        Map<String, Object> enchants = new LinkedHashMap<>();
        enchantments.forEach((enchantment, level) -> enchants.put(enchantment.getName(), level));
        if (!enchants.isEmpty())
            map.put("enchantments", enchants);
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<?, ?> map) {
        // In this stub a missing amount or data fails, while Bukkit's deserialize defaults them to
        // 1 and 0.
        ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")),
                ((Number) map.get("amount")).intValue(), ((Number) map.get("data")).shortValue());
        ItemMeta meta = new ItemMeta();
        meta.setDisplayName((String) map.get("name"));
        meta.setLore((List<String>) map.get("lore"));
        stack.setItemMeta(meta);
        Map<?, ?> enchants = (Map<?, ?>) map.get("enchantments");
        if (enchants != null)
            enchants.forEach((name, level) -> stack.enchantments.put(Enchantment.getByName((String) name), ((Number) level).intValue()));
        return stack;
    }

    @Override
    public String toString() {
        String text = type + ":" + data + " x" + amount;
        if (meta != null && meta.getDisplayName() != null)
            text += " \"" + meta.getDisplayName() + "\"";
        if (meta != null && meta.getLore() != null)
            text += " " + meta.getLore();
        return enchantments.isEmpty() ? text : text + " " + enchantments;
    }
}
