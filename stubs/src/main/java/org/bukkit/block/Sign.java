// Stand-in for the Bukkit server API: the state of a sign block, a copy of its lines.
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.Bukkit;

public class Sign {
	private final Block block;
	private final String[] lines;

	Sign(Block block) {
		this.block = block;
		lines = block.lines.clone();
	}

	public String[] getLines() {
		return lines;
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/** Writes the lines back on the block. */
	public void update() {
		block.lines = lines.clone();
		Bukkit.getServer().print("Sign " + Arrays.toString(lines));
	}
}
