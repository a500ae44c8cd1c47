// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Loads and enables plug-ins, and calls their event handlers. */
public class PluginManager {
	private record Handler(Listener listener, Method method) {
	}

	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/**
	 * Reads plugin.yml through the loader, creates its main class from that loader, gives it its
	 * description, its folder plugins/NAME and the server, and enables it.
	 */
	public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException, IOException {
		PluginDescriptionFile description;
		try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(stream);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File("plugins", description.getName()));
		plugins.add(plugin);
		plugin.setEnabled(true);
		return plugin;
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins) {
			plugin.setEnabled(false);
		}
	}

	/** The command of that name that an enabled plug-in declares, or null. */
	public Command getCommand(String name) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.getCommand(name) != null) {
				return plugin.getCommand(name);
			}
		}
		return null;
	}

	/** Registers each @EventHandler method of the listener for the event type it takes. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method));
			}
		}
	}

	/**
	 * Calls every handler of the event's type and tells whether one cancelled it. A handler that
	 * throws is reported and the others still run.
	 */
	public boolean callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Server.print("Could not pass event " + event.getClass().getSimpleName() + " to "
							+ handler.listener().getClass().getName());
					(e.getCause() != null ? e.getCause() : e).printStackTrace();
				}
			}
		}
		return event.isCancelled();
	}
}
