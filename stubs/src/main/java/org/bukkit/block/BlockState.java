// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.block;

import org.bukkit.Location;

/** A snapshot of a block. */
public class BlockState {
	protected final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public Location getLocation() {
		return block.getLocation();
	}
}
