// Stand-in for the Bukkit server API.
package org.bukkit;

public enum Material {
	AIR, SIGN_POST, WALL_SIGN, SLIME_BALL, IRON_SWORD, GOLDEN_APPLE
}
