/*
 * Keeps the shared registry of farm worlds in a static list and moves it to and from the plugin
 * config under "worlds.<name>". load() rebuilds each entry by loading or creating its Bukkit
 * world, and save() clears that section and writes every entry back. Name lookups feed the join,
 * regenerate, remove and setting methods. Removing or regenerating a world first teleports its
 * players to that entry's return location, so no one is inside when the world is unloaded or
 * replaced.
 */
package de.misarex.farmworld.manager;

import de.misarex.farmworld.exception.FarmingWorldCreationException;
import de.misarex.farmworld.exception.FarmingWorldException;
import de.misarex.farmworld.exception.FarmingWorldGetWorldException;
import de.misarex.farmworld.exception.FarmingWorldInitException;
import de.misarex.farmworld.generator.Generate;
import de.misarex.farmworld.main.FarmWorldMain;
import de.misarex.farmworld.messages.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;

public class FarmWorldManager {

	/**
	 * Read once when the class is initialized, so FarmWorldMain.instance must already be set
	 * before any method here is first called.
	 */
	static FarmWorldMain plugin = FarmWorldMain.instance;
	/**
	 * Shared with SignManager; getWorld matches names ignoring case while excistWorld needs an
	 * exact match.
	 */
	public static ArrayList<FarmWorld> worlds = new ArrayList<>();

	public FarmWorldManager() {
		super();
	}

	/**
	 * Throws at the first entry whose return world is not loaded or whose world cannot be created;
	 * entries added before that stay in the list.
	 */
	public static void load() throws FarmingWorldInitException {
		if (plugin.getConfig().contains("worlds")) {
			for (String key : plugin.getConfig().getConfigurationSection("worlds").getKeys(false)) {
				// The return world must already be loaded on the server when this runs, otherwise
				// loading stops with an exception.
				World returnWorld = Bukkit.getWorld(plugin.getConfig().getString("worlds." + key + ".returnLocation.world"));
				if(returnWorld == null){
					throw new FarmingWorldInitException("Error while loading! ReturnWorld for " +key + " not found!");
				}
				Double x = plugin.getConfig().getDouble("worlds." + key + ".returnLocation.x");
				Double y = plugin.getConfig().getDouble("worlds." + key + ".returnLocation.y");
				Double z = plugin.getConfig().getDouble("worlds." + key + ".returnLocation.z");
				Location returnLocation = new Location(returnWorld, x, y, z);

				String seed = plugin.getConfig().getString("worlds." + key + ".seed");
				String envirement = plugin.getConfig().getString("worlds." + key + ".env");
				// "null" in any letter case means NORMAL. After this, envirement is never "null",
				// so the FarmWorld added below always gets an environment.
				if(envirement.toLowerCase().equals("null")){
					envirement = World.Environment.NORMAL.toString();
				}

				WorldCreator wc = new WorldCreator(key);
				// Enum valueOf needs an exact constant name, so "NETHER" works while "nether"
				// throws IllegalArgumentException.
				wc.environment(World.Environment.valueOf(envirement));
				
				// Loads the world folder named by the key if it exists, or generates a new world
				// with that name.
				World w = Bukkit.createWorld(wc);
				if(w == null){
					throw new FarmingWorldInitException(Message.msg("loadworldnotfound").replace("%name%", key));
				}
				// A seed stored as the string "null" becomes a null seed; a missing lastGenerated
				// or regenerateAfterDays reads as 0 through the config defaults.
				worlds.add(new FarmWorld(w, returnLocation, plugin.getConfig().getLong("worlds." + key + ".lastGenerated"), plugin.getConfig().getInt("worlds." + key + ".regenerateAfterDays"), seed.equals("null") ? null : Long.valueOf(seed), envirement.equals("null") ? null : World.Environment.valueOf(envirement)));
				plugin.broadcastConsole(Message.msg("loadworld").replace("%name%", key));
			}
		}
	}

	public static void save() {
		// Clearing the whole section first makes sure worlds removed from the list don't survive
		// in the file.
		plugin.getConfig().set("worlds", null);
		for (int i = 0; i < worlds.size(); i++) {
			FarmWorld farmingWorld = worlds.get(i);
			String worldName = farmingWorld.getWorld().getName();
			plugin.getConfig().set("worlds." + worldName + ".returnLocation.world", farmingWorld.getReturnLocation().getWorld().getName());
			// Coordinates are stored as floored block integers, so a return x of 10.7 comes back
			// as 10.0 after load and -0.5 comes back as -1.0.
			plugin.getConfig().set("worlds." + worldName + ".returnLocation.x", farmingWorld.getReturnLocation().getBlockX());
			plugin.getConfig().set("worlds." + worldName + ".returnLocation.y", farmingWorld.getReturnLocation().getBlockY());
			plugin.getConfig().set("worlds." + worldName + ".returnLocation.z", farmingWorld.getReturnLocation().getBlockZ());
			plugin.getConfig().set("worlds." + worldName + ".lastGenerated", worlds.get(i).getLastGenerated());
			plugin.getConfig().set("worlds." + worldName + ".regenerateAfterDays", farmingWorld.getRegenerateAfterDays());
			// Writes the same "null" marker that load() turns back into a null seed or into
			// NORMAL.
			plugin.getConfig().set("worlds." + worldName + ".seed", farmingWorld.getSeed() == null ? "null" : farmingWorld.getSeed().toString());
			plugin.getConfig().set("worlds." + worldName + ".env", farmingWorld.getEnvironment() == null ? "null" : farmingWorld.getEnvironment().toString());
			plugin.broadcastConsole(Message.msg("saveworld").replace("%name%", worldName));
		}
		plugin.saveConfig();
	}

