// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit;

import java.util.Random;

/** Name, seed and environment of a world to load or generate. Without a seed, a random one. */
public class WorldCreator {
	private final String name;
	private long seed = new Random().nextLong();
	private World.Environment environment = World.Environment.NORMAL;

	public WorldCreator(String name) {
		this.name = name;
	}

	public WorldCreator seed(long seed) {
		this.seed = seed;
		return this;
	}

	public WorldCreator environment(World.Environment environment) {
		this.environment = environment;
		return this;
	}

	public String name() {
		return name;
	}

	public long seed() {
		return seed;
	}

	public World.Environment environment() {
		return environment;
	}
}
