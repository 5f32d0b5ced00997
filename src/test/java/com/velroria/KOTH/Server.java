package com.velroria.KOTH;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.Host;

/**
 * The stand-in server with the built plug-in, in a folder of its own, driven as players and the
 * console would.
 */
class Server implements AutoCloseable {
	/** Steve, an op, marks the zone (0 64 0)..(4 64 4), creates "hill" from it and steps out. */
	static final String[] HILL = {"join Steve", "op Steve", "Steve: //pos1", "move Steve 4 64 4", "Steve: //pos2",
			"Steve: /koth create hill", "move Steve 10 64 10"};

	final File folder;
	Host host;
	String started;

	Server(File folder) throws Exception {
		this.folder = folder;
		start();
	}

	private void start() throws Exception {
		host = new Host(new File("target/classes"), folder);
		started = String.join("\n", host.drain());
	}

	/** Plays the lines and gives what they printed. */
	String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines)
			for (String printed : host.feed(line))
				out.append(printed).append('\n');
		return out.toString();
	}

	void restart() throws Exception {
		host.stop();
		start();
	}

	File data(String path) {
		return new File(folder, "plugins/KOTH/" + path);
	}

	YamlConfiguration yaml(String path) {
		return YamlConfiguration.loadConfiguration(data(path));
	}

	void write(String path, String text) throws IOException {
		data(path).getParentFile().mkdirs();
		Files.write(data(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void close() throws IOException {
		host.stop();
	}
}
