/*
 * Sets how long an arena lasts from a time text argument. The text goes to Arena.setSeconds and is
 * echoed back through TimeParser.parseToTimeFormat.
 */
package com.velroria.KOTH.commands;

import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.commands.supers.SubCommand;
import com.velroria.KOTH.util.TimeParser;
import com.velroria.KOTH.util.chat.ChatUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TimeCommand extends SubCommand {

    public TimeCommand(String keyCommand, String keyArgument, String firstValue, String description) {
        super(keyCommand, keyArgument, firstValue, description);
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!sender.hasPermission("koth.set.time")) {
            ChatUtil.sendMessage(sender, "&cYou don't have permission for this command!");
            return false;
        }

        if (!(sender instanceof Player)) {
            ChatUtil.sendMessage(sender, "&cYou must be a player to use this command!");
            return true;
        }


        // The command expects the subcommand, an id and a single time word, so a time that
        // contains spaces changes the length and is rejected.
        if (args.length != 3) {
            ChatUtil.sendMessage(sender, "&cInvalid Arguments: &7/koth time <id> <time>");
            return true;
        }

        Arena a = ArenaManager.getManager().getArena(args[1]);
        if (a == null) {
            ChatUtil.sendMessage(sender, "&cCould not find a KOTH by that name!");
            return true;
        }


        String time = args[2];

        // The raw text is passed on without checks here, and the success message follows whenever
        // this call returns; the method then returns false, as SetCommand does.
        a.setSeconds(time);

        ChatUtil.sendMessage(sender, "&aSuccessfully set KOTH &2" + a.getName() + " &ato last &6" + TimeParser.parseToTimeFormat(time));
        return false;
    }

    public String permission() {
        return "koth.set.time";
    }
}
