/*
 * Checks how rewards are set up and paid out. An inventory becomes a numbered item reward, command
 * lines become numbered special rewards, each capture or force end adds a claimable reward for the
 * player holding the zone, and /koth claim pays those out one at a time. Also drives the paged
 * rewards menu by clicking slots, checking what each page shows and that menu icons never reach
 * the player's inventory.
 */
package com.velroria.KOTH;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RewardsTest {
	@TempDir
	File folder;

	@Test
	void anInventoryBecomesAnItemRewardThatAClaimGives() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			server.run("/give Steve DIAMOND 2");
			assertTrue(server.run("Steve: /koth reward hill create items confirm").contains("&aCreated items successfully!"));
			// The path is "items.<reward>.<inventory slot>": reward 0, slot 0, with the stack's
			// type and amount kept.
			ItemStack stack = server.yaml("KOTH-hill/hill-rewards.yml").getItemStack("items.0.0");
			assertEquals(Material.DIAMOND, stack.getType());
			assertEquals(2, stack.getAmount());

			// Alex holds the zone when the arena is force ended, so he is the one rewarded. The
			// koth.claim permission lets him claim.
			server.run("join Alex", "perm Alex koth.claim", "Steve: /koth start hill", "move Alex 1 64 1", "Steve: /koth forceend hill");
			// A claim with no id lists each arena with the number of rewards owed for it.
			assertTrue(server.run("Alex: /koth claim").contains("[Alex] &8» &ehill&7x1"));
			String out = server.run("Alex: /koth claim hill", "inv Alex");
			// The saved diamonds go into slot 0 of Alex's inventory.
			assertTrue(out.contains("Congratulations on winning &ehill Koth") && out.contains("[Alex]   0: DIAMOND:0 x2"), out);
			// After that single claim nothing is owed, so both the listing and a claim by id
			// refuse.
			assertTrue(server.run("Alex: /koth claim").contains("You don't have any available rewards!"));
			assertTrue(server.run("Alex: /koth claim hill").contains("You don't have a reward for this koth!"));
		}
	}

	@Test
	void twoCapturesThenAClaimLeaveOneReward() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			server.run("Steve: /koth time hill 10s", "Steve: /koth reward hill create special give %player% DIAMOND 2");
			// The 240 ticks finish the 10-second capture, and the second round is force ended
			// while Steve holds the zone, so he is owed two rewards.
			server.run("Steve: /koth start hill", "move Steve 1 64 1", "tick 240");
			server.run("Steve: /koth start hill", "move Steve 2 64 2", "Steve: /koth forceend hill");
			assertTrue(server.run("Steve: /koth claim").contains("&ehill&7x2"));
			String out = server.run("Steve: /koth claim hill", "inv Steve", "Steve: /koth claim");
			// %player% is replaced with the claimer's name before the command runs. One claim uses
			// up one reward, which leaves x1.
			assertTrue(out.contains("Given DIAMOND:0 x2 to Steve") && out.contains("[Steve]   0: DIAMOND:0 x2") && out.contains("&ehill&7x1"), out);
		}
	}

	@Test
	void specialRewardsAreCommandsListedByNumber() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			// The console may add rewards as well.
			assertTrue(server.run("/koth reward hill create special say one").contains("[console] &aCreated special successfully!"));
			// The "0:" prefix adds a line to special reward 0 instead of making a new reward. A
			// leading "/" is dropped, so "say three" becomes reward 1.
			server.run("Steve: /koth reward hill create special 0:say two", "Steve: /koth reward hill create special /say three");
			YamlConfiguration rewards = server.yaml("KOTH-hill/hill-rewards.yml");
			assertEquals(Arrays.asList("say one", "say two"), rewards.getStringList("special.0"));
			assertEquals(Arrays.asList("say three"), rewards.getStringList("special.1"));
			assertTrue(server.run("join Alex", "Alex: /koth reward hill create special say no").contains("You don't have permission"));
		}
	}

	@Test
	void removingARewardRenumbersTheRest() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			server.run("Steve: /koth reward hill create special say a", "Steve: /koth reward hill create special say b",
					"Steve: /koth reward hill create special say c", "/give Steve DIAMOND", "Steve: /koth reward hill create items confirm",
					"/give Steve GOLD_INGOT", "Steve: /koth reward hill create items confirm");
			// The index has to be a number, so "one" is refused.
			assertTrue(server.run("Steve: /koth reward hill remove special one").contains("Please ender a number"));
			assertTrue(server.run("Steve: /koth reward hill remove special 1").contains("&cRemoved special successfully!"));
			assertTrue(server.run("Steve: /koth reward hill remove items 0").contains("&cRemoved item successfully!"));
			YamlConfiguration rewards = server.yaml("KOTH-hill/hill-rewards.yml");
			// After special 1 is removed, the keys run 0 to 1 again and "say c" moves from 2 to 1.
			// Removing item reward 0 moves the gold reward down to 0. The diamond was still in
			// slot 0 when that reward was made, so the gold ingot sits under slot 1.
			assertEquals(Arrays.asList("0", "1"), Arrays.asList(rewards.getConfigurationSection("special").getKeys(false).toArray()));
			assertEquals(Arrays.asList("say c"), rewards.getStringList("special.1"));
			assertEquals(Arrays.asList("0"), Arrays.asList(rewards.getConfigurationSection("items").getKeys(false).toArray()));
			assertEquals(Material.GOLD_INGOT, rewards.getItemStack("items.0.1").getType());
		}
	}

	@Test
	void theRewardsMenuPagesThroughItemsAndSpecials() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			server.run("/give Steve DIAMOND 2", "Steve: /koth reward hill create items confirm", "/give Steve GOLD_INGOT 5",
					"Steve: /koth reward hill create items confirm", "Steve: /koth reward hill create special give %player% DIAMOND 2");
			String page = server.run("Steve: /koth rewards hill");
			// Page one shows the rewards' items from slot 9 on, a red pane at 3 that switches to
			// specials, a button at 49 and a next-page arrow at 50. There is no arrow at 48
			// because there is no earlier page.
			assertTrue(page.contains("[Steve] opens \"Hill Rewards (Page: 1/2)\"") && page.contains("[Steve]   9: DIAMOND:0 x2")
					&& page.contains("3: STAINED_GLASS_PANE:14 x1 \"&cSpecial Rewards\" [&aLeft click to see special rewards for this Koth]")
					&& page.contains("49: INK_SACK:1 x1") && page.contains("50: ARROW:0 x1 \"> Page up <\"") && !page.contains("48:"), page);

			// Paging closes the current inventory, opens the next page and plays a click. Items
			// sit at 9 plus their inventory slot, so the gold ingot from slot 1 shows at 10.
			page = server.run("click Steve 50");
			assertTrue(page.contains("closes the inventory") && page.contains("opens \"Hill Rewards (Page: 2/2)\"")
					&& page.contains("10: GOLD_INGOT:0 x5") && page.contains("48: ARROW") && page.contains("hears CLICK"), page);
			assertTrue(server.run("click Steve 48").contains("opens \"Hill Rewards (Page: 1/2)\""));
			// A click outside the menu and a click on an empty slot both print nothing, so neither
			// one closes or changes the menu.
			assertEquals("", server.run("click Steve -999", "click Steve 20"));

			page = server.run("click Steve 3");
			// Each special shows as paper, with its command, prefixed by "/", in the lore. A green
			// pane at 5 leads back to the item rewards.
			assertTrue(page.contains("opens \"Hill Rewards (Page: 1/1)\"")
					&& page.contains("9: PAPER:0 x1 \"&lSpecial Reward #1\" [&cCommand when executed:, &3||| &7/give %player% DIAMOND 2&3 |||]")
					&& page.contains("5: STAINED_GLASS_PANE:5 x1 \"&aItem Rewards\""), page);
			assertTrue(server.run("click Steve 49").contains("closes the inventory"));
			String out = server.run("inv Steve");
			// Menu clicks are cancelled, so none of the clicked icons end up in Steve's inventory.
			assertFalse(out.contains("PAPER") || out.contains("INK_SACK"), out);
		}
	}
}
