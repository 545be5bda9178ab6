// Stand-in for the Bukkit server API: an online player; what happens to it is shown by the server.
package org.bukkit.entity;

import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final String name;
	private final Inventory inventory = new Inventory();
	/** Operators have every permission, other players none. */
	public boolean op;
	/** The selected inventory slot, whose item is in hand. */
	public int slot;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		show("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	/** Says the message, or runs it as a command if it starts with /. */
	public void chat(String message) {
		Bukkit.getServer().chat(this, message);
	}

	public void teleport(Location location) {
		show(name + " teleported to " + location.getWorld().getName());
	}

	public void setGameMode(GameMode mode) {
		show(name + " game mode " + mode);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void updateInventory() {
		show(name + " inventory " + inventory);
	}

	public void setLevel(int level) {
		show(name + " level " + level);
	}

	private static void show(String line) {
		Bukkit.getServer().print(line);
	}

	/** The items by slot. */
	public static class Inventory extends TreeMap<Integer, ItemStack> {
		public void setItem(int slot, ItemStack item) {
			put(slot, item);
		}
	}
}
