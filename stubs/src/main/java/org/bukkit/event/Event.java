// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.event;

/** Something that happened on the server; a handler may cancel it. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
