/*
 * Turns duration strings into seconds, and into an H:mm:ss display. Colon-separated parts are
 * added together, so "1h:30m" gives 3600 + 1800 = 5400 seconds, shown as 1:30:00.
 */
package com.velroria.KOTH.util;

import org.apache.commons.lang.time.DurationFormatUtils;

public class TimeParser {

	public static int parseToSeconds(String time) {
		int amount = 0;
		if (time.contains(":")) {
			for (String bits : time.split(":")) {
				amount += parseTime(bits);
			}
			return amount;
		}
		return parseTime(time);
	}

	public static String parseToTimeFormat(String time) {
		long millis = parseToSeconds(time) * 1000L;
		return DurationFormatUtils.formatDuration(millis, "H:mm:ss", true);
	}

	/**
	 * Checks the unit letters in the order w, d, h, m, s and multiplies the digits before the
	 * first match. A part with none of these letters counts as zero.
	 */
	private static int parseTime(String time) {
		time = time.toLowerCase();
		if (time.contains("w")) {
			return Integer.parseInt(time.split("w")[0]) * 604800;
		} else if (time.contains("d")) {
			return Integer.parseInt(time.split("d")[0]) * 86400;
		} else if (time.contains("h")) {
			return Integer.parseInt(time.split("h")[0]) * 3600;
		} else if (time.contains("m")) {
			return Integer.parseInt(time.split("m")[0]) * 60;
		} else if (time.contains("s")) {
			return Integer.parseInt(time.split("s")[0]);
		}
		return 0;
	}

}
