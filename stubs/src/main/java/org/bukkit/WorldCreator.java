// Stand-in for the Bukkit server API: the settings Bukkit.createWorld makes a world from.
package org.bukkit;

public class WorldCreator {
	final String name;
	World.Environment environment;
	WorldType type;

	private WorldCreator(String name) {
		this.name = name;
	}

	public static WorldCreator name(String name) {
		return new WorldCreator(name);
	}

	public WorldCreator environment(World.Environment environment) {
		this.environment = environment;
		return this;
	}

	public WorldCreator type(WorldType type) {
		this.type = type;
		return this;
	}
}
