// Stand-in for the Bukkit server API: a player right-clicks a block or the air with the item in hand.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent {
	private final Player player;
	private final Action action;
	private final Block clickedBlock;
	private final Material material;

	public PlayerInteractEvent(Player player, Action action, Block clickedBlock, Material material) {
		this.player = player;
		this.action = action;
		this.clickedBlock = clickedBlock;
		this.material = material;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	/** The material of the item in hand, AIR for an empty hand. */
	public Material getMaterial() {
		return material;
	}
}
