// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * A world of plain terrain: ground from y 0 to GROUND (netherrack in the NETHER, stone
 * elsewhere) and air above. Blocks that were set are kept, and saved into world.yml in the
 * world's folder with the seed, environment and spawn.
 */
public class World {
	public enum Environment {
		NORMAL, NETHER, THE_END
	}

	private static final int GROUND = 63;
	private static final int HEIGHT = 256;

	private final String name;
	private long seed;
	private Environment environment;
	private int[] spawn = { 0, GROUND + 1, 0 };
	private final Map<String, Block> blocks = new HashMap<>();

	World(String name, long seed, Environment environment) {
		this.name = name;
		this.seed = seed;
		this.environment = environment;
	}

	public String getName() {
		return name;
	}

	public long getSeed() {
		return seed;
	}

	public Environment getEnvironment() {
		return environment;
	}

	/** The online players standing in this world. */
	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			if (player.getLocation().getWorld() == this) {
				players.add(player);
			}
		}
		return players;
	}

	public Location getSpawnLocation() {
		return new Location(this, spawn[0], spawn[1], spawn[2]);
	}

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new int[] { x, y, z };
		return true;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z, generated(y)));
	}

	/** The highest block of the column that is not air. */
	public Block getHighestBlockAt(int x, int z) {
		int y = HEIGHT - 1;
		while (y > 0 && getBlockAt(x, y, z).getType() == Material.AIR) {
			y--;
		}
		return getBlockAt(x, y, z);
	}

	private Material generated(int y) {
		if (y < 0 || y > GROUND) {
			return Material.AIR;
		}
		return environment == Environment.NETHER ? Material.NETHERRACK : Material.STONE;
	}

	private static int[] coordinates(String text) {
		String[] parts = text.split(",");
		return new int[] { Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]) };
	}

	void save() {
		YamlConfiguration data = new YamlConfiguration();
		data.set("seed", seed);
		data.set("environment", environment.name());
		data.set("spawn", spawn[0] + "," + spawn[1] + "," + spawn[2]);
		for (Map.Entry<String, Block> entry : blocks.entrySet()) {
			Block block = entry.getValue();
			if (block.getType() != generated(block.getY())) {
				List<String> saved = new ArrayList<>();
				saved.add(block.getType().name());
				if (block.getState() instanceof Sign sign) {
					for (int i = 0; i < 4; i++) {
						saved.add(sign.getLine(i));
					}
				}
				data.set("blocks." + entry.getKey(), saved);
			}
		}
		try {
			data.save(new File(name, "world.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Reads back what save() wrote, when the folder holds it. */
	void load() {
		File file = new File(name, "world.yml");
		if (!file.exists()) {
			return;
		}
		YamlConfiguration data = YamlConfiguration.loadConfiguration(file);
		seed = data.getLong("seed");
		environment = Environment.valueOf(data.getString("environment"));
		spawn = coordinates(data.getString("spawn"));
		ConfigurationSection changed = data.getConfigurationSection("blocks");
		if (changed == null) {
			return;
		}
		for (String key : changed.getKeys(false)) {
			int[] at = coordinates(key);
			List<?> saved = (List<?>) changed.get(key);
			Block block = getBlockAt(at[0], at[1], at[2]);
			block.setType(Material.valueOf((String) saved.get(0)));
			if (block.getState() instanceof Sign sign) {
				for (int i = 0; i < 4; i++) {
					sign.setLine(i, (String) saved.get(i + 1));
				}
				sign.update();
			}
		}
	}
}
