// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** An online player. What the player is told, and what opens for them, is printed. */
public class Player implements HumanEntity, CommandSender {
	private final String name;
	private final boolean op;
	private final Set<String> permissions = new HashSet<>();
	private final Inventory inventory;
	private Location location;
	private Inventory openInventory;

	public Player(String name, boolean op, Location location) {
		this.name = name;
		this.op = op;
		this.location = location;
		this.inventory = new Inventory(36, name + "'s inventory");
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	/** An operator holds every permission, as none is declared with another default. */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	@Override
	public void sendMessage(String message) {
		Server.print(name + ": " + message);
	}

	/** A message starting with a slash runs that command as this player. */
	public void chat(String message) {
		if (message.startsWith("/")) {
			Bukkit.dispatchCommand(this, message.substring(1));
		} else {
			Server.print("<" + name + "> " + message);
		}
	}

	@Override
	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		Server.print(name + " sees '" + inventory.getTitle() + "':");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				Server.print("  " + slot + ": " + item.getType() + " '" + item.getItemMeta().getDisplayName() + "' "
						+ item.getItemMeta().getLore());
			}
		}
	}

	@Override
	public void closeInventory() {
		openInventory = null;
		Server.print(name + " closes the inventory");
	}

	/** The inventory open at the top, or the player's own when none is. */
	public Inventory getOpenInventory() {
		return openInventory != null ? openInventory : inventory;
	}
}
