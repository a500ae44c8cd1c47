/*
 * Mutable holder pairing a Bukkit sign with a world name; setters replace either value.
 */
package de.misarex.farmworld.util;

import org.bukkit.block.Sign;

public class FarmWorldSign {

	private Sign sign;
	/**
	 * Kept as a plain name string, not a World object.
	 */
	private String world;

	public FarmWorldSign(Sign sign, String world) {
		this.sign = sign;
		this.world = world;
	}

	public Sign getSign() {
		return sign;
	}

	public void setSign(Sign sign) {
		this.sign = sign;
	}

	public String getWorld() {
		return world;
	}

	public void setWorld(String world) {
		this.world = world;
	}

}
