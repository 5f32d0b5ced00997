package com.velroria.KOTH.commands;

import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.arena.ArenaState;
import com.velroria.KOTH.commands.supers.SubCommand;
import com.velroria.KOTH.storage.KOTHPlayer;
import com.velroria.KOTH.storage.KOTHPlayerManager;
import com.velroria.KOTH.util.chat.ChatUtil;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ForceEndCommand extends SubCommand {

	/**
	 * <h1>ForceEndCommand</h1>
	 * <p>This command is used to force end a running koth, if one exists.</p>
	 *
	 *<b>Arguments:</b>
	 * <br>{@code []} --- Invalid.</br>
	 * <br>{@code [id]} --- Will force end koth with id.</br>
	 * 
	 * <b>Permission:</b>
	 * <br>To allow a player to use this command, set "koth.forceend".</br>
	 * 
	 * <b>Description:</b>
	 * <br>The given koth must be running and will be ended and set to "ENDED".</br>
	 * <br>If a player is currently capping, that player is given one reward for the koth.</br>
	 * 
	 * @param keyCommand
	 * @param keyArgument
	 * @param firstValue
	 * @param description
	 */
	public ForceEndCommand(String keyCommand, String keyArgument, String firstValue, String description) {
		super(keyCommand, keyArgument, firstValue, description);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(!sender.hasPermission(this.permission())){
			ChatUtil.sendMessage(sender, "&cYou don't have permission for this command!");
			return false;
		}
		if(!(sender instanceof Player)){
			ChatUtil.sendMessage(sender, "&cYou must be a player to use this command!");
			return true;
		}
		// Exactly the subcommand and one id are accepted. Any other count gets the usage message.
		if(args.length == 2){
			
			//Checks to see if any arena is running
			Arena runningArena = ArenaManager.getManager().getRunningArena();
			if(runningArena == null){
				ChatUtil.sendMessage(sender, "&cAn arena is not running!");
				return true;
			}
			
			//Checks to see if arena exists
			Arena a = ArenaManager.getManager().getArena(args[1]);
			if(a == null){
				ChatUtil.sendMessage(sender, "&cKoth &4\"&7" + args[1] + "&4\" &cdoes not exist");
				return false;
			}
			
			//Checks if running
			if(a.state != ArenaState.RUNNING){
				ChatUtil.sendMessage(sender, "&cKoth &4\"&7" + args[1] + "&4\" &cis not running!");
				return false;
			}
			
			//Finishes the cap
			if(a.main == null){
				Bukkit.broadcastMessage(ChatColor.RED + a.getName() + " has been force ended!");
			} else {
				Bukkit.broadcastMessage(ChatColor.RED + a.getName() + " has been force ended!");
				Bukkit.broadcastMessage(ChatColor.YELLOW + a.getName() + ChatColor.GRAY +" was capped by "+
						 ChatColor.YELLOW + a.main.player.getName() + "! " + ChatColor.RED + "(Due to forceEnd)");
				KOTHPlayer kPlayer = KOTHPlayerManager.get().getPlayer(a.main.player);
				kPlayer.setReward(a.getName(), kPlayer.getRewardAmount(a.getName()) + 1);
				ChatUtil.sendMessage(kPlayer.player, "&8» &7You were rewarded &e1 &7reward for capturing this koth." +
						"\n&8» &7Claim it by &e/koth claim " + a.getName());
			}
			
			// Teardown runs after the reward step, which still reads a.main before it is nulled
			// here. It detaches the arena from its thread, resets the capture fields and the
			// inactivity count, and unlinks every tracked player. It then drops the scoreboard
			// objective (if the board was built), saves "ended" to the info file, and finally clears
			// the manager's running arena.
			a.thread.getAttributes().removeThread(a);
			a.isCap = false;
			a.state = ArenaState.ENDED;
			a.main = null;
			a.minutes = 10;
			for (KOTHPlayer kPlayers : a.inside)
				kPlayers.arena = null;
			a.inside.clear();
			if (a.scoreboard)
				a.board.getObjective().unregister();
			a.getInfoFile().getConfig().set("ended", true);
			a.getInfoFile().saveFile();
			ArenaManager.getManager().setRunningArena(null);
			
		} else {
			ChatUtil.sendMessage(sender, "&cInvalid Arguments: &7/koth forceend <id>");
			return true;
		}
		return false;
	}

	@Override
	public String permission() {
		return "koth.forceend";
	}

}
