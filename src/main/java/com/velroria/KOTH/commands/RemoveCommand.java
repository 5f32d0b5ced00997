package com.velroria.KOTH.commands;

import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.commands.supers.SubCommand;
import com.velroria.KOTH.util.chat.ChatUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RemoveCommand extends SubCommand {

	/**
	 * <h1>RemoveCommand</h1>
	 * <p>This command is used to remove an {@code Arena}</p>
	 *
	 *<b>Arguments:</b>
	 * <br>{@code []} --- Invalid</br>
	 * <br>{@code [id]} --- Removes an arena with defined id.</br>
	 * 
	 * <b>Permission:</b>
	 * <br>To allow a player to use this command, set "koth.remove".</br>
	 * 
	 * <b>Description:</b>
	 * <br>Deletes the arena with the given id.</br>
	 * 
	 * @param keyCommand
	 * @param keyArgument
	 * @param firstValue
	 * @param description
	 */
	public RemoveCommand(String keyCommand, String keyArgument, String firstValue, String description) {
		super(keyCommand, keyArgument, firstValue, description);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Permission is checked before the player check, so a console without the node gets the
		// permission message.
		if(!sender.hasPermission(this.permission())){
			ChatUtil.sendMessage(sender, "&cYou don't have permission for this command!");
			return false;
		}
		if(!(sender instanceof Player)){
			ChatUtil.sendMessage(sender, "&cYou must be a player to use this command!");
			return true;
		}
		// args[1] is the id to delete, and anything after it is ignored.
		if(args.length > 1){
		
			//Checks if arena exists
			Arena a = ArenaManager.getManager().getArena(args[1]);
			if(a == null){
				ChatUtil.sendMessage(sender, "&cKOTH &4\"&7" + args[1] + "&4\" &cdoes not exist");
				return true;
			}
			
			// The arena is removed whatever its state. The confirmation echoes the id as typed.
			ArenaManager.getManager().deleteArena(a);
			ChatUtil.sendMessage(sender, "&cDeleted koth &7" + args[1]);
			
			return true;
		} else {
			ChatUtil.sendMessage(sender, "&cInvalid Arguments: &7/koth remove <id>");
			return true;
		}
	}

	@Override
	public String permission() {
		return "koth.remove";
	}

}
