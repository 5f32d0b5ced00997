/*
 * Stores one arena's rewards in its own config file, shows them in paged chest menus and hands one
 * out at random on a claim. Item rewards sit under "items.<id>.<slot>" as item stacks copied from
 * an admin's inventory. Special rewards sit under "special.<id>" as lists of console commands. Ids
 * are kept as a gap-free run 0..n-1 for three reasons: menus use the key count as the page total,
 * claims pick a random id in that range, and findId plus the fixed*Config methods fill or close
 * gaps.
 */
package com.velroria.KOTH.rewards;

import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.storage.KOTHPlayer;
import com.velroria.KOTH.storage.KOTHPlayerManager;
import com.velroria.KOTH.util.Files;
import com.velroria.KOTH.util.chat.ChatUtil;
import com.velroria.KOTH.util.chat.LogUtil;
import com.velroria.KOTH.util.menu.Menu;
import com.velroria.KOTH.util.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class Reward {


    Arena arena;
    /**
     * File named "<arena>-rewards" in the arena's folder; config is the configuration loaded from
     * it, and every read and write goes through config before saveFile persists it.
     */
    Files rewardFile;
    FileConfiguration config;

    public Reward(Arena arena) {
        this.arena = arena;
        rewardFile = new Files(arena.getFolder(), arena.getName() + "-rewards");
        // Loading must come before getConfig so that config reflects what is on disk.
        this.rewardFile.loadFile();
        config = rewardFile.getConfig();
    }

    /*
     * Item Rewards configuration.
     */
    public Reward addItemReward(Player player) {
        Inventory inventory = player.getInventory();
        int id = 0;
        // With no item section yet the id stays 0; otherwise findId gives the lowest free id.
        if(!config.isConfigurationSection("items")) {
            runInventory(inventory, id);
        } else {
            id = findId("items");
            runInventory(inventory, id);

        }
        ChatUtil.sendMessage(player, "&aCreated items successfully!\n&7Use &e\"/koth rewards " + arena.getName() + "\" &7to view.");
        return this;
    }

    /**
     * Returns the first index in 0..size-1 that is not a key under the section, or size when none
     * is missing. For example, keys 0,1,3 give size 3, index 2 is absent, so it returns 2; keys
     * 0,1,2 return 3. The section must exist, so callers check for it first.
     */
    public int findId(String query) {
        for(int i = 0; i < config.getConfigurationSection(query).getKeys(false).size(); i++) {
             if(!config.contains(query + "." + i))
                 return i;
        }
        return config.getConfigurationSection(query).getKeys(false).size();
    }

    /**
     * Writes every slot to items.<id>.<slot>, so one item reward is a snapshot of the whole
     * inventory. Setting a null stack removes the path, so empty slots leave no entry.
     */
    public void runInventory(Inventory inventory, int id) {
        int count = 0;
        for (ItemStack stack : inventory.getContents()) {
            config.set("items." + id + "." + count, stack);
            count++;
        }
        rewardFile.saveFile();
    }

    /**
     * Deletes the whole id, then passes that now-missing id to fixedItemsConfig, which forces a
     * renumbering so later ids shift down. For example, removing 1 from 0,1,2 leaves 0,2, and 2 is
     * moved to 1.
     */
    public Reward removeItemReward(int id) {
        config.set("items." + id, null);
        rewardFile.saveFile();
        fixedItemsConfig(id);
        return this;
    }
    /*
     * END Item Rewards configuration.
     * --------------------------------------------------------------------------------------------------
     * Special Rewards configuration.
     */
    public Reward addSpecialReward(CommandSender sender, String special, int id) {
        if(!config.isConfigurationSection("special")) {
            id = 0;
            runSpecialReward(id, special);
        } else {
            if(id == -1) id = findId("special");
            runSpecialReward(id, special);
        }
        ChatUtil.sendMessage(sender, "&aCreated special successfully!\n&7Use &e\"/koth rewards " + arena.getName() + "\" &7to view.");
        return this;
    }

    /**
     * Appends to the command list already at special.<id>, or starts a new one, so one special
     * reward can run several commands in order.
     */
    public void runSpecialReward(int id, String special) {
        List<String> newList = new ArrayList<>();
        if(config.isList("special." + id)) {
            newList.addAll(config.getStringList("special." + id));
        }
        newList.add(special);
        config.set("special." + id, newList);
        rewardFile.saveFile();
    }

    /**
     * Removes the whole command list for the id, then renumbers the remaining ids the same way
     * removeItemReward does.
     */
    public Reward removeSpecialReward(int id) {
        config.set("special." + id, null);
        rewardFile.saveFile();
        fixedSpecialConfig(id);
        return this;
    }
    /*
     * END Special Rewards configuration.
     * --------------------------------------------------------------------------------------------------
     * Admin Reward configuration.
     */

    public void removeReward() {
        config.set("items", null);
        config.set("special", null);
        rewardFile.getFile().delete();
        try {
            this.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens page 1 of the item rewards when they exist, otherwise page 1 of the special rewards;
     * with neither it opens nothing and returns false.
     */
    public boolean showRewards(Player player) {
        boolean isItems = config.isConfigurationSection("items");
        boolean isSpecial = config.isConfigurationSection("special");

        if(isItems) {
            showItems(player, 1);
            return true;
        } else if (isSpecial) {
            showSpecial(player, 1);
            return true;
        }
        return false;
    }
    /*
     * END Admin Reward configuration.
     * --------------------------------------------------------------------------------------------------
     * Reward menus for Users.
     */

    private void showItems(Player player, int count) {
        int size = config.getConfigurationSection("items").getKeys(false).size();
        String name = arena.getName();
        // Capitalises the first letter; an empty arena name makes substring throw.
        name = name.substring(0, 1).toUpperCase() + name.substring(1);

        Menu menu = new Menu(name + " Rewards (Page: " + count + "/" + size + ")", 6, null);
        menu.setExitOnClickOutside(false);
        // Turns the page into the 0-based id only after the title is built, because the title must
        // show the 1-based number.
        count--;
        addDefaults(menu, "Items");

        // Renumbers the ids first if this page's id is absent, so the lookups below hit an
        // existing section.
        fixedItemsConfig(count);
        // Saved slot i goes to menu slot 9+i, so slots 0..35 fill menu slots 9..44, between the
        // navigation row on top and the exit and arrows at 48-50.
        int slot = 9;
        for(int i = 0; i < 36; i++) {
          if(config.isItemStack("items." + count + "." + i)) {
              ItemStack stack = config.getItemStack("items." + count + "." + i);
              // Each stack becomes a display-only entry that keeps its amount, meta and
              // enchantments; clicking it only closes the menu.
              MenuItem itemReward = new MenuItem(stack.getItemMeta().getDisplayName(), stack.getData()) {
                  @Override
                  public void onClick(Player clicker) {
                      this.getMenu().closeMenu(player);
                  }
              };
              itemReward.setAmount(stack.getAmount());
              itemReward.setSavedMeta(stack.getItemMeta());
              itemReward.addEnchantments(stack.getEnchantments());
              menu.addMenuItem(itemReward, slot + i);
          }
        }

        menu.openMenu(player);

    }

    /**
     * Pages through special ids the same way showItems does. Each command in the page's list
     * becomes a paper entry, placed left to right from slot 9 and shown with a leading slash.
     */
    private void showSpecial(Player player, int count) {
        int size = config.getConfigurationSection("special").getKeys(false).size();
        String name = arena.getName();
        name = name.substring(0, 1).toUpperCase() + name.substring(1);

        Menu menu = new Menu(name + " Rewards (Page: " + count + "/" + size + ")", 6, null);
        menu.setExitOnClickOutside(false);
        count--;
        addDefaults(menu, "Special");

        fixedSpecialConfig(count);

        int slot = 9;
        for(int i = 0; i < config.getStringList("special." + count).size(); i++)
        {
            MenuItem specialReward = new MenuItem(ChatColor.BOLD + "Special Reward #" + (i + 1), new MaterialData(Material.PAPER)) {
                @Override
                public void onClick(Player clicker) {
                    this.getMenu().closeMenu(player);
                }
            };
            specialReward.addDescription(ChatColor.RED + "Command when executed:");
            String commandLine = config.getStringList("special." + count).get(i);
            specialReward.addDescription(ChatColor.DARK_AQUA + "||| " + ChatColor.GRAY + "/" + commandLine + ChatColor.DARK_AQUA + " |||");
            menu.addMenuItem(specialReward, slot);
            slot++;
        }

        menu.openMenu(player);

    }

    private void addDefaults(Menu menu, String type) {

        boolean specialExists = config.isConfigurationSection("special"),
                itemExists = config.isConfigurationSection("items"),
                isSpecial = type.equalsIgnoreCase("special"),
                isItems = type.equalsIgnoreCase("items");
        // type must be "Items" or "Special" so that its lower-case form names the section; size is
        // the page count used for the up arrow.
        int size = config.getConfigurationSection(type.toLowerCase()).getKeys(false).size();

        MenuItem specialItem = new MenuItem(ChatColor.RED + "Special Rewards", new MaterialData(Material.STAINED_GLASS_PANE, (byte) 14)) {
            @Override
            public void onClick(Player player) {
                if (specialExists && isItems) {
                    this.getMenu().closeMenu(player);
                    showSpecial(player, 1);
                    player.playSound(player.getLocation(), Sound.CLICK, 5, 5);
                } else {
                    player.playSound(player.getLocation(), Sound.NOTE_BASS_GUITAR, 5, 5);
                }
            }
        };
        specialItem.addDescription(specialExists ? isItems ? ChatColor.GREEN + "Left click to see special rewards for this Koth": ChatColor.RED + "You are viewing this page!": ChatColor.RED + "There aren't special rewards for this Koth");
        // The switch buttons appear only while viewing one type and the other type exists: the
        // special button at slot 3 on item pages, the item button at slot 5 on special pages.
        if(isItems && specialExists)
            menu.addMenuItem(specialItem, 3);

        MenuItem information = new MenuItem(ChatColor.YELLOW + ChatColor.BOLD.toString() + type + " Rewards", new MaterialData(Material.STAINED_GLASS_PANE, (byte) 15)) {
            @Override
            public void onClick(Player player) {
                this.getMenu().closeMenu(player);
            }
        };
        menu.addMenuItem(information, 4);

        MenuItem itemRewards = new MenuItem(ChatColor.GREEN + "Item Rewards", new MaterialData(Material.STAINED_GLASS_PANE, (byte) 5)) {
            @Override
            public void onClick(Player player) {
                if(itemExists && isSpecial) {
                    this.getMenu().closeMenu(player);
                    showItems(player, 1);
                    player.playSound(player.getLocation(), Sound.CLICK, 5, 5);
                } else {
                    player.playSound(player.getLocation(), Sound.NOTE_BASS_GUITAR, 5, 5);
                }
            }
        };
        itemRewards.addDescription(itemExists ? isSpecial ? ChatColor.GREEN + "Left click to see item rewards for this Koth": ChatColor.RED + "You are viewing this page!": ChatColor.RED + "There aren't item rewards for this Koth");
        if(isSpecial && itemExists)
            menu.addMenuItem(itemRewards, 5);

        MenuItem exit = new MenuItem(ChatColor.RED + ChatColor.BOLD.toString() + "> EXIT <", new MaterialData(Material.INK_SACK, (byte) 1)) {
            @Override
            public void onClick(Player player) {
                menu.closeMenu(player);
                player.playSound(player.getLocation(), Sound.CLICK, 5, 5);
            }
        };
        menu.addMenuItem(exit, 49);

        // Recovers the current page from a title such as "Koth Rewards (Page: 2/3)": splitting at
        // "/" leaves "... (Page: 2", and splitting at "Page: " leaves "2". This relies on the
        // arena name containing neither "/" nor "Page: ".
        String[] split = menu.getInventory().getName().split("/");
        split = split[0].split("Page: ");
        int page = Integer.parseInt(split[1]);

        MenuItem pageDown = new MenuItem("> Page down <", new MaterialData(Material.ARROW)) {
            @Override
            public void onClick(Player player) {
                this.getMenu().closeMenu(player);
                if(type.equalsIgnoreCase("items"))
                    showItems(player, page - 1);
                else
                    showSpecial(player, page - 1);
                player.playSound(player.getLocation(), Sound.CLICK, 5, 5);
            }
        };
        // The down arrow appears only from page 2 on, and the up arrow only while page < size; on
        // page 3 of 3 there is no up arrow.
        if (page != 1) {
            menu.addMenuItem(pageDown, 48);
        }

        MenuItem pageUp = new MenuItem("> Page up <", new MaterialData(Material.ARROW)) {
            @Override
            public void onClick(Player player) {
                this.getMenu().closeMenu(player);
                if(type.equalsIgnoreCase("items"))
                    showItems(player, page + 1);
                else
                    showSpecial(player, page + 1);
                player.playSound(player.getLocation(), Sound.CLICK, 5, 5);
            }
        };
        if (page < size) {
            menu.addMenuItem(pageUp, 50);
        }

    }

    /**
     * Acts only when items.<count> is absent. It walks the ids in the order getKeys returns them
     * and gives each the next sequential index: an id that differs from its index has slots 0..35
     * copied down and its old key removed. For example, keys 0,2,5 become 0,1,2. When no ids
     * remain, it removes the empty items section, then saves.
     */
    public void fixedItemsConfig(int count) {
        if(!config.isConfigurationSection("items." + count)) {
            LogUtil.log(Level.SEVERE, "Item Reward Keys are out of order, attempting to fix...");
            count = 0;
            for (String key : config.getConfigurationSection("items").getKeys(false)) {
                // Keys must be integers; a non-numeric key throws NumberFormatException.
                int numberKey = Integer.parseInt(key);
                if (numberKey != count) {
                    LogUtil.log(Level.INFO, "Moving count " + numberKey + " to count " + count + " [ATTEMPT]");
                    for (int i = 0; i < 36; i++) {
                        if (config.isItemStack("items." + numberKey + "." + i))
                            config.set("items." + count + "." + i, config.getItemStack("items." + numberKey + "." + i));
                    }
                    config.set("items." + numberKey, null);
                }
                count++;
            }
            if(count == 0)
                config.set("items", null);
            LogUtil.log(Level.INFO, "Attempted fix commenced, check config to see if fixed.");
            rewardFile.saveFile();
        }

    }

    /**
     * Applies the same renumbering to special ids, moving each out-of-place command list whole to
     * the next sequential index and removing the old key.
     */
    public void fixedSpecialConfig(int count) {
        if(!config.isList("special." + count)) {
            LogUtil.log(Level.SEVERE, "Special Reward Keys are out of order, attempting to fix...");
            count = 0;
            for (String key: config.getConfigurationSection("special").getKeys(false)) {
                int numberKey = Integer.parseInt(key);
                if(numberKey != count) {
                    LogUtil.log(Level.INFO, "Moving count " + numberKey + " to count " + count + " [ATTEMPT]");
                    for(int i = 0; i < config.getStringList("special." + numberKey).size(); i++) {
                        if(config.isList("special." + numberKey)) {
                            config.set("special." + count, config.getStringList("special." + numberKey));
                        }
                    }
                    config.set("special." + numberKey, null);
                }
                count++;
            }
            if(count == 0)
                config.set("special", null);
            LogUtil.log(Level.INFO, "Attempted fix commenced, check config to see if fixed.");
            rewardFile.saveFile();
        }
    }

    /*
     * END Reward menus for Users.
     * --------------------------------------------------------------------------------------------------
     * Claiming Rewards and related utilities.
     */

    public boolean claim(Player player) {
        // Rolls 0..100: 0-49 gives an item reward and 50-100 a special reward. With no items the
        // range narrows to 50-100, and with no specials to 0-49; with neither it returns false and
        // leaves the player's count alone.
        boolean specialExists = config.isConfigurationSection("special"),
                itemExists = config.isConfigurationSection("items");
        int lower = 0;
        int upper = 100;
        if(!itemExists)
            lower = 50;
        if(!specialExists)
            upper = 49;
        if(upper == 49 && lower == 50) {
            return false;
        }
        int type = randomBetween(lower, upper);

        if (type < 50) {
            // The id is uniform over 0..n-1, so a missing id in that range would give nothing.
            int id = randomBetween(0, config.getConfigurationSection("items").getKeys(false).size()-1);
            ItemStack stack = null;
            // Hands out every stored slot of the chosen id. Whenever the inventory has no empty
            // slot, the stack is dropped at the player's location instead, with one message per
            // dropped stack.
            for(int i = 0; i < 36; i++) {
                if (config.isItemStack("items." + id + "." + i)) {
                    stack = config.getItemStack("items." + id + "." + i);
                    if(!isFull(player.getInventory()))
                        player.getInventory().addItem(stack);
                    else {
                        player.getWorld().dropItemNaturally(player.getLocation(), stack);
                        ChatUtil.sendMessage(player, "Your inventory is full, dropping overflow on the ground.");
                    }
                }
            }
        } else if(type > 49) {
            int id = randomBetween(0, config.getConfigurationSection("special").getKeys(false).size()-1);
            // Each command has %player% replaced by the claimer's name and runs as the console, in
            // list order.
            for(String command: config.getStringList("special." + id)) {
                command = replace(player, command);
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            }
        }
        KOTHPlayer kPlayer = KOTHPlayerManager.get().getPlayer(player);
        // Lowers the player's remaining reward count for this arena by one after any successful
        // roll; the count is not checked first in this method.
        kPlayer.setReward(arena.getName(), kPlayer.getRewardAmount(arena.getName()) - 1);

        return true;
    }

    public String replace(Player player, String command) {
        return command.replace("%player%", player.getName());
    }

    /**
     * True only when no slot in getContents is null; a slot holding a partial stack still counts
     * as taken.
     */
    public boolean isFull(Inventory inv) {
        for (ItemStack stack : inv.getContents()) {
            if (stack == null)    // is slot empty?
                return false;    //We found empty space; inventory is not full
        }
        return true;
    }

    /**
     * Both bounds are inclusive. randomBetween(50,100) is nextInt(51)+50, giving 50..100.
     */
    private int randomBetween(int lower, int upper){
        return new Random().nextInt((upper - lower) + 1) + lower;
    }
}
