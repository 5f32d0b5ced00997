package com.velroria.KOTH.commands;

import com.velroria.KOTH.Main;
import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.commands.supers.SubCommand;
import com.velroria.KOTH.util.chat.ChatUtil;

import java.text.SimpleDateFormat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InfoCommand extends SubCommand {

	/**
	 * <h1>InfoCommand</h1>
	 * <p>This command is used to list information about an arena.</p>
	 * <p>Currently just an info list screen.</p>
	 *
	 *<b>Arguments:</b>
	 * <br>{@code []} --- Invalid.</br>
	 * <br>{@code [id]} --- Lists info for specified id.</br>
	 * 
	 * <b>Permission:</b>
	 * <br>Currently dosen't have a permission.</br>
	 * 
	 * <b>Description:</b>
	 * <br>Will display the time the koth will occur in the plugin's configured timezone.</br>
	 * <br>It will also display the arena state and coordinates.</br>
	 * 
	 * @param keyCommand
	 * @param keyArgument
	 * @param firstValue
	 * @param description
	 */
	public InfoCommand(String keyCommand, String keyArgument, String firstValue, String description) {
		super(keyCommand, keyArgument, firstValue, description);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// There is no permission check, so any player can view arena info.
		if(!(sender instanceof Player)){
			ChatUtil.sendMessage(sender, "&cYou must be a player to use this command!");
			return true;
		}
		// Exactly the subcommand and one id are accepted.
		if(args.length == 2){
			
			//Checks if arena exists
			Arena a = ArenaManager.getManager().getArena(args[1]);
			if(a == null){
				ChatUtil.sendMessage(sender, "&cKoth &4\"&7" + args[1] + "&4\" &cdoes not exist");
				return false;
			}
			
			// An arena with no date gets an error line instead of the info screen.
			if(a.getKothDate() == null){
				ChatUtil.sendMessage(sender, "&cCould not retrieve info for &4\"&7" + args[1] + "&4\"&c.");
				return false;
			}
			
			//Prints our information
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyy - hh:mm.ss a");
			// Times are shown in the plugin's configured zone, not the server's default zone.
			sdf.setTimeZone(Main.instance.getTimeZone());
			ChatUtil.sendMessage(sender,
					"&4&l&m----------&r&4&l<&r" + a.getName() + "&4>&l&m----------\n" +
							"&8» &7Koth #: &e" + a.getId() + "\n" +
							"&8» &7Koth Time: &e" + sdf.format(a.getKothDate()) + "\n" +
							"&8» &7Koth State: &e" + (a.state.toString().substring(0, 1).toUpperCase() + a.state.toString().substring(1).toLowerCase()) + "\n" +
							"&8» &7Koth Cordinates:\n" +
							"&r   &8» &7X: &e" + a.getMinPoint().getBlockX() + "\n" +
							"&r   &8» &7Y: &e" + a.getMinPoint().getBlockY() + "\n" +
							"&r   &8» &7Z: &e" + a.getMinPoint().getBlockZ());
			ChatUtil.sendMessage(sender, "&4&l&m--------------------------");
			return false;
			
		} else {
			ChatUtil.sendMessage(sender, "&cInvalid Arguments: &7/koth info <id>");
			return true;
		}
	}

	@Override
	public String permission() {
		// This is an empty node, and onCommand never checks permission().
		return "";
	}

}
