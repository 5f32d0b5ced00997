/*
 * Replaces the capture region of an existing arena with the sender's current WorldEdit selection.
 * The sender must hold koth.set.region, be a player, give exactly one id and have a selection.
 * Only then is the arena looked up and given the selection through setLocations.
 */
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

public class SetCommand extends SubCommand {

    public SetCommand(String keyCommand, String keyArgument, String firstValue, String description) {
        super(keyCommand, keyArgument, firstValue, description);
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The permission check comes before the player check, so a console without the node gets
        // the permission message.
        if (!sender.hasPermission("koth.set.region")) {
            ChatUtil.sendMessage(sender, "&cYou don't have permission for this command!");
            return false;
        }

        if (!(sender instanceof Player)) {
            ChatUtil.sendMessage(sender, "&cYou must be a player to use this command!");
            return true;
        }


        if (args.length != 2) {
            ChatUtil.sendMessage(sender, "&cInvalid Arguments: &7/koth set <id>");
            return true;
        }

        // A null selection is refused just below, so setLocations is never handed one and no arena
        // is touched.
        Selection selection = Main.worldEditPlugin.getSelection((Player) sender);

        if (selection == null) {
            ChatUtil.sendMessage(sender, "&cPlease make a World Edit selection for the KOTH area before continuing!");
            return true;
        }

        Arena arena = ArenaManager.getManager().getArena(args[1]);
        if (arena == null) {
            ChatUtil.sendMessage(sender, "&cCould not find a KOTH by that name!");
            return true;
        }

        // The arena object is changed in place; the method still returns false after this success
        // path.
        arena.setLocations(selection);
        ChatUtil.sendMessage(sender, "&aYou changed the area of the KOTH '&2" + arena.getName() + "&a'");
        return false;
    }

    public String permission() {
        return "koth.set.region";
    }
}
