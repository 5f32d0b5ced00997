package com.velroria.KOTH;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
	@TempDir
	File folder;

	@Test
	void enablesWithSettingsAndMessagesAndReloadsArenasWithTheirRewards() throws Exception {
		try (Server server = new Server(folder)) {
			assertTrue(server.started.contains("Enabling KOTH"), server.started);
			assertFalse(server.started.contains("SEVERE"), server.started);
			assertEquals("America/Los_Angeles", server.yaml("config.yml").getString("timezone"));
			YamlConfiguration lang = server.yaml("lang.yml");
			assertEquals("&6%name &ehas (&7%time&e) remaining!", lang.getString("koth-timer"));
			assertEquals(7, lang.getKeys(false).size());

			server.run(Server.HILL);
			server.run("Steve: /koth time hill 10s", "Steve: /koth settime hill 18/30/0",
					"Steve: /koth reward hill create special say won");
			server.write("lang.yml", "prefix: '&bHILL'\n");
			server.restart();

			// After the restart lang.yml has all 7 keys again and keeps the written prefix, so
			// missing keys are expected to be filled in without overwriting the ones present.
			assertEquals(7, server.yaml("lang.yml").getKeys(false).size());
			assertEquals("&bHILL", server.yaml("lang.yml").getString("prefix"));
			server.run("join Steve", "op Steve");
			assertTrue(server.run("Steve: /koth list").contains("1. &3hill"));
			// The start time given as 18/30/0 is expected back as 06:30.00 PM.
			assertTrue(server.run("Steve: /koth info hill").contains("06:30.00 PM"));
			assertTrue(server.run("Steve: /koth rewards hill").contains("/say won"));
			// The arena ticks again after the restart: it runs and counts down from its saved length.
			server.run("Steve: /koth start hill", "move Steve 2 64 2");
			String out = server.run("tick 40");
			assertTrue(out.contains("[broadcast] &bHILL &6hill &ehas (&700:10&e) remaining!"), out);

			// A left-over arena folder without an info file does not stop the start.
			server.write("KOTH-old/notes.txt", "");
			server.restart();
			assertFalse(server.started.contains("SEVERE"), server.started);
		}
	}

	@Test
	void helpListsTheSubCommandsTheSenderMayUse() throws Exception {
		try (Server server = new Server(folder)) {
			String help = server.run("join Alex", "Alex: /koth");
			// Splitting with limit -1 keeps trailing empty parts, so the part count minus one is
			// the number of help lines; a player without op expects 4 of them.
			assertEquals(4, help.split("&e/koth &6", -1).length - 1, help);
			assertTrue(help.contains("&6rewards <id> &3- &7Show a koth's rewards"), help);
			assertFalse(help.contains("create"), help);
			assertEquals(13, server.run("op Alex", "Alex: /koth").split("&e/koth &6", -1).length - 1);
			// An unknown sub-command is expected to answer with the help as well.
			assertTrue(server.run("Alex: /koth nothing").contains("&6claim [id]"));
		}
	}
}
