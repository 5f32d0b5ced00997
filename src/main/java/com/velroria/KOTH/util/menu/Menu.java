package com.velroria.KOTH.util.menu;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * An inventory of rows x 9 slots whose items run their onClick when clicked (see MenuListener).
 */
public class Menu implements InventoryHolder {
	private final Inventory inventory;
	final Map<Integer, MenuItem> items = new HashMap<>();
	boolean exitOnClickOutside = true;

	/**
	 * The parent is not kept: every caller passes null.
	 */
	public Menu(String title, int rows, Menu parent) {
		inventory = Bukkit.createInventory(this, rows * 9, title);
	}

	public void setExitOnClickOutside(boolean exitOnClickOutside) {
		this.exitOnClickOutside = exitOnClickOutside;
	}

	public void addMenuItem(MenuItem item, int slot) {
		item.menu = this;
		items.put(slot, item);
		inventory.setItem(slot, item.getItemStack());
	}

	public void openMenu(Player player) {
		player.openInventory(inventory);
	}

	public void closeMenu(Player player) {
		player.closeInventory();
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}
}
