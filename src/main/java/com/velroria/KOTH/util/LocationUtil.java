package com.velroria.KOTH.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationUtil {

	/**
	 * "world;x;y;z", with block coordinates when block is true.
	 */
	public static String locationToString(Location location, boolean block) {
		return location.getWorld().getName() + ";" + (block
				? location.getBlockX() + ";" + location.getBlockY() + ";" + location.getBlockZ()
				: location.getX() + ";" + location.getY() + ";" + location.getZ());
	}

	public static Location stringToLocation(String text) {
		String[] split = text.split(";");
		return new Location(Bukkit.getWorld(split[0]), Double.parseDouble(split[1]), Double.parseDouble(split[2]), Double.parseDouble(split[3]));
	}

	/**
	 * Whether the location's block lies in the box of the two corner blocks, both included, in
	 * the same world.
	 */
	public static boolean isInsideLocation(Location location, Location[] corners) {
		if (location.getWorld() != corners[0].getWorld())
			return false;
		return between(location.getBlockX(), corners[0].getBlockX(), corners[1].getBlockX())
				&& between(location.getBlockY(), corners[0].getBlockY(), corners[1].getBlockY())
				&& between(location.getBlockZ(), corners[0].getBlockZ(), corners[1].getBlockZ());
	}

	private static boolean between(int value, int a, int b) {
		return value >= Math.min(a, b) && value <= Math.max(a, b);
	}
}
