package com.velroria.KOTH.commands;

import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.arena.ArenaState;
import com.velroria.KOTH.commands.supers.SubCommand;
import com.velroria.KOTH.util.chat.ChatUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListCommand extends SubCommand {

	/**
	 * <h1>ListCommand</h1>
	 * <p>This command is used to list every arena with its id/name and its {@code ArenaState}.</p>
	 *
	 *<b>Arguments:</b>
	 * <br>{@code []} --- Will list all arenas on the server</br>
	 * <br>{@code [id]} --- Invalid.</br>
	 * 
	 * <b>Permission:</b>
	 * <br>Currently dosen't have a permission.</br>
	 * 
	 * <b>Description:</b>
	 * <br>Lists all arena ids so the user can interact with them using other commands.</br>
	 * 
	 * @param keyCommand
	 * @param keyArgument
	 * @param firstValue
	 * @param description
	 */
	public ListCommand(String keyCommand, String keyArgument, String firstValue, String description) {
		super(keyCommand, keyArgument, firstValue, description);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(!(sender instanceof Player)){
			ChatUtil.sendMessage(sender, "&cYou must be a player to use this command!");
			return true;
		}
		// Only the bare "/koth list" is accepted. Any extra argument gets the usage message.
		if(args.length == 1){
				
			//Checks if there are not any arenas
			if(ArenaManager.getManager().getArenas().isEmpty()){
				ChatUtil.sendMessage(sender, "&cThere are not any arena right now!");
				return true;
			}
			
			//Prints out every arena with the arena state
			ChatUtil.sendMessage(sender, "&4&l&m-------------------------");
			// Numbering starts at 1 and follows the order getArenas returns. These are display
			// positions, not arena ids.
			int i = 1;
			for(Arena a: ArenaManager.getManager().getArenas()){
				ChatUtil.sendMessage(sender, "&8» &7" + i + ". " + code(a.state) + a.getName() + " ");
				i++;
			}
			ChatUtil.sendMessage(sender, "&4&l&m-------------------------");
			return true;
			
		} else {
			ChatUtil.sendMessage(sender, "&cInvalid Arguments: &7/koth list");
			return true;
		}
	}
	
	/**
	 * Returns the colour-code prefix for a state: &3 for waiting, bold green for running, and &3
	 * with strikethrough for ended. Any other state, including null, gets no prefix.
	 */
	public String code(ArenaState state){
		if(state == ArenaState.WAITING){
			return "&3";
		} else if(state == ArenaState.RUNNING){
			return "&a&l";
		} else if(state == ArenaState.ENDED){
			return "&3&m ";
		}
		return "";
	}

	@Override
	public String permission() {
		// This is an empty node, and onCommand never checks permission().
		return "";
	}

}
