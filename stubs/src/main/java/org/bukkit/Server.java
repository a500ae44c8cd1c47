// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server: loaded worlds by name, online players, plug-ins and their commands, and the tick
 * clock. Worlds live in folders of their name in the working folder.
 */
public class Server {
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender consoleSender = message -> print("[console] " + message);

	/** Prints a line of the server's output, without its colour codes. */
	public static void print(String message) {
		System.out.println(message.replaceAll("\u00A7.", ""));
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/**
	 * Returns the loaded world of that name, else loads it from its folder, else generates it and
	 * creates its folder.
	 */
	public World createWorld(WorldCreator creator) {
		World world = worlds.get(creator.name());
		if (world == null) {
			world = new World(creator.name(), creator.seed(), creator.environment());
			if (new File(creator.name()).isDirectory()) {
				world.load();
			} else {
				world.save();
			}
			worlds.put(world.getName(), world);
		}
		return world;
	}

	public boolean unloadWorld(String name, boolean save) {
		World world = worlds.remove(name);
		if (world != null && save) {
			world.save();
		}
		return world != null;
	}

	public CommandSender getConsoleSender() {
		return consoleSender;
	}

	/** Runs a command line, without its slash, through the executor of the plug-in command. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = pluginManager.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	/** A player comes online at the spawn of the default world. */
	public Player addPlayer(String name, boolean op) {
		Player player = new Player(name, op, getWorld("world").getSpawnLocation());
		players.put(name, player);
		print(name + " joined the game");
		return player;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Disables the plug-ins, then saves every loaded world into its folder. */
	public void stop() {
		pluginManager.disablePlugins();
		for (World world : worlds.values()) {
			world.save();
		}
	}
}