	public static void removePlayersFromFarmingWorld(FarmWorld farmingWorld) {
		plugin.broadcastConsole(Message.msg("worldplayersremove").replace("%name%", farmingWorld.getWorldName()));
		// copy the list, teleporting a player out of the world shrinks it
		List<Player> players = new ArrayList<>(farmingWorld.getWorld().getPlayers());
		// Every player is sent to this farm world's own return location.
		for (int i = 0; i < players.size(); i++) {
			playerLeave(players.get(i), farmingWorld);
		}
	}

	public static void removeAllPlayers() {
		for (int i = 0; i < worlds.size(); i++) {
			FarmWorld fw = worlds.get(i);
			removePlayersFromFarmingWorld(fw);
		}
	}

	/**
	 * Throws before anything is changed if no registered world matches the name.
	 */
	public static void removeFarmingWorld(String name) throws FarmingWorldGetWorldException {
		FarmWorld farmingWorld = getWorld(name);
		// Swaps in the registered spelling, so a call with "Farm" still unloads, deletes and
		// unregisters the world "farm".
		name = farmingWorld.getWorldName();
		removePlayersFromFarmingWorld(farmingWorld);
		// Unloads without saving, since the folder is deleted right after; the folder path is
		// relative to the working directory.
		Bukkit.unloadWorld(name, false);
		if (new File(name).exists()) {
			File folder = new File(name);
			Generate.deleteFolder(folder);
		}
		for (int i = 0; i < worlds.size(); i++) {
			if (worlds.get(i).getWorldName().equals(name)) {
				worlds.remove(i);
			}
		}
	}

	/**
	 * Refuses a name already in the registry or already loaded as a server world; the new entry
	 * returns players to the creator's current location and regenerates after 1 day.
	 */
	public static void createFarmingWorld(Player p, String name, Long seed, World.Environment environment) throws FarmingWorldCreationException {
		if(excistWorld(name)){
			throw new FarmingWorldCreationException(Message.msg(p, "farmworldalreadyexists").replace("%name%", name));
		}
		World w = Bukkit.getWorld(name);
		// Defaulting here means the stored entry always has an environment, which save() then
		// writes by name.
		if(environment == null){
			environment = World.Environment.NORMAL;
		}
		if (w != null) {
			throw new FarmingWorldCreationException(Message.msg(p, "worldalreadyexists").replace("%name%", name));
		} else {
			plugin.broadcastAllPlayer("Started to create new FarmWorld ... ");
			w = Generate.createWorld(name, seed, environment);
			worlds.add(new FarmWorld(w, p.getLocation(), System.currentTimeMillis(), 1, seed, environment));
			plugin.sendMessagePlayer(p, Message.msg(p, "worldcreated").replace("%name%", name));
		}
	}

	/**
	 * Players leave first; the world is then rebuilt under the same name with the stored seed and
	 * environment, and the reset lastGenerated restarts the countdown the signs show.
	 */
	public static void regenerateWorld(String name) throws FarmingWorldGetWorldException {
		FarmWorld farmingWorld = getWorld(name);
		removePlayersFromFarmingWorld(farmingWorld);
		farmingWorld.setWorld(Generate.createWorld(farmingWorld.getWorldName(), farmingWorld.getSeed(), farmingWorld.getEnvironment()));
		farmingWorld.setLastGenerated(System.currentTimeMillis());
	}

	public static void setRegenerateAfterDays(String worldName, int days) throws FarmingWorldGetWorldException {
		FarmWorld farmingWorld = getWorld(worldName);
		farmingWorld.setRegenerateAfterDays(days);
	}

	public static void setSeed(String worldName, Long seed) throws FarmingWorldGetWorldException {
		FarmWorld farmingWorld = getWorld(worldName);
		farmingWorld.setSeed(seed);
	}

	/**
	 * Sends the player to the farm world's spawn; an unknown name throws before any teleport.
	 */
	public static void playerJoin(Player p, String name) throws FarmingWorldGetWorldException {
		FarmWorld fw = getWorld(name);
		p.teleport(fw.getWorld().getSpawnLocation());
	}

	public static void playerLeave(Player p, FarmWorld farmingWorld) {
		p.teleport(farmingWorld.getReturnLocation());
	}

	/**
	 * Returns the first case-insensitive match, so "FARM" finds "farm".
	 */
	public static FarmWorld getWorld(String name) throws FarmingWorldGetWorldException {
		for (FarmWorld g : worlds) {
			if (g.getWorldName().equalsIgnoreCase(name)) {
				return g;
			}
		}
		throw new FarmingWorldGetWorldException(Message.msg("noworld").replace("%name%", name));
	}

	/**
	 * Case-sensitive, unlike getWorld: with "farm" registered, "Farm" gives false.
	 */
	public static boolean excistWorld(String name) {
		for (int i = 0; i < worlds.size(); i++) {
			if (worlds.get(i).getWorldName().equals(name)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first registered world whose current player list contains the player.
	 */
	public static FarmWorld getWorldWithPlayer(Player p) throws FarmingWorldException {
		for (int i = 0; i < worlds.size(); i++) {
			if (worlds.get(i).getWorld().getPlayers().contains(p)){
				return worlds.get(i);
			}
		}
		throw new FarmingWorldException(Message.msg("noworldwithplayer").replace("%name%", p.getName()));
	}
}
