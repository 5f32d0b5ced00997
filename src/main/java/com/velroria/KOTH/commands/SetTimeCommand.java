/*
 * Sets the next start time of an arena from a time-of-day argument. After the permission, player
 * and argument checks, the arena's setFutureDate parses the text. On success the resulting date is
 * echoed back and arena.update() is called.
 */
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

public class SetTimeCommand extends SubCommand {

    public SetTimeCommand(String keyCommand, String keyArgument, String firstValue, String description) {
        super(keyCommand, keyArgument, firstValue, description);
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!sender.hasPermission("koth.start.time")) {
            ChatUtil.sendMessage(sender, "&cYou don't have permission for this command!");
            return false;
        }

        if (!(sender instanceof Player)) {
            ChatUtil.sendMessage(sender, "&cYou must be a player to use this command!");
            return true;
        }

        // The command expects the subcommand, an id and a time, so "/koth settime alpha 18/30/00"
        // gives an args length of 3.
        if (args.length != 3) {
            ChatUtil.sendMessage(sender, "&cInvalid Arguments: &7/koth settime <id> <time(HH/mm/ss)>");
            return true;
        }


        Arena arena = ArenaManager.getManager().getArena(args[1]);
        if (arena == null) {
            ChatUtil.sendMessage(sender, "&cAn arena with this ID does not exist! Please enter a different ID.");
            return true;
        }

        // A false result means the text could not be used, and the command stops before the date
        // is read or update is called.
        if (!arena.setFutureDate(args[2])) {
            ChatUtil.sendMessage(sender, "&cSomething went wrong with parsing, please try again. (HH/mm/ss)");
            return false;
        }

        // The confirmation uses the configured zone, as the schedule list does.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm.ss a");
        format.setTimeZone(Main.instance.getTimeZone());

        // The echo uses a 12-hour clock with seconds after a dot, so a time set for 18/30/00
        // prints as 06:30.00 PM.
        ChatUtil.sendMessage(sender, "&7Set time to &e" + format.format(arena.getKothDate()));

        // update runs only after setFutureDate has succeeded and the new date is already on the
        // arena.
        arena.update();
        return true;
    }


    public String permission() {
        return "koth.start.time";
    }
}
