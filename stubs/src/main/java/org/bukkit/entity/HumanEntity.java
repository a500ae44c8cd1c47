// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;

public interface HumanEntity {
	void openInventory(Inventory inventory);

	void closeInventory();
}
