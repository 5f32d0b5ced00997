/*
 * Starts an arena by hand, with at most one arena running at a time. The command refuses when
 * ArenaManager already holds a running arena. Otherwise it clears the chosen arena's capture
 * state, marks it RUNNING and stores it as the manager's running arena.
 */
package com.velroria.KOTH.commands;

import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.arena.ArenaState;
import com.velroria.KOTH.commands.supers.SubCommand;
import com.velroria.KOTH.util.chat.ChatUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StartCommand extends SubCommand {

    public StartCommand(String keyCommand, String keyArgument, String firstValue, String description) {
        super(keyCommand, keyArgument, firstValue, description);
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!sender.hasPermission("koth.start")) {
            ChatUtil.sendMessage(sender, "&cYou don't have permission for this command!");
            return false;
        }

        if (!(sender instanceof Player)) {
            ChatUtil.sendMessage(sender, "&cYou must be a player to use this command!");
            return true;
        }


        if (args.length != 2) {
            ChatUtil.sendMessage(sender, "&cInvalid Arguments: &7/koth start <id>");
            return true;
        }

        // The single running slot is checked before the id is looked up, so a bad id goes
        // unreported while another arena runs.
        if (ArenaManager.getManager().getRunningArena() != null) {
            ChatUtil.sendMessage(sender, "&cAn arena is already running!");
            return true;
        }

        Arena arena = ArenaManager.getManager().getArena(args[1]);
        if (arena == null) {
            ChatUtil.sendMessage(sender, "&cKoth &4\"&7" + args[1] + "&4\" &cdoes not exist");
            return false;
        }

        // An ended arena is registered again before it can rerun. If it uses a scoreboard, every
        // online player is added to its board, whatever the arena's state was.
        if (arena.state == ArenaState.ENDED)
            arena.register();
        if (arena.scoreboard)
            for (Player player : Bukkit.getOnlinePlayers()) {
                arena.board.add(player);
            }
        // Each run starts from a clean state: the countdown is restored, isCap is cleared, the
        // inside collection is emptied and main is set to null, so nothing from an earlier run
        // carries over.
        arena.state = ArenaState.RUNNING;
        arena.resetSecondsLeft();
        arena.isCap = false;
        arena.inside.clear();
        arena.main = null;

        // From here getRunningArena returns this arena, so later start attempts fail the check
        // above.
        ArenaManager.getManager().setRunningArena(arena);

        ChatUtil.sendMessage(sender, "&7Starting Koth > &e" + arena.getName() + "&7!");
        return false;
    }

    public String permission() {
        return "koth.start";
    }
}
