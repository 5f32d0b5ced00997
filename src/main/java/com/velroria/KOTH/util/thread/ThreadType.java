/*
 * The two labels a scheduled task reports through SThread's getType.
 */
package com.velroria.KOTH.util.thread;

public enum ThreadType {

	GLOBAL,
	MULTI

}
