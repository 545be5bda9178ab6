// Stand-in for the Bukkit server API: a place in a world, here its spawn.
package org.bukkit;

public class Location {
	private final World world;

	public Location(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
