package com.velroria.KOTH.util.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * An icon in a Menu, with a name and description lines, that does something when clicked.
 */
public abstract class MenuItem {
	Menu menu;
	private final String name;
	private final MaterialData icon;
	private int amount = 1;
	private ItemMeta savedMeta;
	private final Map<Enchantment, Integer> enchantments = new HashMap<>();
	private final List<String> description = new ArrayList<>();

	public MenuItem(String name, MaterialData icon) {
		this.name = name;
		this.icon = icon;
	}

	public abstract void onClick(Player player);

	public Menu getMenu() {
		return menu;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setSavedMeta(ItemMeta savedMeta) {
		this.savedMeta = savedMeta;
	}

	public void addEnchantments(Map<Enchantment, Integer> enchantments) {
		this.enchantments.putAll(enchantments);
	}

	public void addDescription(String line) {
		description.add(line);
	}

	/**
	 * The icon as shown: the saved meta, if any, with this item's name and description.
	 */
	ItemStack getItemStack() {
		ItemStack stack = icon.toItemStack(amount);
		ItemMeta meta = savedMeta != null ? savedMeta : stack.getItemMeta();
		meta.setDisplayName(name);
		if (!description.isEmpty())
			meta.setLore(description);
		stack.setItemMeta(meta);
		stack.addUnsafeEnchantments(enchantments);
		return stack;
	}
}
