package com.velroria.KOTH.util.thread;

/**
 * A member of a MultiThread's pool: it is run every tick, every second and every minute.
 */
public abstract class Threaded {

	public abstract boolean executeTick();

	public abstract boolean executeToSeconds();

	public abstract boolean executeToMinutes();

}
