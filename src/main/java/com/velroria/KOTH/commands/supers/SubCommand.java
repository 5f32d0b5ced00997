package com.velroria.KOTH.commands.supers;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * This should represent a command.
 */
public abstract class SubCommand {
    /**
     * %command% %keyArgument% [firstValue] - %description%
     */
    String keyCommand;
    String keyArgument;
    String firstValue;
    String description;

    /**
     *
     * @param keyCommand main command
     * @param keyArgument sub argument
     * @param firstValue first value
     * @param description description
     */
    public SubCommand(String keyCommand, String keyArgument, String firstValue, String description){
        this.keyCommand = keyCommand;
        this.keyArgument = keyArgument;
        this.firstValue = firstValue;
        this.description = description;

        // Registration is keyed by keyArgument, so SuperExecute.register() must run before any
        // SubCommand is built. A later sub command with the same keyArgument replaces the earlier
        // one. A one-key command is looked up by command name, so its keyArgument must equal that
        // name.
        SuperExecute.commands.put(keyArgument,this);
    }

    /**
     * Permission to use the command, an empty String means no permission is needed.
     *
     * @return the String permission
     */
    public abstract String permission();

    /**
     * Handles the sub command once it has been matched.
     * @param sender Sender
     * @param command The command
     * @param label The label
     * @param args The args
     * @return false if failed, else true
     */
    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

}
