package com.velroria.KOTH.commands;

import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.commands.supers.SubCommand;
import com.velroria.KOTH.rewards.RewardManager;
import com.velroria.KOTH.storage.KOTHPlayer;
import com.velroria.KOTH.storage.KOTHPlayerManager;
import com.velroria.KOTH.util.chat.ChatUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClaimCommand extends SubCommand {


	/**
	 * <h1>ClaimCommand</h1>
	 * <p>This command is used to claim a {@code KOTHReward} for a specific KOTH.</p>
	 *
	 *<b>Arguments:</b>
	 * <br>{@code []} --- Lists the KOTHs the player has available rewards for.</br>
	 * <br>{@code [id]} --- Will claim the {@code KOTHReward} for {@code id}.</br>
	 * 
	 * <b>Permission:</b>
	 * <br>To allow a player to use this command, set "koth.claim".</br>
	 * 
	 * <b>Description:</b>
	 * <br>Get more info on setting up a {@code KOTHReward} under {@code RewardsCommand}.</br>
	 * 
	 * @param keyCommand
	 * @param keyArgument
	 * @param firstValue
	 * @param description
	 */
	public ClaimCommand(String keyCommand, String keyArgument, String firstValue, String description) {
		super(keyCommand, keyArgument, firstValue, description);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(!sender.hasPermission(this.permission())){
			ChatUtil.sendMessage(sender, "&cYou don't have permission for this command!");
			return false;
		}
		// Console senders are turned away without a message, after the permission check, because
		// the reward lookup below needs a Player.
		if(!(sender instanceof Player)) return false;
		
		Player player = (Player)sender;
		KOTHPlayer kPlayer = KOTHPlayerManager.get().getPlayer(player);
		
		// Length 1 means no id was given after the subcommand, so this lists pending rewards
		// instead of claiming one.
		if(args.length == 1){
			// The first pass only decides whether any count is above zero, so the header is never
			// printed for an empty list. Counts of zero or less are ignored in both passes.
			boolean hasRewards = false;
			for(String arenaName: kPlayer.rewards.keySet()){
				if(kPlayer.getReward(arenaName) > 0){
					hasRewards = true;
					break;
				}
			}
			if(hasRewards){
				ChatUtil.sendMessage(sender, "&4&l&m-------------------------");
				
				ChatUtil.sendMessage(player, "&7Your avaliable rewards are:");
				//List every reward that is > 0
				for(String arenaName: kPlayer.rewards.keySet()){
					if(kPlayer.getReward(arenaName) > 0){
						// For 2 pending rewards on "koth1" this prints "» koth1x2".
						ChatUtil.sendMessage(player, "&8» &e" + arenaName + "&7x" + kPlayer.getReward(arenaName));
					}
				}
				
				ChatUtil.sendMessage(sender, "&4&l&m-------------------------");
				return true;
			} else {
				ChatUtil.sendMessage(player, "&cYou don't have any available rewards!");
				return false;
			}
		}
		if(args.length > 1){
			//Check if the arena exists
			String arenaName = args[1];
			Arena arena = ArenaManager.getManager().getArena(arenaName);
			if(arena == null){
				ChatUtil.sendMessage(sender, "&cKOTH &4\"&7" + args[1] + "&4\" &cdoes not exist");
				return false;
			}
			
			//Check to see if they have a reward to claim
			if(kPlayer.getReward(arena.getName()) <= 0){
				ChatUtil.sendMessage(sender, "&cYou don't have a reward for this koth!");
				return false;
			}
			
			//Claim the reward as many times as the arena allows
			for(int i = 0; i < arena.amountCanClaim; i++){
				if(!RewardManager.get().getReward(arenaName).claim(player)){
					ChatUtil.sendMessage(player, "There aren't any rewards set up.");
					return false;
				}
			}
			ChatUtil.sendMessage(player, "&8» &7Congratulations on winning &e" + arena.getName() + " Koth&7!");
			return true;
		}
		
		// Reached only when args is empty.
		return true;
	}

	@Override
	public String permission() {
		return "koth.claim";
	}

}
