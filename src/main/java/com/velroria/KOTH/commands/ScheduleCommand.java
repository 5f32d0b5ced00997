/*
 * Lists every arena on a numbered line that shows a state colour, the arena's name and either its
 * scheduled date or its status, then prints the current day and time. All dates are formatted in
 * the zone from Main.instance.getTimeZone(), so the listed times and the closing clock line agree.
 * The code method supplies the colour prefix for each line.
 */
package com.velroria.KOTH.commands;

import com.velroria.KOTH.Main;
import com.velroria.KOTH.arena.Arena;
import com.velroria.KOTH.arena.ArenaManager;
import com.velroria.KOTH.arena.ArenaState;
import com.velroria.KOTH.commands.supers.SubCommand;
import com.velroria.KOTH.util.chat.ChatUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ScheduleCommand extends SubCommand {

    public ScheduleCommand(String keyCommand, String keyArgument, String firstValue, String description) {
        super(keyCommand, keyArgument, firstValue, description);
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {


        if (!(sender instanceof Player)) {
            ChatUtil.sendMessage(sender, "&cYou must be a player to use this command!");
            return true;
        }

        // Only the bare subcommand is accepted; any extra word is rejected with the list usage
        // text.
        if (args.length != 1) {
            ChatUtil.sendMessage(sender, "&cInvalid Arguments: &7/koth list");
            return true;
        }


        if (ArenaManager.getManager().getArenas().isEmpty()) {
            ChatUtil.sendMessage(sender, "&cThere are not any arenas right now!");
            return false;
        }


        ChatUtil.sendMessage(sender, "&4&l&m--------------------------");

        // The position shown before each name starts at 1 and goes up by one per arena, in the
        // order getArenas returns them.
        int i = 1;

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyy - hh:mm.ss a");
        sdf.setTimeZone(Main.instance.getTimeZone());

        for (Arena a : ArenaManager.getManager().getArenas()) {
            // An arena without a date shows PENDING. Once its date has passed, it shows RUNNING if
            // it is running, WAITING if its state is WAITING, and COMPLETED otherwise. Before that
            // date it shows the formatted date on a 12-hour clock with AM or PM.
            if (a.getKothDate() == null) {
                ChatUtil.sendMessage(sender, "&8» &7" + i + ". " + code(a.state) + a.getName() + " &r&3- &cPENDING");
            } else {
                ChatUtil.sendMessage(sender, "&8» &7" + i + ". " + code(a.state) + a.getName() + " &r&7" + (a.hasPassed() ? (a.isRunning() ? "RUNNING" : (a.state == ArenaState.WAITING ? "WAITING" : "COMPLETED")) : sdf.format(a.getKothDate())));
            }
            i++;
        }
        // Calendar in the configured zone gives the current instant. formatDay prints English day
        // names, and formatTime ends with the zone abbreviation.
        Date currentDate = Calendar.getInstance(Main.instance.getTimeZone()).getTime();
        SimpleDateFormat formatDay = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm a z");
        formatDay.setTimeZone(Main.instance.getTimeZone());
        formatTime.setTimeZone(Main.instance.getTimeZone());

        // formatDay is given the millisecond long, which DateFormat.format(Object) accepts as a
        // Number and treats as a time.
        ChatUtil.sendMessage(sender, "&eIt is currently &c" + formatDay.format(currentDate.getTime()) + " &eat &c" + formatTime.format(currentDate));
        ChatUtil.sendMessage(sender, "&4&l&m--------------------------");

        return true;
    }

    /**
     * Maps a state to the colour prefix placed before an arena name: dark aqua for WAITING, bold
     * green for RUNNING and strikethrough for ENDED. The ENDED prefix ends in a space that is also
     * struck through. Any other state, including null, gets no prefix.
     */
    public String code(ArenaState state) {
        if (state == ArenaState.WAITING) {
            return "&3";
        } else if (state == ArenaState.RUNNING) {
            return "&a&l";
        } else if (state == ArenaState.ENDED) {
            return "&3&m ";
        } else {
            return "";
        }
    }

    @Override
    public String permission() {
        return "";
    }
}
