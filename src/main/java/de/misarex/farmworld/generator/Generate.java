package de.misarex.farmworld.generator;

import de.misarex.farmworld.main.FarmWorldMain;
import de.misarex.farmworld.manager.SignManager;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

/**
 * The Class Generate.
 */
public class Generate {

	/** The plugin. */
	static FarmWorldMain plugin = FarmWorldMain.instance;

	/**
	 * Creates the world.
	 *
	 * @param w
	 *            the w
	 * @param seed
	 *            the seed
	 * @param environment
	 *            the environment
	 * @return the world
	 */
	public static World createWorld(String w, Long seed, World.Environment environment) {
		// Unload first without saving, so the server neither holds the folder open nor writes old
		// chunks back after it is deleted.
		if (Bukkit.getWorld(w) != null) {
			Bukkit.unloadWorld(w, false);
		}
		// The old folder is deleted before creating, so a world of the same name always starts
		// fresh and is not loaded from disk.
		if (new File(w).exists()) {
			File folder = new File(w);
			deleteFolder(folder);
		}
		WorldCreator wc = new WorldCreator(w);
		if (seed != null) {
			wc.seed(seed);
		}
		if (environment != null) {
			wc.environment(environment);
		}
		World world = Bukkit.createWorld(wc);
		// Only NORMAL and NETHER get a spawn platform; other environments, or a null environment,
		// get none.
		if (environment != null && environment == World.Environment.NORMAL)
			setSpawnAreaNormal(world);

		if (environment != null && environment == World.Environment.NETHER)
			setSpawnAreaNether(world);

		return world;
	}

	/**
	 * Builds the spawn.
	 *
	 * @param w
	 *            the w
	 * @param loc
	 *            the loc
	 * @param radius
	 *            the radius
	 */
	public static void buildSpawn(World w, Location loc, int radius) {
		// The spawn point is one block above loc, the level where the sign is placed.
		w.setSpawnLocation(loc.getBlockX(), loc.getBlockY() + 1, loc.getBlockZ());
		// Clear before building, or the air fill would remove the sign. With radius 2 this empties
		// a 5x6x5 box from loc upward.
		clearArea(w, loc, radius);
		horizontalArea(w, loc, radius, Material.GLOWSTONE);
		// Replaces the centre glowstone under the sign.
		w.getBlockAt(loc.getBlockX(), loc.getBlockY() - 1, loc.getBlockZ()).setType(Material.BEDROCK);
		Block b = w.getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
		b.setType(Material.DARK_OAK_SIGN);
		Sign s = (Sign) b.getState();
		// The quit text on line 1 is what SignListener checks to send "/fw leave".
		s.setLine(0, SignManager.SIGNLINE0);
		s.setLine(1, SignManager.SIGNLINE2_QUIT);
		// Without update() the text changes stay on the state snapshot and never reach the world.
		s.update();
	}

	/**
	 * Horizontal area.
	 *
	 * @param w
	 *            the w
	 * @param loc
	 *            the loc
	 * @param radius
	 *            the radius
	 * @param material
	 *            the material
	 */
	public static void horizontalArea(World w, Location loc, int radius, Material material) {
		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				w.getBlockAt(loc.getBlockX() + x, loc.getBlockY() - 1, loc.getBlockZ() + z).setType(material);
			}
		}
	}

	/**
	 * Sets the spawn area nether.
	 *
	 * @param w
	 *            the world
	 */
	public static void setSpawnAreaNether(World w) {
		// Fixed height rather than the highest block, since the nether has a ceiling.
		Location spawn = new Location(w, 0, 70, 0);
		buildSpawn(w, spawn, 2);
	}

	/**
	 * Sets the spawn area normal.
	 *
	 * @param w
	 *            the world
	 */
	public static void setSpawnAreaNormal(World w) {
		Block b = w.getHighestBlockAt(0, 0);
		buildSpawn(w, b.getLocation(), 2);
	}

	/**
	 * Clear area.
	 *
	 * @param w
	 *            the w
	 * @param loc
	 *            the loc
	 * @param radius
	 *            the radius
	 */
	public static void clearArea(World w, Location loc, int radius) {
		for (int x = -radius; x <= radius; x++) {
			for (int y = 0; y <= (radius * 2) + 1; y++) {
				for (int z = -radius; z <= radius; z++) {
					w.getBlockAt(loc.getBlockX() + x, loc.getBlockY() + y, loc.getBlockZ() + z).setType(Material.AIR);
				}
			}
		}
	}

	/**
	 * Delete folder.
	 *
	 * @param folder
	 *            the folder
	 */
	public static void deleteFolder(File folder) {
		// listFiles() returns null for a plain file or on an I/O error; that path is then deleted
		// directly. Delete results are ignored.
		File[] files = folder.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteFolder(f);
				} else {
					f.delete();
				}
			}
		}
		// Succeeds only once every child has been removed.
		folder.delete();
	}

}
