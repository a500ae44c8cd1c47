// Stand-in for the Minecraft server's console, which no reachable registry serves.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Starts a server in the working folder with its default world and the plug-in jars of plugins/,
 * then reads player actions from standard input, one a line, until "stop" or the end of input.
 */
public class Console {
	/**
	 * Creates one Server, hands it to Bukkit.setServer and creates a world named world; main then
	 * loads each jar in plugins/ through its own URLClassLoader and passes standard input to
	 * handle one line at a time. Each line becomes a console action, a scheduler tick, a player's
	 * slash command or an event passed to the plug-ins' handlers, and a line that throws a
	 * RuntimeException is printed as unreadable without ending the loop.
	 */
	private final Server server = new Server();

	public Console() {
		Bukkit.setServer(server);
		server.createWorld(new WorldCreator("world"));
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Console.class.getClassLoader());
			console.server.getPluginManager().loadPlugin(loader);
		}
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = input.readLine()) != null && console.handle(line)) {
		}
		console.server.stop();
	}

	/** Runs one line; false when it is "stop". */
	public boolean handle(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
			case "":
				break;
			case "stop":
				return false;
			case "join":
				// A player appears here from a console line, with the word op making them an
				// operator, whereas on a real Minecraft server players join by connecting as
				// clients.
				server.addPlayer(words[1], words.length > 2 && words[2].equals("op"));
				break;
			case "perm":
				player(words[1]).addPermission(words[2]);
				break;
			case "look":
				look(block(server.getWorld(words[1]), words, 2));
				break;
			case "where":
				Location at = player(words[1]).getLocation();
				Server.print(words[1] + ": " + at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ());
				break;
			case "tick":
				server.getScheduler().tick(Long.parseLong(words[1]));
				break;
			default:
				act(player(words[0]), words, line.trim().substring(words[0].length()).trim());
			}
		} catch (RuntimeException e) {
			Server.print("cannot read: " + line);
		}
		return true;
	}

	private void act(Player player, String[] words, String action) {
		if (action.startsWith("/")) {
			player.chat(action);
			return;
		}
		switch (words[1]) {
		case "tp":
			player.teleport(new Location(server.getWorld(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), Double.parseDouble(words[5])));
			break;
		case "place":
			String[] placed = action.split(" +", 6);
			place(player, block(player.getLocation().getWorld(), words, 2), Material.valueOf(words[5]),
					placed.length > 5 ? placed[5] : "");
			break;
		case "use":
			fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(player.getLocation().getWorld(), words, 2)));
			break;
		case "break":
			Block block = block(player.getLocation().getWorld(), words, 2);
			if (!fire(new BlockBreakEvent(block, player))) {
				block.setType(Material.AIR);
			}
			break;
		case "click":
			fire(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2])));
			break;
		case "drag":
			fire(new InventoryDragEvent(player.getOpenInventory()));
			break;
		default:
			throw new IllegalArgumentException(words[1]);
		}
	}

	/** A sign fires SignChangeEvent with the lines given, split at '|', and keeps what it leaves. */
	private void place(Player player, Block block, Material type, String text) {
		block.setType(type);
		if (block.getState() instanceof Sign sign) {
			String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
			Arrays.setAll(lines, i -> lines[i] == null ? "" : lines[i]);
			SignChangeEvent event = new SignChangeEvent(block, player, lines);
			if (!fire(event)) {
				for (int i = 0; i < 4; i++) {
					sign.setLine(i, event.getLine(i));
				}
				sign.update();
			}
		}
	}

	private boolean fire(Event event) {
		boolean cancelled = server.getPluginManager().callEvent(event);
		if (cancelled) {
			Server.print(event.getClass().getSimpleName() + " cancelled");
		}
		return cancelled;
	}

	private void look(Block block) {
		BlockState state = block.getState();
		String text = block.getWorld().getName() + " " + block.getX() + " " + block.getY() + " " + block.getZ() + ": "
				+ block.getType();
		if (state instanceof Sign sign) {
			text += " [" + sign.getLine(0) + "|" + sign.getLine(1) + "|" + sign.getLine(2) + "|" + sign.getLine(3) + "]";
		}
		Server.print(text);
	}

	/** The block of the world at the coordinates from words[from]. */
	private static Block block(World world, String[] words, int from) {
		return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
				Integer.parseInt(words[from + 2]));
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name);
		}
		return player;
	}
}
