package de.misarex.farmworld;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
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
		console = new Console();
		Bukkit.getServer().getPluginManager().loadPlugin(ServerTest.class.getClassLoader());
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
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			for (String line : lines) {
				console.handle(line);
			}
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}
}
