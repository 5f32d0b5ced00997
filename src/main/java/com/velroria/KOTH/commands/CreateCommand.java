package com.velroria.KOTH.commands;

import com.sk89q.worldedit.bukkit.selections.Selection;
import com.velroria.KOTH.Main;
import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.commands.supers.SubCommand;
import com.velroria.KOTH.util.chat.ChatUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateCommand extends SubCommand {

	/**
	 * <h1>CreateCommand</h1>
	 * <p>This command is used to create koth areas</p>
	 *
	 *<b>Arguments:</b>
	 * <br>{@code []} --- Invalid.</br>
	 * <br>{@code [id]} --- Creates an arena with defined id.</br>
	 * 
	 * <b>Permission:</b>
	 * <br>To allow a player to use this command, set "koth.create".</br>
	 * 
	 * <b>Description:</b>
	 * <br>Make a {@code WorldEdit} selection to define the area of the koth before creating it.</br>
	 * 
	 * @param keyCommand
	 * @param keyArgument
	 * @param firstValue
	 * @param description
	 */
	public CreateCommand(String keyCommand, String keyArgument, String firstValue, String description) {
		super(keyCommand, keyArgument, firstValue, description);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(!sender.hasPermission(this.permission())){
			ChatUtil.sendMessage(sender, "&cYou don't have permission for this command!");
			return false;
		}
		// Checked before the arguments because the WorldEdit selection lookup below needs a
		// Player.
		if(!(sender instanceof Player)){
			ChatUtil.sendMessage(sender, "&cYou must be a player to use this command!");
			return true;
		}
		// args[1] is the new id, and anything after it is ignored.
		if(args.length > 1){
		
			//Checks to see if ID is a already used
			Arena a = ArenaManager.getManager().getArena(args[1]);
			if(a != null){
				ChatUtil.sendMessage(sender, "&cAn arena with is ID is already in use! Please enter a different ID.");
				return true;
			}
			
			//Checks to see if region is actually selected
			Selection sel = Main.worldEditPlugin.getSelection((Player)sender);
			// Without a selection there is no region to build the arena from, so nothing is
			// created.
			if(sel == null){
				ChatUtil.sendMessage(sender, "&cPlease make a World Edit selection for the KOTH area before continuing!");
				return true;
			}
			
			//Creates the arena
			ArenaManager.getManager().createArena(args[1], sel);
			// createArena adds nothing when the arena's info file is already on disk.
			if(!ArenaManager.getManager().isArena(args[1])){
				ChatUtil.sendMessage(sender, "&cA koth file for this ID already exists! Please enter a different ID.");
				return true;
			}
			ChatUtil.sendMessage(sender, "&aCreated koth &7" + args[1]);
			// Points the creator to the next setup step for the new arena.
			ChatUtil.sendMessage(sender, "&7Type /koth settime "+ args[1]);
			
			return true;
		} else {
			ChatUtil.sendMessage(sender, "&cInvalid Arguments: &7/koth create <id>");
			return true;
		}

	}

	@Override
	public String permission() {
		return "koth.create";
	}

}
