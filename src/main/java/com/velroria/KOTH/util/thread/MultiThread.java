package com.velroria.KOTH.util.thread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs every member of its pool on each run: executeTick every run, executeToSeconds every 20 runs
 * and executeToMinutes every 1200.
 */
public class MultiThread extends SThread {

	private final Attributes attributes = new Attributes();
	private long runs = 0;

	@Override
	public void run() {
		runs++;
		for (Threaded threaded : attributes.threadPool) {
			threaded.executeTick();
			if (runs % 20 == 0)
				threaded.executeToSeconds();
			if (runs % 1200 == 0)
				threaded.executeToMinutes();
		}
	}

	@Override
	public ThreadType getType() {
		return ThreadType.MULTI;
	}

	public Attributes getAttributes() {
		return attributes;
	}

	public static class Attributes {
		/**
		 * A run goes over a snapshot, so members may remove themselves while it runs.
		 */
		public final List<Threaded> threadPool = new CopyOnWriteArrayList<>();

		public void addNewThread(Threaded threaded) {
			threadPool.add(threaded);
		}

		public void removeThread(Threaded threaded) {
			threadPool.remove(threaded);
		}
	}
}
