// Stand-in for the Bukkit server API: static access to the running server.
package org.bukkit;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	/** Creates the world of the creator's name, or returns it if it exists. */
	public static World createWorld(WorldCreator creator) {
		return server.worlds.computeIfAbsent(creator.name, name -> {
			server.print("World " + name + " created (" + creator.environment + ", " + creator.type + ")");
			return new World(name);
		});
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}

	public static void broadcastMessage(String message) {
		server.print("[Broadcast] " + message);
	}

	/** The server runs the scheduled tasks itself. */
	public static Server getScheduler() {
		return server;
	}
}
