package com.velroria.KOTH.util.thread;

/**
 * How often a MultiThread runs, in server ticks.
 */
public enum ThreadTick {

	TICK(1);

	private final long period;

	ThreadTick(long period) {
		this.period = period;
	}

	public long getPeriod() {
		return period;
	}

}
