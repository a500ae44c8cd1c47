// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

/** The data of a sign that hangs on a wall. */
public class WallSign extends BlockData {
}
