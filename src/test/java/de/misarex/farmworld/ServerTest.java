package de.misarex.farmworld;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.block.Sign;
import org.junit.jupiter.api.BeforeAll;

import standin.Console;

/**
 * Starts the stand-in server in a clean working folder and enables the plug-in from its
 * plugin.yml, once a test class: each runs in a JVM of its own, as the plug-in's classes keep the
 * enabled instance in static fields.
 */
public abstract class ServerTest {
	protected static Console console;

	@BeforeAll
	static void startServer() throws Exception {
		File[] files = new File(".").listFiles();
		for (File file : files) {
			if (file.getName().equals("plugins") || new File(file, "world.yml").exists()) {
				delete(file.toPath());
			}
		}
		start(ServerTest.class.getClassLoader());
	}

	/** Starts a server with the plug-in loaded through the loader, and returns what they printed. */
	protected static String start(ClassLoader loader) {
		return printed(() -> {
			console = new Console();
			try {
				Bukkit.getServer().getPluginManager().loadPlugin(loader);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	private static void delete(Path folder) throws IOException {
		try (Stream<Path> paths = Files.walk(folder)) {
			for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
				Files.delete(path);
			}
		}
	}

	/** Runs console lines, as the start reads them, and returns what the server printed. */
	protected static String run(String... lines) {
		return printed(() -> {
			for (String line : lines) {
				console.handle(line);
			}
		});
	}

	protected static String printed(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	protected static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	/** The hours until regeneration that the join sign at x y z of world shows. */
	protected static int signHours(int x, int y, int z) {
		Sign sign = (Sign) Bukkit.getWorld("world").getBlockAt(x, y, z).getState();
		return Integer.parseInt(sign.getLine(3).replaceAll("[^-0-9]", ""));
	}

	protected static Date date(LocalDateTime time) {
		return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
	}
}
