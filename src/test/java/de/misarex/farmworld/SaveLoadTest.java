/*
 * Restarts the server in the same folder to check what the plug-in saves when disabled and
 * restores when enabled: farm worlds with their seed, environment, interval and return location,
 * plus join signs. Two tests first write plugins/FarmWorld/config.yml by hand. One checks that
 * loading stops at a world whose return world is not loaded. The other checks that a sign naming
 * an unregistered world is skipped without stopping the others.
 */
package de.misarex.farmworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.misarex.farmworld.main.FarmWorldMain;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

/**
 * Stops the server and starts it again in the same folder. The restarted plug-in's classes come
 * from a class loader of their own, as on a restarted server, so its state is read through the
 * server alone.
 */
class SaveLoadTest extends ServerTest {
	/**
	 * Relative to the working folder, which the server shares across restarts.
	 */
	private static final Path CONFIG = Path.of("plugins/FarmWorld/config.yml");

	/** Starts a new server with the plug-in loaded anew, and returns what they printed. */
	private static String startAnew() {
		// The folder or jar holding the compiled plug-in classes.
		URL classes = FarmWorldMain.class.getProtectionDomain().getCodeSource().getLocation();
		ClassLoader loader = new URLClassLoader(new URL[] { classes }, SaveLoadTest.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				// Takes the same per-name lock the inherited loadClass uses, so a class is never
				// defined twice, which would throw.
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					// Plug-in classes are defined again from their location instead of being taken
					// from the parent, which gives the restarted plug-in fresh static fields. All
					// other classes come from the parent, so both copies see the same Bukkit
					// server.
					if (loaded == null && name.startsWith("de.misarex.farmworld.")) {
						loaded = findClass(name);
					}
					return loaded != null ? loaded : super.loadClass(name, resolve);
				}
			}
		};
		return start(loader);
	}

	@Test
	void disableSavesFarmWorldsAndSignsAndEnableBringsThemBack() throws Exception {
		run("join sam op", "sam tp world 5 64 7", "sam /fw create -n:kept -s:99 -e:nether", "sam /fw days -n:kept -d:4",
				"sam place 3 64 5 OAK_SIGN [FW]|kept", "sam /fw join -n:kept");
		int hours = signHours(3, 64, 5);
		// Stopping disables the plug-in and saves the worlds. The player inside kept is found back
		// at the return location 5 64 7.
		String said = printed(Bukkit.getServer()::stop) + run("where sam");
		assertTrue(said.contains("FarmWorld kept saved!") && said.contains("sam: world 5.0 64.0 7.0"), said);

		said = startAnew() + run("join sam op", "sam /fw nextgen -n:kept", "sam /fw join -n:kept", "sam /fw leave", "where sam");
		assertTrue(said.contains("FarmWorld kept loaded!"), said);
		// The 4-day interval survives the restart. Since kept was generated today, the next
		// generation is four days from today at 02:00.
		assertTrue(said.contains("is regenerating at '" + date(LocalDate.now().plusDays(4).atTime(2, 0)) + "'"), said);
		assertTrue(said.contains("sam: world 5.0 64.0 7.0"), said);
		run("sam /fw days -n:kept -d:6", "sam /fw regenerate -n:kept");
		// The reloaded sign is refreshed again: going from 4 to 6 days adds 2 * 24 = 48 hours.
		assertEquals(hours + 48, signHours(3, 64, 5));
		World kept = Bukkit.getWorld("kept");
		assertEquals(99, kept.getSeed());
		assertEquals(World.Environment.NETHER, kept.getEnvironment());
	}

	@Test
	void loadingStopsAtAReturnWorldThatIsNotLoaded() throws Exception {
		printed(Bukkit.getServer()::stop);
		// The return world of second, nowhere, is not loaded. seed and env hold the text 'null'.
		Files.writeString(CONFIG, """
				worlds:
				  first: {returnLocation: {world: world, x: 1, y: 64, z: 1}, lastGenerated: 0, regenerateAfterDays: 1, seed: 'null', env: 'null'}
				  second: {returnLocation: {world: nowhere, x: 1, y: 64, z: 1}, lastGenerated: 0, regenerateAfterDays: 1, seed: 'null', env: 'null'}
				  third: {returnLocation: {world: world, x: 1, y: 64, z: 1}, lastGenerated: 0, regenerateAfterDays: 1, seed: 'null', env: 'null'}
				""");
		String said = startAnew() + run("join lou op", "lou /fw list");
		assertTrue(said.contains("Error while loading! ReturnWorld for second not found!"), said);
		assertTrue(said.contains("FarmWorld: 'first'"), said);
		// third is missing too, so loading stops at the bad entry rather than skipping it.
		assertFalse(said.contains("'second'") || said.contains("'third'"), said);
	}

	@Test
	void signsOfUnregisteredFarmWorldsAreSkippedAtLoad() throws Exception {
		// Plain signs are placed first so the config's sign entries point at real sign blocks.
		run("join sid op", "sid place 3 64 30 OAK_SIGN", "sid place 5 64 30 OAK_SIGN");
		printed(Bukkit.getServer()::stop);
		Files.writeString(CONFIG, """
				worlds:
				  real: {returnLocation: {world: world, x: 1, y: 64, z: 1}, lastGenerated: 0, regenerateAfterDays: 1, seed: 'null', env: 'null'}
				signs:
				  '0': {world: world, Location: {x: 5, y: 64, z: 30}, farmworld: ghost}
				  '1': {world: world, Location: {x: 3, y: 64, z: 30}, farmworld: real}
				""");
		String said = startAnew() + run("join sid op", "sid /fw days -n:real -d:2", "look world 3 64 30");
		assertFalse(said.contains("ghost"), said);
		// Only the real entry became a join sign, and it is rewritten when its interval changes.
		// The ghost entry comes first, so skipping it did not end the loading of signs.
		assertTrue(said.contains("world 3 64 30: OAK_SIGN [- FarmWorld -|real|Regenerating in|"), said);
	}
}
