// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.block;

/** A snapshot of a sign: setLine changes the snapshot, update() writes its lines to the block. */
public class Sign extends BlockState {
	private final String[] lines;

	Sign(Block block, String[] lines) {
		super(block);
		this.lines = lines;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/** False when the block is no longer a sign. */
	public boolean update() {
		if (block.lines == null) {
			return false;
		}
		block.lines = lines.clone();
		return true;
	}
}
