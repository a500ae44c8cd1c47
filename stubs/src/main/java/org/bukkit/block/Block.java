// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.WallSign;

/** One block of a world: its type and, for a sign, its four lines. */
public class Block {
	private final World world;
	private final int x, y, z;
	private Material type;
	/** The sign text; null unless the type is a sign. */
	String[] lines;

	public Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/** A new type drops the old sign text; a sign starts blank. */
	public void setType(Material type) {
		this.type = type;
		lines = type.name().endsWith("_SIGN") ? new String[] { "", "", "", "" } : null;
	}

	/** A snapshot: a Sign for sign types, else a plain state. */
	public BlockState getState() {
		return lines != null ? new Sign(this, lines.clone()) : new BlockState(this);
	}

	public BlockData getBlockData() {
		return type.name().endsWith("_WALL_SIGN") ? new WallSign() : new BlockData();
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}
}
