/*
 * Stages of an arena's run: waiting for its time, running, or ended.
 */
package com.velroria.KOTH.arena;

public enum ArenaState {
	
	WAITING, RUNNING, ENDED;
	
}
