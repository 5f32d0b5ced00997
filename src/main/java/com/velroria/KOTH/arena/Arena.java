/*
 * Runs one capture zone through a repeating WAITING, RUNNING, ENDED cycle, keeping its settings,
 * corners and scheduled time of day in an info file inside its own data folder. The constructor
 * loads that file, update marks the arena ENDED if today's run already finished, and register
 * builds the sidebar and adds the arena to a ThreadManager thread's pool. executeToSeconds drives
 * the state. It starts a run once the scheduled time has passed and no other arena is running. It
 * counts down only while a holder is set, and at zero it rewards the holder, clears the players
 * and records "ended" in the file. executeToMinutes force ends a run left without a holder, and
 * executeTick draws the zone outline with particles; ArenaManager's single running-arena slot is
 * filled when a run starts and emptied when it ends.
 */
package com.velroria.KOTH.arena;

import com.sk89q.worldedit.bukkit.selections.Selection;
import com.velroria.KOTH.Main;
import com.velroria.KOTH.storage.KOTHPlayer;
import com.velroria.KOTH.storage.KOTHPlayerManager;
import com.velroria.KOTH.util.Files;
import com.velroria.KOTH.util.LocationUtil;
import com.velroria.KOTH.util.TimeParser;
import com.velroria.KOTH.util.board.SkyBoard;
import com.velroria.KOTH.util.chat.ChatUtil;
import com.velroria.KOTH.util.chat.Lang;
import com.velroria.KOTH.util.thread.MultiThread;
import com.velroria.KOTH.util.thread.ThreadManager;
import com.velroria.KOTH.util.thread.ThreadTick;
import com.velroria.KOTH.util.thread.Threaded;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Arena extends Threaded {
	/**
	 * The name is also the folder suffix, the board title, the reward key and the %name value in
	 * messages.
	 */
	String name;
	int id;
	/**
	 * Length of a run in seconds, parsed from the Length string; it is copied into secondsLeft
	 * when a run starts.
	 */
	long seconds;
	
	/**
	 * Corners of the zone: the sidebar shows minPoint's block coordinates and the outline uses
	 * both corners.
	 */
	Location minPoint;
	Location maxPoint;
	File folder;
	Files infoFile;
	public MultiThread thread;
	public ArenaState state;
	
	/**
	 * Current holder: while non-null the countdown runs and minutes is held at 15; it is set to
	 * null whenever a run ends.
	 */
	public KOTHPlayer main;
	/**
	 * Players in the zone; when a run ends by capture or inactivity, each one's arena field is set
	 * to null and the list is emptied.
	 */
	public List<KOTHPlayer> inside;
	/**
	 * Picks the outline effect: happy-villager particles when true, witch-magic otherwise; reset
	 * to false when a run ends.
	 */
	public boolean isCap = false;
	
	public SkyBoard board;
	
	public boolean scoreboard = true;
	boolean particles = true;
	/**
	 * Rewards added to the holder's count for this arena on capture.
	 */
	int amountToGet = 1;
	public int amountCanClaim = 1;
	
	public Arena(String name) {
		this.name = name;
		state = ArenaState.WAITING;
		inside = new ArrayList<KOTHPlayer>();
		
		// The folder name matches the KOTH- directories ArenaManager.setupArenas scans, so the
		// arena is found again on restart.
		folder = new File(Main.instance.getDataFolder() + File.separator + "KOTH-" + name);
		if (!folder.exists())
			folder.mkdir();
		
		infoFile = new Files(folder, name + "-info");
		// Without an info file the fields keep their defaults: id 0, length 0, null corners, and
		// the sidebar is off, having no coordinates to show.
		if (infoFile.fileExists()) {
			infoFile.loadFile();
			id = infoFile.getInt("Id");
			
			seconds = TimeParser.parseToSeconds(infoFile.getString("Length"));
			
			minPoint = LocationUtil.stringToLocation(infoFile.getString("location.pos1"));
			maxPoint = LocationUtil.stringToLocation(infoFile.getString("location.pos2"));
			
			scoreboard = infoFile.getBoolean("configuration.scoreboard-on");
			particles = infoFile.getBoolean("configuration.particles-on");
			amountToGet = infoFile.getInt("configuration.number-of-rewards-on-claim");
			amountCanClaim =  infoFile.getInt("configuration.number-of-rewards-when-claimed");
			infoFile.saveFile();
		} else
			scoreboard = false;
		
		update();
	}
	
	public void update() {
		// Without this check, a restart after today's run would leave the arena WAITING with its
		// time already passed, and executeToSeconds would start it again the same day.
		if (hasPassed() && infoFile.getConfig().getBoolean("ended"))
			state = ArenaState.ENDED;
		
		register();
	}
	
	public void register() {
		if (scoreboard) {
			// Each call builds a fresh board; scores 12 to 1 order the lines top to bottom, and
			// the "time" and "main" entries are the ones executeToSeconds rewrites.
			board = new SkyBoard(ChatColor.GOLD + "[" + name + "]");
			board.add("dash1", ChatColor.DARK_RED + "----------------", 12);
			board.add("cords", ChatColor.GRAY + "Coords:", 11);
			board.add("x", ChatColor.DARK_GRAY + "» " + ChatColor.GRAY + "X: " + ChatColor.YELLOW + getMinPoint().getBlockX(), 10);
			board.add("y", ChatColor.DARK_GRAY + "» " + ChatColor.GRAY + "Y: " + ChatColor.YELLOW + getMinPoint().getBlockY(), 9);
			board.add("z", ChatColor.DARK_GRAY + "» " + ChatColor.GRAY + "Z: " + ChatColor.YELLOW + getMinPoint().getBlockZ(), 8);
			board.add("dash2", ChatColor.DARK_RED + "----------------", 7);
			board.add("time_left", ChatColor.GRAY + "Time Left:", 6);
			board.add("time", ChatColor.DARK_GRAY + "» " + ChatColor.YELLOW + "N/A", 5);
			board.add("dash3", ChatColor.DARK_RED + "----------------", 4);
			board.add("cap", ChatColor.GRAY + "Capping:", 3);
			board.add("main", ChatColor.DARK_GRAY + "» " + ChatColor.YELLOW + "N/A", 2);
			board.add("dash4", ChatColor.DARK_RED + "----------------", 1);
		}
		
		// The thread is fetched once, and the pool check stops repeated register calls from adding
		// this arena twice.
		if (thread == null)
			thread = ThreadManager.get().getFreeThread(ThreadTick.TICK);
		
		if (!thread.getAttributes().threadPool.contains(this))
			thread.getAttributes().addNewThread(this);
		}
	
	public String getName() {
		return name;
	}
	
	public int getId() {
		return id;
	}
	
	public Location getMinPoint() {
		return minPoint;
	}
	
	public Location getMaxPoint() {
		return maxPoint;
	}
	
	public File getFolder() {
		return folder;
	}
	
	public Files getInfoFile() {
		return infoFile;
	}
	
	public long getSeconds() {
		return seconds;
	}
	
	public MultiThread getThread() {
		return thread;
	}
	
	/**
	 * tick counts executeTick calls. minutes counts inactivity steps: it starts at 10, goes
	 * back to 15 every second someone holds the zone, and back to 10 when a force end stops it.
	 */
	int tick = 0;
	public int minutes = 10;
	
	public boolean executeToMinutes() {
		if (state != ArenaState.RUNNING) 
			return true;
		
		// Only a running arena counts down; e.g. starting from 15, fifteen calls bring minutes to
		// 0 and the next call ends the run. This path ends the run like a capture does but gives
		// no reward.
		if (minutes == 0) {
			Bukkit.broadcastMessage(ChatColor.RED + this.getName() + " has been force ended due to inactivity!");
			thread.getAttributes().removeThread(this);
			isCap = false;
			state = ArenaState.ENDED;
			main = null;
			minutes = 10;
			for (KOTHPlayer kPlayers : inside)
				kPlayers.arena = null;
			inside.clear();
			if (scoreboard)
				this.board.getObjective().unregister();
			this.getInfoFile().getConfig().set("ended", true);
			this.getInfoFile().saveFile();
			// Empties the slot so another arena may start.
			ArenaManager.getManager().setRunningArena(null);
			return true;
		}
		
		minutes--;
		
		return true;
	}
	
	public boolean executeTick() {
		if (!particles)
			return true;
		
		if (state != ArenaState.RUNNING) 
			return true;
		
		// tick starts at 0, so the first draw comes on the 11th call; after it tick is set to 0
		// and then raised to 1, so later draws come every 10th call.
		if (tick == 10) {
			Location bottom = getMinPoint();
			Location top = getMaxPoint();
			// Swapping puts the outline at the lower corner's height plus one.
			if (bottom.getY() > top.getY()) {
				bottom = getMaxPoint();
				top = getMinPoint();
			}
			display(bottom, top);
			if (main != null) 
				this.getMinPoint().getWorld().playEffect(main.player.getEyeLocation().add(0D, 0.5D, 0D), Effect.VILLAGER_THUNDERCLOUD, 0);
			tick = 0;
		}
		tick++;
		
		return true;
	}
	
	public boolean setFutureDate(String futureDate) {
		// Expects "H/M/S", e.g. "18/30/0" stores hour 18, minute 30, second 0. Any other part
		// count or non-number returns false, and fields written before the failing one stay in the
		// loaded config unsaved.
		String[] split = futureDate.split("/");
		if (split.length != 3)
			return false;
		if (!setCalendarField("hour_of_day", split[0]))
			return false;
		if (!setCalendarField("minute", split[1]))
			return false;
		if (!setCalendarField("second", split[2]))
			return false;
		this.infoFile.saveFile();
		return true;
	}
	
	public boolean setCalendarField(String query, String num) {
		FileConfiguration config = this.infoFile.getConfig();
		int i = 0;
		try {
			i = Integer.parseInt(num);
		} catch (Exception e) {
			return false;
		}
		// Stored under calendar.<query>, the keys getKothDate reads back.
		config.set("calendar." + query, i);
		return true;
	}
	
	public Date getKothDate() {
		// Null means no time was ever scheduled; hasPassed and the WAITING branch treat it that
		// way. Otherwise the result is today's date in the plugin's time zone with the stored
		// time, and milliseconds are taken from now.
		if (!this.infoFile.getConfig().isConfigurationSection("calendar"))
			return null;
		Calendar calendar = Calendar.getInstance(Main.instance.getTimeZone());
		calendar.set(Calendar.HOUR_OF_DAY, this.infoFile.getConfig().getInt("calendar.hour_of_day"));
		calendar.set(Calendar.MINUTE, this.infoFile.getConfig().getInt("calendar.minute"));
	    calendar.set(Calendar.SECOND, this.infoFile.getConfig().getInt("calendar.second"));
		return calendar.getTime();
	}
	
	long secondsLeft = 0;
	
	public boolean executeToSeconds() {
		// An ended arena stays ended for the rest of the day. Once the date changes, hasPassed
		// turns false, the flag is cleared and execution falls into the WAITING branch, which
		// returns because the time has not come yet.
		if (state == ArenaState.ENDED) {
			if (hasPassed()) {
				return true;
			}
			this.infoFile.getConfig().set("ended", false);
			this.infoFile.saveFile();
			state = ArenaState.WAITING;
		}
		if (state == ArenaState.WAITING) {
			if (getKothDate() == null)
				return true;
			if (!hasPassed()) {
				return true;
			}
			// Only one arena runs at a time.
			if (ArenaManager.getManager().getRunningArena() != null)
				return true;
			resetSecondsLeft();
			state = ArenaState.RUNNING;
			ArenaManager.getManager().setRunningArena(this);
			if (scoreboard) {
				// Every player online at the start is added to the board; players who join later
				// are not added here.
				for (Player player: Bukkit.getOnlinePlayers())
					this.board.add(player);
			}
			return true;
		}
		
		if (state != ArenaState.RUNNING) 
			return true;
		
		if (scoreboard) {
			// The line is rewritten only when its text changes.
			if (!this.board.getEntry("time").getName().contains(timeConversion(secondsLeft)))
				this.board.getEntry("time").update(ChatColor.DARK_GRAY + "» " + ChatColor.YELLOW + timeConversion(secondsLeft));
		}
		
		// The countdown only runs while someone holds the zone. If nobody holds it, secondsLeft
		// stays where it was.
		if (main != null) {
			this.minutes = 15;
			if (scoreboard) {
				if (!this.board.getEntry("main").getName().contains(main.player.getName()))
					this.board.getEntry("main").update(ChatColor.DARK_GRAY + "» " + ChatColor.YELLOW + main.player.getName());
			}
			
			// At 0 seconds left this also fires, so "00:00" is announced just before the capture
			// message.
			if (secondsLeft % 60 == 0) {
				Bukkit.broadcastMessage(Lang.PREFIX.toString() + Lang.TIMER.toString().replace("%name", name).replace("%time", timeConversion(secondsLeft)));
			}
			
			// Together with the minute check, e.g. an 8m run (480 s) announces 08:00, 07:00 …
			// 01:00, then 00:30, 00:10, 00:05 to 00:01, then 00:00 and the capture.
			if (secondsLeft == 30) {
				Bukkit.broadcastMessage(Lang.PREFIX.toString() + Lang.TIMER.toString().replace("%name", name).replace("%time", timeConversion(secondsLeft)));
			}
			
			if (secondsLeft == 10) {
				Bukkit.broadcastMessage(Lang.PREFIX.toString() + Lang.TIMER.toString().replace("%name", name).replace("%time", timeConversion(secondsLeft)));
			}
			
			if (secondsLeft <= 5 && secondsLeft != 0) {
				Bukkit.broadcastMessage(Lang.PREFIX.toString() + Lang.TIMER.toString().replace("%name", name).replace("%time", timeConversion(secondsLeft)));
			} else if (secondsLeft == 0) {
				Bukkit.broadcastMessage(Lang.PREFIX.toString() + Lang.KOTH_CAPTURE.toString().replace("%name", name).replace("%player", main.player.getName()));
				// The holder's reward count under this arena's name grows by amountToGet.
				KOTHPlayer kPlayer = KOTHPlayerManager.get().getPlayer(main.player);
				kPlayer.setReward(this.getName(), kPlayer.getRewardAmount(this.getName()) + amountToGet);
				ChatUtil.sendMessage(kPlayer.player, Lang.PREFIX.toString() + Lang.KOTH_REWARD.toString().replace("%name", name).replace("%amount", amountToGet + ""));
				thread.getAttributes().removeThread(this);
				isCap = false;
				state = ArenaState.ENDED;
				for (KOTHPlayer kPlayers: inside)
					kPlayers.arena = null;
				main = null;
				inside.clear();
				if (scoreboard)
					this.board.getObjective().unregister();
				this.infoFile.getConfig().set("ended", true);
				this.infoFile.saveFile();
				ArenaManager.getManager().setRunningArena(null);
			}
			// This also runs after a capture, leaving -1; resetSecondsLeft restores the length
			// before the next run.
			secondsLeft--;
		} else {
			if (scoreboard) {
				if (!this.board.getEntry("main").getName().contains("N/A"))
					this.board.getEntry("main").update(ChatColor.DARK_GRAY + "» " + ChatColor.YELLOW + "N/A");
			}
		}
		return true;
	}
	
	public void resetSecondsLeft() {
		secondsLeft = seconds;
	}
	
	
	public boolean hasPassed() {
		if (getKothDate() == null)
			return false;
		// True once today's scheduled time is before now, so it is false each day from midnight
		// until that time.
		return getKothDate().before(Calendar.getInstance(Main.instance.getTimeZone()).getTime());
	}
	
	public void display(Location bottom, Location top) {
		// Draws the four edges of the rectangle. Two start at the bottom corner, and two are
		// offset one block past the top corner, so the outline wraps the outer faces of the last
		// blocks.
		particleX(bottom, top, 0);
		particleZ(bottom, top, 0);
		Location newBottomX = new Location(bottom.getWorld(), bottom.getX(), bottom.getY(), top.getZ() +1);
		Location newBottomZ = new Location(bottom.getWorld(), top.getX() + 1, bottom.getY(), bottom.getZ());
		particleX(newBottomX, top, 0);
		particleZ(newBottomZ, top, 0);
	}

	public void particleX(Location bottom, Location top, double count) {
		// Each point is one recursive call, spaced 0.3 apart, until x passes top X plus one. A
		// zone 3 blocks wide gets about 11 points, so the recursion depth grows with the zone's
		// size.
		double x = bottom.getX() + count;
		Location location = new Location(bottom.getWorld(), x, bottom.getY() + 1, bottom.getZ());
		if (isCap && this.isRunning()) {
			location.getWorld().playEffect(location, Effect.HAPPY_VILLAGER, 0);
		} else if (this.isRunning())
			location.getWorld().playEffect(location, Effect.WITCH_MAGIC, 0);
		if (top.getX() + 1 > x)
			particleX(bottom, top, count + 0.3);
	}
	
	public void particleZ(Location bottom, Location top, double count) {
		double z = bottom.getZ() + count;
		Location location = new Location(bottom.getWorld(), bottom.getX(), bottom.getY() + 1, z);
		if (isCap && this.isRunning()) {
			location.getWorld().playEffect(location, Effect.HAPPY_VILLAGER, 0);
		} else if (this.isRunning())
			location.getWorld().playEffect(location, Effect.WITCH_MAGIC, 0);
		if (top.getZ() + 1 >= z)
			particleZ(bottom, top, count + 0.3);
	}
	
	
	public boolean isRunning() {
		if (state == ArenaState.RUNNING)
			return true;
		return false;
	}
	
	/**
	 * Changing the length does not affect a running countdown until the next resetSecondsLeft.
	 */
	public void setSeconds(String time) {
		// Uses the same length format createArena writes, e.g. "8m".
		seconds = TimeParser.parseToSeconds(time);
		// The file is reloaded first, so the save writes its current contents plus the new key.
		infoFile.loadFile();
		infoFile.set("Length", time);
		infoFile.saveFile();
	}
	
	public void setLocations(Selection selection) {
		infoFile.loadFile();
		// WorldEdit's minimum and maximum selection points become pos1 and pos2.
		minPoint = selection.getMinimumPoint();
		infoFile.set("location.pos1", LocationUtil.locationToString(minPoint, true));
		maxPoint = selection.getMaximumPoint();
		infoFile.set("location.pos2", LocationUtil.locationToString(maxPoint, true));
		infoFile.saveFile();
	}
	
	private String timeConversion(long totalSeconds) {
		final long 
		MINUTES_IN_AN_HOUR = 60,
	    SECONDS_IN_A_MINUTE = 60;

	    // E.g. 75 gives "01:15", 3725 gives "1:02:05", and 0 gives "00:00"; hours appear only when
	    // non-zero and are not padded.
	    long seconds = totalSeconds % SECONDS_IN_A_MINUTE;
	    long totalMinutes = totalSeconds / SECONDS_IN_A_MINUTE;
	    long minutes = totalMinutes % MINUTES_IN_AN_HOUR;
	    long hours = totalMinutes / MINUTES_IN_AN_HOUR;
	    
	    return (hours != 0 ? hours + ":" : "") 
	    		+ (minutes < 10 ? "0" + minutes + ":" : minutes + ":") 
	    		+ (seconds < 10 ? "0" + seconds : seconds);
	}
	
	public void finish() {
		try {
			this.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
