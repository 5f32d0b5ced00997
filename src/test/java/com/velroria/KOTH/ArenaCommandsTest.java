/*
 * Drives the /koth arena commands through scripted server runs, then checks both the chat output
 * and the YAML written under the plug-in's data folder. Each test gets a fresh temporary folder.
 * Most tests begin with Server.HILL, after which the arena "hill" is stored with the corners
 * world;0;64;0 and world;4;64;4 and a player named Steve can run the commands.
 */
package com.velroria.KOTH;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArenaCommandsTest {
	/**
	 * JUnit gives each test a new, empty folder, so no arena or config carries over from one test
	 * to the next.
	 */
	@TempDir
	File folder;

	@Test
	void createMakesAZoneFromTheSelectionWithDefaults() throws Exception {
		try (Server server = new Server(folder)) {
			// Only one WorldEdit corner is set, so create must refuse and write no "KOTH-hill"
			// folder.
			String out = server.run("join Steve", "op Steve", "Steve: //pos1", "Steve: /koth create hill");
			assertTrue(out.contains("Please make a World Edit selection"), out);
			assertFalse(server.data("KOTH-hill").exists());

			out = server.run(Server.HILL);
			assertTrue(out.contains("[Steve] &aCreated koth &7hill"), out);
			YamlConfiguration info = server.yaml("KOTH-hill/hill-info.yml");
			// A new arena gets a capture length of "8m" and has its scoreboard switched on by
			// default.
			assertEquals("8m", info.getString("Length"));
			assertEquals("world;0;64;0", info.getString("location.pos1"));
			assertEquals("world;4;64;4", info.getString("location.pos2"));
			assertTrue(info.getBoolean("configuration.scoreboard-on"));

			// "HILL" counts as the same id as "hill", so ids are compared without regard to case.
			assertTrue(server.run("Steve: /koth create HILL").contains("already in use"));
			// A line with no "Name:" prefix is sent by the console, which the player-only check
			// turns away.
			assertTrue(server.run("/koth create peak").contains("You must be a player"));
			assertTrue(server.run("join Alex", "Alex: /koth create peak").contains("You don't have permission"));
		}
	}

	@Test
	void setReplacesTheRegion() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			// The new first corner reads back as 10 64 10 and the second as the spot Steve moved
			// to, so set overwrites both stored corners.
			String out = server.run("Steve: //pos1", "move Steve 12 70 12", "Steve: //pos2", "Steve: /koth set hill");
			assertTrue(out.contains("You changed the area of the KOTH '&2hill&a'"), out);
			YamlConfiguration info = server.yaml("KOTH-hill/hill-info.yml");
			assertEquals("world;10;64;10", info.getString("location.pos1"));
			assertEquals("world;12;70;12", info.getString("location.pos2"));
			assertTrue(server.run("Steve: /koth set nope").contains("Could not find a KOTH"));
		}
	}

	@Test
	void timeAndSettimeStoreLengthAndDailyStart() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			// The length is stored exactly as typed, "1h:30m", and echoed back as 1:30:00.
			assertTrue(server.run("Steve: /koth time hill 1h:30m").contains("to last &61:30:00"));
			assertEquals("1h:30m", server.yaml("KOTH-hill/hill-info.yml").getString("Length"));

			// A time written with dashes does not parse, and nothing is written under "calendar".
			assertTrue(server.run("Steve: /koth settime hill 18-30").contains("Something went wrong with parsing"));
			assertFalse(server.yaml("KOTH-hill/hill-info.yml").contains("calendar"));
			// The parts are hour/minute/second. 18/30/5 is shown in 12-hour form as 06:30.05 PM
			// and stored as hour_of_day 18 and second 5.
			assertTrue(server.run("Steve: /koth settime hill 18/30/5").contains("Set time to &e06:30.05 PM"));
			YamlConfiguration info = server.yaml("KOTH-hill/hill-info.yml");
			assertEquals(18, info.getInt("calendar.hour_of_day"));
			assertEquals(5, info.getInt("calendar.second"));
		}
	}

	@Test
	void listInfoAndScheduleShowStatesTimesAndCoordinates() throws Exception {
		try (Server server = new Server(folder)) {
			// The config is overwritten and the server restarted, so the plug-in's getTimeZone
			// returns this zone in the steps below.
			server.write("config.yml", "timezone: Pacific/Kiritimati\n");
			server.restart();
			server.run(Server.HILL);
			// Before settime the arena has no daily start, so info fails and schedule shows the
			// arena as PENDING.
			assertTrue(server.run("Steve: /koth info hill").contains("Could not retrieve info"));
			assertTrue(server.run("Steve: /koth schedule").contains("1. &3hill &r&3- &cPENDING"));

			assertTrue(server.run("Steve: /koth settime hill 23/59/59").contains("Set time to &e11:59.59 PM"));
			String info = server.run("Steve: /koth info hill");
			assertTrue(info.contains("Koth #: &e0") && info.contains("- 11:59.59 PM") && info.contains("Koth State: &eWaiting")
					&& info.contains("X: &e0") && info.contains("Y: &e64") && info.contains("Z: &e0"), info);

			// The schedule shows the current time in the configured zone. The clock is read just
			// before and just after the command, so a minute that turns over during the run still
			// matches one of them.
			SimpleDateFormat clock = new SimpleDateFormat("hh:mm a z");
			clock.setTimeZone(TimeZone.getTimeZone("Pacific/Kiritimati"));
			String before = clock.format(new Date());
			String schedule = server.run("Steve: /koth schedule");
			String after = clock.format(new Date());
			assertTrue(schedule.contains("1. &3hill &r&7") && schedule.contains(" - 11:59.59 PM"), schedule);
			assertTrue(schedule.contains("&eat &c" + before) || schedule.contains("&eat &c" + after), schedule);

			server.run("Steve: /koth start hill");
			// A running arena is listed in bold green and an ended one is struck through.
			assertTrue(server.run("Steve: /koth list").contains("1. &a&lhill"));
			server.run("Steve: /koth forceend hill");
			assertTrue(server.run("Steve: /koth list").contains("1. &3&m hill"));
		}
	}

	@Test
	void removeDeletesTheArenaAndItsFiles() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			server.run("Steve: /koth reward hill create special say won");
			assertTrue(server.run("Steve: /koth remove hill").contains("&cDeleted koth &7hill"));
			// remove deletes the arena's folder, including the rewards file made above. The
			// restart below shows that nothing brings the arena back.
			assertFalse(server.data("KOTH-hill").exists());
			assertTrue(server.run("Steve: /koth list").contains("There are not any arena right now!"));
			server.restart();
			assertTrue(server.run("join Steve", "Steve: /koth list").contains("There are not any arena right now!"));
		}
	}
}
