package com.velroria.KOTH.commands.supers;

import com.velroria.KOTH.util.chat.ChatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Dispatches registered commands to their sub commands and shows a help
 * menu when no sub command matches.
 */
public class SuperExecute implements CommandExecutor{

    /**
     * Additional commands
     */
    public static Map<String,SubCommand> commands;
    /**
     * Names of main commands that take a sub-argument; oneKeyCommands holds names dispatched
     * directly by command name.
     */
    static List<String> keyCommands;
    static List<String> oneKeyCommands;

    /**
     * Must run before any SubCommand is constructed or registerCommand is called. Calling it again
     * discards every registration.
     */
    public static void register(){
        keyCommands = new ArrayList<String>();
        oneKeyCommands = new ArrayList<String>();
        commands = new HashMap<String,SubCommand>();
    }

    /**
     * Format of your main command,
     * %command% is /command
     * %keyArgument% is /command argument
     * %firstValue% is /command argument firstValue
     * %description% is the description
     * <br>Supports color ampersand (&)
     */
    static String format = "&8\u00BB &e/%command% &6%keyArgument% %firstValue% &3- &7%description%";

    /**
     * Sets the header for the help menu
     * else - &4&l&m-------------------------
     */
    static String header = "&4&l&m-------------------------";

    /**
     * Sets the footer for the help menu
     * else - &4&l&m-------------------------
     */
    static String footer = "&4&l&m-------------------------";


    @Override
    public boolean onCommand(CommandSender sender, Command command,
                             String label, String[] args) {
        // One-key commands are checked first, so a name in both lists always takes this path.
        if(oneKeyCommands.contains(command.getName())){
            // The map is keyed by keyArgument, so this finds only a sub command whose keyArgument
            // is the command's name.
            SubCommand cmd = SuperExecute.commands.get(command.getName());
            if(cmd == null){
                return false;
            }
            if(!cmd.permission().equals("")){
                if(!sender.hasPermission(cmd.permission())){
                    ChatUtil.sendMessage(sender,"&cYou don't have permission to use this command!");
                    return false;
                }
            }
            // The sub command's result is ignored and true is returned, so Bukkit never prints the
            // usage text here.
            cmd.onCommand(sender, command, label, args);
            return true;
        }

        if(!keyCommands.contains(command.getName())){
            return false;
        }

        // Dispatch is by args[0] alone; the sub command's keyCommand is not compared, so any
        // registered argument matches under any key command.
        if(args.length > 0 && SuperExecute.commands.containsKey(args[0])){
            SubCommand cmd = SuperExecute.commands.get(args[0]);
            if(!cmd.permission().equals("")){
                if(!sender.hasPermission(cmd.permission())){
                    ChatUtil.sendMessage(sender,"&cYou don't have permission to use this command!");
                    return false;
                }
            }
            cmd.onCommand(sender, command, label, args);
            return true;
        }else{
            ChatUtil.sendMessage(sender,header);
            for(String name : SuperExecute.commands.keySet()){
                SubCommand cmd = SuperExecute.commands.get(name);
                // Compared with the command's name, so an alias lists the same entries. HashMap
                // order makes the listing order unspecified.
                if(cmd.keyCommand.equals(command.getName())){
                    // Entries the sender lacks permission for are hidden rather than shown.
                    if(cmd.permission().equals("") || sender.hasPermission(cmd.permission())){
                        ChatUtil.sendMessage(sender,format
                                .replace("%command%",cmd.keyCommand)
                                .replace("%keyArgument%",cmd.keyArgument)
                                .replace("%firstValue%",cmd.firstValue)
                                .replace("%description%",cmd.description));
                    }
                }
            }
            ChatUtil.sendMessage(sender,footer);
        }
        // Returning false after the help menu lets Bukkit also send the command's usage message,
        // if one is set.
        return false;
    }
    public static void setFormat(String nFormat){
        SuperExecute.format = nFormat;
    }

    public static void setHeader(String nheader){
        SuperExecute.header = nheader;
    }

    public static void setFooter(String nfooter){
        SuperExecute.footer = nfooter;
    }

    /**
     * With arguments false the command is dispatched without a sub-argument.
     */
    public static void registerCommand(String keyCommand, boolean arguments){
        if(!arguments){
            SuperExecute.oneKeyCommands.add(keyCommand);
            return;
        }
        SuperExecute.keyCommands.add(keyCommand);
    }
}
