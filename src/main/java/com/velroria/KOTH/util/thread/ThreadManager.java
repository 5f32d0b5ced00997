package com.velroria.KOTH.util.thread;

import com.velroria.KOTH.Main;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds one running MultiThread a tick.
 */
public class ThreadManager {

	private static final ThreadManager manager = new ThreadManager();
	private final Map<ThreadTick, MultiThread> threads = new EnumMap<>(ThreadTick.class);

	public static ThreadManager get() {
		return manager;
	}

	/**
	 * Starts the thread on the server's scheduler on the first request for its tick.
	 */
	public MultiThread getFreeThread(ThreadTick tick) {
		MultiThread thread = threads.get(tick);
		if (thread == null) {
			thread = new MultiThread();
			thread.runTaskTimer(Main.instance, 0, tick.getPeriod());
			threads.put(tick, thread);
		}
		return thread;
	}
}
