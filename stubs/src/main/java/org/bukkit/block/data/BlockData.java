// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.block.data;

/** The data of a block's type. */
public class BlockData {
}
