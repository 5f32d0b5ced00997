/*
 * Declares a single callback that receives the player whose menu closed.
 */
package com.velroria.KOTH.util.menu;

import org.bukkit.entity.Player;

public interface MenuCloseBehaviour {
	void onClose(Player player);
}
