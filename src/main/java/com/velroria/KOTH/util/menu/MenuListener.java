package com.velroria.KOTH.util.menu;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Hands a click in a menu to the clicked item, and never lets the item move. A click outside
 * (slot -999) closes the menu when it exits on such clicks.
 */
public class MenuListener implements Listener {

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		if (!(event.getInventory().getHolder() instanceof Menu))
			return;
		event.setCancelled(true);
		Menu menu = (Menu) event.getInventory().getHolder();
		Player player = (Player) event.getWhoClicked();
		MenuItem item = menu.items.get(event.getRawSlot());
		if (item != null)
			item.onClick(player);
		else if (event.getRawSlot() == -999 && menu.exitOnClickOutside)
			menu.closeMenu(player);
	}
}
