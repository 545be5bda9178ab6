// Stand-in for the Bukkit server API: a placed block, here a sign with its four lines.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class Block {
	private Material type;
	String[] lines = {"", "", "", ""};

	public Block(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/** A copy of the sign's lines; Sign.update writes it back. */
	public Sign getState() {
		return new Sign(this);
	}

	public void breakNaturally() {
		Bukkit.getServer().print(type + " breaks");
		type = Material.AIR;
	}
}
