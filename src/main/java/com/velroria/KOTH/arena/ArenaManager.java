/*
 * Holds the one shared list of arenas and the arena currently running, if any. setupArenas
 * rebuilds the list at start-up from the data folder's KOTH- directories. createArena writes a new
 * info file with defaults and then builds the Arena from it, and deleteArena detaches an arena
 * from its reward, sidebar and thread before removing its files. Arenas fill and empty the running
 * slot themselves, and lookups by name ignore case and return the first match.
 */
package com.velroria.KOTH.arena;

import com.sk89q.worldedit.bukkit.selections.Selection;
import com.velroria.KOTH.Main;
import com.velroria.KOTH.rewards.RewardManager;
import com.velroria.KOTH.util.Files;
import com.velroria.KOTH.util.LocationUtil;

import java.io.File;
import java.util.ArrayList;

public class ArenaManager {
	
	/**
	 * Created when the class loads; every caller shares this instance through getManager.
	 */
	private static ArenaManager manager = new ArenaManager();
	private ArrayList<Arena> arenas = new ArrayList<Arena>();
	private Arena runningArena;
    
    public static ArenaManager getManager() {
        return manager;
    }

    public ArrayList<Arena> getArenas() {
        return arenas;
    }

    public Arena getArena(String name) {
    	for (Arena arena: arenas) {
    		if (arena.getName().equalsIgnoreCase(name))
    			return arena;
    	}
    	return null;
    }
    
    public Arena getArena(int id) {
    	for (Arena arena: arenas) {
    		if (arena.getId() == id)
    			return arena;
    	}
    	return null;
    }
    
    public boolean isArena(String name) {
    	for (Arena arena: arenas) {
    		if (arena.getName().equalsIgnoreCase(name))
    			return true;
    	}
    	return false;
    }
    
    public boolean isArena(int id) {
    	for (Arena arena: arenas) {
    		if (arena.getId() == id)
    			return true;
    	}
    	return false;
    }
    
    public boolean isArena(Arena target) {
    	for (Arena arena: arenas) {
    		if (arena == target)
    			return true;
    	}
    	return false;
    }
    
    public void setupArenas() {
    	File[] fs = Main.instance.getDataFolder().listFiles();
    	assert fs != null;
    	for (File fol: fs) {
    		if (fol.isDirectory()) {
				// A directory qualifies if "KOTH-" appears anywhere in its name, and every
				// occurrence is removed, e.g. "KOTH-Hill" becomes "Hill".
				if (fol.getName().contains("KOTH-")) {
					String name = fol.getName().replace("KOTH-", "");
					Arena arena = new Arena(name);
					arenas.add(arena);
					// Registers a reward entry under the arena's name.
					RewardManager.get().addReward(name);
				}
			}
		}
    }
    
    public void createArena(String name, Selection selection) {
    	// The id is one more than the highest id held, e.g. the third arena gets 2, so no two
    	// arenas share one after a removal.
    	int id = 0;
    	for (Arena arena : arenas)
    		id = Math.max(id, arena.getId() + 1);
    	File folder = new File(Main.instance.getDataFolder() + File.separator + "KOTH-" + name);
		Files file = new Files(folder,  name + "-info");

		// If the name is already in use, nothing changes and no error is reported.
		if (file.fileExists())
			return;

		file.createFile();
		file.loadFile();
		file.set("Name", name);
		file.set("Id", id);
		file.set("configuration.scoreboard-on", true);
		file.set("configuration.particles-on", true);
		file.set("configuration.number-of-rewards-on-claim", 1);
		file.set("configuration.number-of-rewards-when-claimed", 1);
		file.set("location.pos1", LocationUtil.locationToString(selection.getMinimumPoint(), true));
		file.set("location.pos2", LocationUtil.locationToString(selection.getMaximumPoint(), true));
		file.set("Length", "8m");
		file.saveFile();
		
		// The Arena constructor reads back the file just written.
		Arena arena = new Arena(name);		
		arenas.add(arena);
    }
    
    public void deleteArena(Arena arena) {
    	String name = arena.getName();
    	RewardManager.get().removeReward(name);
    	try {
    		// Any exception is ignored, e.g. a null board when the sidebar is off.
    		arena.board.getObjective().unregister();
    	} catch (Exception e) {
    		
    	}
    	// Leaving the thread pool stops the execute calls for this arena.
    	if (arena.thread != null)
    		arena.thread.getAttributes().removeThread(arena);
    	arena.infoFile.getFile().delete();
    	// File.delete removes a directory only when it is empty.
    	arena.folder.delete();
    	arenas.remove(arena);
    	arena.finish();
	}
    
	public Arena getRunningArena() {
		return runningArena;
	}

	/**
	 * Passing null empties the slot so a waiting arena may start.
	 */
	public void setRunningArena(Arena runningArena) {
		this.runningArena = runningArena;
	}
}
