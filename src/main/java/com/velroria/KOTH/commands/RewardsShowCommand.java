/*
 * Handles the rewards subcommand by showing the rewards for a named arena to the player who asked.
 * It checks that an id was given and that the sender is a player, and it confirms through
 * ArenaManager that the arena exists. It then asks RewardManager to show that id's rewards, and
 * reports a false result as having nothing to show.
 */
package com.velroria.KOTH.commands;

import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.commands.supers.SubCommand;
import com.velroria.KOTH.rewards.RewardManager;
import com.velroria.KOTH.util.chat.ChatUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RewardsShowCommand extends SubCommand {

    public RewardsShowCommand(String keyCommand, String keyArgument, String firstValue, String description) {
        super(keyCommand, keyArgument, firstValue, description);
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The id is read from args[1], so a length of 1 means only the subcommand word was typed;
        // extra words after the id are ignored.
        if (args.length == 1) {
            ChatUtil.sendMessage(sender, "&cInvalid Arguments: &7/koth rewards <id>");
            return false;
        }

        if (!(sender instanceof Player)) {
            ChatUtil.sendMessage(sender, "&cYou must be a player to use this command!");
            return false;
        }

        Arena koth = ArenaManager.getManager().getArena(args[1]);

        if (koth == null) {
            ChatUtil.sendMessage(sender, "&cKOTH &4\"&7" + args[1] + "&4\" &cdoes not exist");
            return false;
        }

        Player player = (Player) sender;

        // The reward is looked up by the raw id text rather than through the Arena found above, so
        // the earlier check only ensures the id names a real arena.
        if (!RewardManager.get().getReward(args[1]).showRewards(player)) {
            ChatUtil.sendMessage(sender, "&cNo rewards to show, check back later!");
            return false;
        }
        return true;
    }

    public String permission() {
        return "";
    }
}
