// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit;

/** Block and item types. A name ending in _SIGN is a sign, one ending in _WALL_SIGN a wall sign. */
public enum Material {
	AIR, STONE, NETHERRACK, GRASS_BLOCK, GLOWSTONE, BEDROCK, NETHER_WART_BLOCK,
	BLUE_WOOL, GREEN_WOOL, RED_WOOL, BLACK_WOOL, OAK_SIGN, OAK_WALL_SIGN, DARK_OAK_SIGN
}
