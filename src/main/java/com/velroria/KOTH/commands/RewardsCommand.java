package com.velroria.KOTH.commands;

import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.commands.supers.SubCommand;
import com.velroria.KOTH.rewards.RewardManager;
import com.velroria.KOTH.util.chat.ChatUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RewardsCommand extends SubCommand {

	/**
	 * <h1>RewardsCommand</h1>
	 * <p>This command is used to create and remove rewards for koth areas.</p>
	 *
	 *<b>Arguments:</b>
	 * <br>{@code [id]} --- Invalid</br>
	 * <br>{@code [id] [create] [items/special] []} --- Starts the creation of an item or special reward</br>
	 * <br>{@code [id] [create] items [confirm]} --- Adds the inventory to the reward settings.</br>
	 * <br>{@code [id] [create] special [command]} --- Adds a command as a special reward, optionally prefixed with "id:".</br>
	 * <br>{@code [id] [remove] [items/special] [itemId/specialId]} --- Removes the reward at number 'id'</br>
	 * 
	 * <b>Permission:</b>
	 * <br>Creating needs "koth.rewards.create", removing needs "koth.rewards.delete".</br>
	 * 
	 * <b>Description:</b>
	 * <br>To create an item reward, put the items in your inventory and type the command "/koth reward [id] create items confirm"</br>
	 * 
	 * @param keyCommand
	 * @param keyArgument
	 * @param firstValue
	 * @param description
	 */
	public RewardsCommand(String keyCommand, String keyArgument, String firstValue, String description) {
		super(keyCommand, keyArgument, firstValue, description);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		//INVALID ARGUMENTS
		if(args.length == 1){
			ChatUtil.sendMessage(sender, "&cInvalid Command Args: &7/koth reward <id> <create/remove> <items/special>");
			return false;
		}
		
		//CHECKS TO SEE IF ID EXISTS
		Arena arena = ArenaManager.getManager().getArena(args[1]);
		if(arena == null){
			ChatUtil.sendMessage(sender, "&cKoth &4\"&7" + args[1] + "&4\" &cdoes not exist");
			return false;
		}
		
		//INVALID ARGUMENTS
		if(args.length == 2){
			ChatUtil.sendMessage(sender, "&cInvalid Command Args: &7/koth reward <id> <create/remove> <items/special>");
			return false;
		}
		
		//Switch from creation and deletion
		String action = args[2];
		if(action.equalsIgnoreCase("create")){
			if(!sender.hasPermission("koth.rewards.create")){
				ChatUtil.sendMessage(sender, "&cYou don't have permission for this command!");
				return false;
			}
			//Invalid Arguments
			if(args.length == 3){
				ChatUtil.sendMessage(sender, "&cInvalid Command Args: &7/koth reward " + args[1] + " create <items/special> <confirm/args>");
				return false;
			}
			//Switch from item and special creation
			String type = args[3];
			if(type.equalsIgnoreCase("items")){
				//Invalid Arguments
				if(args.length == 4){
					ChatUtil.sendMessage(sender, "&7Put the items you want in a reward, in your inventory, then type:\n"
							+"&c\"&e/koth reward " + args[1] + " create items confirm&c\"");
					return false;
				} else if(args.length == 5){
					if(args[4].equalsIgnoreCase("confirm")){
						// Only item rewards need a Player, because they read the inventory.
						// Special rewards can be created from the console.
						if(!(sender instanceof Player)){
							ChatUtil.sendMessage(sender, "You must be a player to execute this command");
							return false;
						}
						Player player = (Player) sender;
						addItemReward(arena, player);
						return true;
					}
				}
			} else if(type.equalsIgnoreCase("special")){
				
				//Invalid Arguments
				if(args.length == 4){
					ChatUtil.sendMessage(sender, "&cInvalid Command Args: &7/koth reward " + args[1] + " create special <commandArgs>");
					ChatUtil.sendMessage(sender, "&7Type the command after &e\"special\"&7, add a &6(id:command)&7 to specify the id.");
					return false;
				} else if(args.length > 4){
					
					//Gets all command args
					String special = "";
					// Joins args[4] onward with single spaces, so ["say","hi","all"] becomes "say
					// hi all".
					for(int i = 4; i < args.length; i++){
						if(i != 4){
							special += " " + args[i];
						} else {
							special = args[4];
						}
					}
					
					//Removes the '/' that may lead the command, after its id if one is given
					special = special.replaceFirst("^(\\d:)?/", "$1");
					int id = -1;
					
					//If ID is specified
					if(special.length() > 1 && Character.isDigit(special.charAt(0)) && special.substring(1, 2).equals(":")){
						String[] split = special.split(":");
						// split[0] is the single digit before the colon.
						id = Integer.parseInt(split[0]);	
						special = special.substring(2);
					}
										
					//Adds special reward
					addSpecialReward(sender, arena, special, id);
					
					return true;
				}
			} else {
				ChatUtil.sendMessage(sender, "Invalid Command Args: /koth reward " + args[1] + " create <items/special> <confirm/args>");
			}
		} else if(action.equalsIgnoreCase("remove")){
			if(!sender.hasPermission("koth.rewards.delete")){
				ChatUtil.sendMessage(sender, "&cYou don't have permission for this command!");
				return false;
			}
			
			//Invalid Arguments
			if(args.length == 3){
				ChatUtil.sendMessage(sender, "&cInvalid Command Args: &7/koth reward " + args[1] + " remove <items/special> <itemId/specialId>");
				return false;
			} else {
				//Switch from item and special removal
				String type = args[3];
				if(type.equalsIgnoreCase("items")){
					//Invalid Arguments
					if(args.length == 4){
						ChatUtil.sendMessage(sender, "&cInvalid Command Args: &7/koth reward " + args[1] + " remove items <itemId>");
						return false;
					} else {
						int id;
						try {
							// The number goes straight to removeItemReward, with no range check
							// here.
							id = Integer.parseInt(args[4]);
						} catch(Exception e){
							ChatUtil.sendMessage(sender, "&cPlease ender a number as the itemId.");
							return false;
						}
						RewardManager.get().getReward(arena.getName()).removeItemReward(id);
						ChatUtil.sendMessage(sender, "&cRemoved item successfully!\n&7Use &e\"/koth rewards " + arena.getName() + "\" &7to view.\n"
								+ "&7(Attempting to fix Config... Check console)");
					}
				} else if(type.equalsIgnoreCase("special")){
					
					//Invalid Arguments
					if(args.length == 4){
						ChatUtil.sendMessage(sender, "Invalid Command Args: /koth reward " + args[1] + " remove special <specialId>");
						return false;
					} else {
						int id;
						try {
							// The number goes straight to removeSpecialReward, with no range check
							// here.
							id = Integer.parseInt(args[4]);
						} catch(Exception e){
							ChatUtil.sendMessage(sender, "&cPlease ender a number as the specialId.");
							return false;
						}
						RewardManager.get().getReward(arena.getName()).removeSpecialReward(id);
						ChatUtil.sendMessage(sender, "&cRemoved special successfully!\n&7Use &e\"/koth rewards " + arena.getName() + "\" &7to view.\n"
								+ "&7(Attempting to fix Config... Check console)");
					}
				} else {
					ChatUtil.sendMessage(sender, "Invalid Command Args: /koth reward " + args[1] + " remove <items/special> <itemId/specialId>");
					return false;
				}
			}
		} else {
			ChatUtil.sendMessage(sender, "Invalid Command Args: /koth reward <id> <create/remove> <items/special>");
			return false;
		}
		// Reached after a removal, and also after create paths that matched no case above.
		return true;
		
	}
	
	/**
	 * <p>Adds the player's inventory as an item reward for the arena.</p>
	 * @param arena
	 * @param player
	 */
	public void addItemReward(Arena arena, Player player){
		RewardManager.get().getReward(arena.getName()).addItemReward(player);
	}
	
	/**
	 * <p>Adds a special reward for the arena.</p>
	 * @param sender
	 * @param arena
	 * @param special
	 * @param id
	 */
	public void addSpecialReward(CommandSender sender, Arena arena, String special, int id){
		RewardManager.get().getReward(arena.getName()).addSpecialReward(sender, special, id);
	}

	@Override
	public String permission() {
		return "koth.rewards";
	}

}
