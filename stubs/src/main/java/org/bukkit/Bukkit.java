// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/** Static access to the one running server. */
public final class Bukkit {
	private static Server server;

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Server getServer() {
		return server;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static World createWorld(WorldCreator creator) {
		return server.createWorld(creator);
	}

	public static boolean unloadWorld(String name, boolean save) {
		return server.unloadWorld(name, save);
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	/**
	 * Unlike Bukkit, whose created inventory reports this holder from getHolder, this stub ignores
	 * the holder.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}
}
