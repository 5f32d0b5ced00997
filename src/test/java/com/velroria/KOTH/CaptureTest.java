/*
 * Plays whole captures through the scripted server and then reads the broadcasts, sidebars,
 * particle effects and arena file. Each run starts an arena, moves, kills, removes or rejoins
 * players, and advances ticks. Together the tests fix who holds the zone, how the countdown and
 * the rewards run, that only one arena runs at a time, and when an arena ends by itself. After
 * Server.HILL the arena "hill" covers blocks 0 to 4 on x and z at y 64.
 */
package com.velroria.KOTH;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaptureTest {
	@TempDir
	File folder;

	@Test
	void startShowsTheSidebarToEveryoneOnlineAndOnlyOneArenaRuns() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			assertTrue(server.run("Steve: /koth start nope").contains("does not exist"));
			String out = server.run("join Alex", "Steve: /koth start hill", "board Alex");
			// Alex joined before the start, yet the sidebar titled "[hill]" reaches him as well as
			// the player who started it.
			assertTrue(out.contains("Starting Koth > &ehill") && out.contains("[Alex] sidebar \"&6[hill]\""), out);
			assertTrue(server.run("Steve: /koth start hill").contains("An arena is already running!"));
		}
	}

	@Test
	void holdingTheZoneCountsDownAndCaptures() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			// The capture length is cut to 10 seconds. After 20 ticks, one second, the zone's
			// particles are already drawn although nobody stands in it.
			server.run("Steve: /koth time hill 10s", "Steve: /koth start hill", "tick 20");
			assertTrue(server.run("effects").contains("WITCH_MAGIC"));
			assertTrue(server.run("move Steve 2 64 2").contains("[broadcast] &aKOTH &2» &6Steve &eis now capturing &6hill&e!"));
			String board = server.run("tick 20", "board Steve");
			// Each sidebar line is printed after its score. Scores 10 and 9 hold the coordinates,
			// 5 the time left and 2 the player capturing.
			assertTrue(board.contains("10 &8» &7X: &e0") && board.contains("9 &8» &7Y: &e64") && board.contains("5 &8» &e00:1")
					&& board.contains("2 &8» &eSteve") && board.contains("(&700:10&e) remaining!"), board);
			// The particle box spans the corner blocks plus a margin: x and z run from 0 to 4 + 1
			// + 0.1 = 5.1, one block above the floor at y 65.
			assertTrue(server.run("effects").contains("in 0.0 65.0 0.0 .. 5.1 65.0 5.1"));

			// 240 ticks are 12 seconds, past the 10-second length. The countdown is announced at
			// 5, 1 and 0 seconds left but not at 6.
			String out = server.run("tick 240");
			for (String left : new String[] {"00:05", "00:01", "00:00"})
				assertTrue(out.contains("[broadcast] &aKOTH &2» &6hill &ehas (&7" + left + "&e) remaining!"), out);
			assertFalse(out.contains("00:06"), out);
			// After the capture Steve is told of one reward, the arena is listed as ended, his
			// sidebar is gone and "ended" is saved as true.
			assertTrue(out.contains("&6hill &ewas capped by &6Steve&e!") && out.contains("[Steve] &aKOTH &2» &eYou were rewarded &61"), out);
			assertTrue(server.run("Steve: /koth list").contains("&3&m hill"));
			assertTrue(server.run("board Steve").contains("has no sidebar"));
			assertTrue(server.yaml("KOTH-hill/hill-info.yml").getBoolean("ended"));
		}
	}

	@Test
	void theZoneHoldsBothCornerBlocks() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			server.run("Steve: /koth start hill");
			// Each pair is a position and its expected result: "in" expects a capture to start,
			// "out" a loss of control, and "" neither. Blocks 0 to 4 count, so 4.9 is inside while
			// 5, -0.1 and y 65 are outside. y 63.9 lies in block 63, so stepping there starts
			// nothing.
			String[][] moves = {{"0 64 0", "in"}, {"-0.1 64 0", "out"}, {"4.9 64.5 4.9", "in"}, {"5 64 4", "out"},
					{"4 64 4", "in"}, {"4 65 4", "out"}, {"2 63.9 2", ""}};
			for (String[] move : moves) {
				String out = server.run("move Steve " + move[0]);
				assertEquals(move[1].equals("in"), out.contains("is now capturing"), move[0]);
				assertEquals(move[1].equals("out"), out.contains("has lost control"), move[0]);
			}
		}
	}

	@Test
	void controlPassesOnWhenTheCapperLeavesDiesOrQuits() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			server.run("join Alex", "Steve: /koth start hill", "move Steve 1 64 1");
			// A second player entering a zone that is already held takes nothing. Alex stays
			// inside and waits.
			assertFalse(server.run("move Alex 2 64 2").contains("capturing"));
			// When the player capturing walks out, control passes to the player still in the zone.
			assertTrue(server.run("move Steve 9 64 9").contains("&6Steve &ehas lost control, &6Alex &eis now in control of &6hill"));
			server.run("move Steve 3 64 3");
			// A death hands control on in the same way, but with its own message wording.
			assertTrue(server.run("die Alex").contains("&eAlex&7 has lost control, &eSteve&7 is now capturing &4hill"));
			// The dead stay linked to the zone until they step out of it.
			assertEquals("", server.run("respawn Alex", "move Alex 9 64 9", "move Alex 1 64 2"));
			// Quitting hands control on just as walking out does.
			assertTrue(server.run("quit Steve").contains("&6Steve &ehas lost control, &6Alex &eis now in control"));
			// With nobody else in the zone, the loss message names no successor.
			assertTrue(server.run("die Alex").contains("&eAlex&7 has lost control of &4hill"));
			// A joiner sees the running arena's sidebar.
			assertTrue(server.run("join Steve", "board Steve").contains("sidebar \"&6[hill]\""));
		}
	}

	@Test
	void forceEndRewardsTheCapperOnceAndFreesThePlayersWithTheSidebarOff() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			YamlConfiguration info = server.yaml("KOTH-hill/hill-info.yml");
			info.set("configuration.scoreboard-on", false);
			info.save(server.data("KOTH-hill/hill-info.yml"));
			server.restart();
			server.run("join Steve", "op Steve");
			// With no arena running, forceend is refused.
			assertTrue(server.run("Steve: /koth forceend hill").contains("An arena is not running!"));
			server.run("Steve: /koth reward hill create special say won", "Steve: /koth start hill", "move Steve 1 64 1");
			String out = server.run("Steve: /koth forceend hill");
			// A force end with Steve in the zone still rewards him and raises no internal error,
			// even with the sidebar switched off.
			assertTrue(out.contains("[broadcast] &chill has been force ended!") && out.contains("was capped by &eSteve! &c(Due to forceEnd)")
					&& out.contains("You were rewarded &e1 &7reward") && !out.contains("internal error"), out);
			assertTrue(server.yaml("KOTH-hill/hill-info.yml").getBoolean("ended"));
			// The claim list shows one reward, so the force end rewarded Steve exactly once.
			assertTrue(server.run("Steve: /koth claim").contains("&ehill&7x1"));
			server.run("Steve: /koth start hill");
			// After a force end a fresh start lets Steve capture again, so the earlier capture
			// leaves nothing behind that stops him.
			assertTrue(server.run("move Steve 2 64 2").contains("&6Steve &eis now capturing &6hill"));
		}
	}

	@Test
	void aScheduledArenaStartsByItselfOneAtATime() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			// Both corners of "peak" are taken at Steve's current spot, which makes it a second
			// arena listed after hill.
			server.run("Steve: //pos1", "Steve: //pos2", "Steve: /koth create peak", "join Alex");
			// Both arenas get a daily start of 00:00:00. Within 40 ticks hill starts by itself
			// while peak stays waiting.
			server.run("Steve: /koth settime hill 0/0/0", "Steve: /koth settime peak 0/0/0");
			assertTrue(server.run("Steve: /koth list").contains("1. &3hill"));
			String out = server.run("tick 40", "Steve: /koth list", "board Alex", "board Steve");
			assertTrue(out.contains("1. &a&lhill") && out.contains("2. &3peak"), out);
			// Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus
			// one counts every match: one sidebar for each of the two players.
			assertEquals(2, out.split("sidebar \"&6\\[hill]\"", -1).length - 1, out);
		}
	}

	@Test
	void aZoneNobodyHoldsIsForceEndedAfterTenMinutes() throws Exception {
		try (Server server = new Server(folder)) {
			server.run(Server.HILL);
			server.run("Steve: /koth start hill");
			// 10800 ticks are 9 minutes with nobody in the zone, which is not yet enough to end
			// it. 2400 more ticks reach 11 minutes, past the 10-minute limit.
			assertFalse(server.run("tick 10800").contains("force ended"));
			assertTrue(server.run("tick 2400").contains("[broadcast] &chill has been force ended due to inactivity!"));
			// A new start right after the inactivity end is accepted, so that end freed the
			// running slot.
			assertTrue(server.run("Steve: /koth start hill").contains("Starting Koth > &ehill"));
			// The count starts again from 10 minutes after an inactivity end and after a force end.
			assertFalse(server.run("tick 10800").contains("force ended"));
			server.run("Steve: /koth forceend hill", "Steve: /koth start hill");
			assertFalse(server.run("tick 10800").contains("force ended"));
		}
	}
}
