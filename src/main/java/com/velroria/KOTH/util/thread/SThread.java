/*
 * Base for scheduled Bukkit tasks, which must supply their work and report which ThreadType they
 * belong to.
 */
package com.velroria.KOTH.util.thread;

import org.bukkit.scheduler.BukkitRunnable;

public abstract class SThread extends BukkitRunnable implements Runnable {

	@Override
	public abstract void run();

	public abstract ThreadType getType();

}
