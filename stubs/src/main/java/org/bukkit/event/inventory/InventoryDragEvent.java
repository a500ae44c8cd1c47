// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/** A player drags items across an open inventory. */
public class InventoryDragEvent extends Event {
	private final Inventory inventory;

	public InventoryDragEvent(Inventory inventory) {
		this.inventory = inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}
}
