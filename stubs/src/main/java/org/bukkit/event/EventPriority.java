// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.event;

public enum EventPriority {
	NORMAL
}
