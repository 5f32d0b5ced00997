/*
 * Wraps one "<name>.yml" file and the YAML configuration read from it. Callers create or load the
 * file, read and set values in memory, then call saveFile to write them back. Input and output
 * errors are logged at SEVERE and are not thrown, so a caller cannot tell a failed save from a
 * successful one.
 */
package com.velroria.KOTH.util;

import com.velroria.KOTH.util.chat.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file "<name>.yml" in a folder, with its configuration. The configuration is empty until
 * loadFile, never null.
 */
public class Files {
	private final File file;
	/**
	 * Starts empty, so reads made before loadFile give YAML defaults (null, 0, false) instead of
	 * failing.
	 */
	private FileConfiguration config = new YamlConfiguration();

	public Files(File folder, String name) {
		file = new File(folder, name + ".yml");
	}

	public boolean fileExists() {
		return file.exists();
	}

	public void createFile() {
		// Parent folders are made first. createNewFile leaves an existing file untouched and only
		// returns false.
		file.getParentFile().mkdirs();
		try {
			file.createNewFile();
		} catch (IOException e) {
			LogUtil.log(Level.SEVERE, "Could not create " + file + ": " + e);
		}
	}

	/**
	 * A missing file gives an empty configuration.
	 */
	public void loadFile() {
		config = YamlConfiguration.loadConfiguration(file);
	}

	public void saveFile() {
		try {
			config.save(file);
		} catch (IOException e) {
			LogUtil.log(Level.SEVERE, "Could not save " + file + ": " + e);
		}
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void set(String path, Object value) {
		config.set(path, value);
	}

	public String getString(String path) {
		return config.getString(path);
	}

	public int getInt(String path) {
		// An absent path, or one that is not a number, gives 0.
		return config.getInt(path);
	}

	public boolean getBoolean(String path) {
		return config.getBoolean(path);
	}

	public File getFile() {
		return file;
	}
}
