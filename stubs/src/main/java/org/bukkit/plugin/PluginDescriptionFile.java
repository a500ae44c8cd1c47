// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What a plug-in's plugin.yml says of it. */
public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream) {
		this.yaml = new Yaml().load(stream);
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	public List<String> getAuthors() {
		return List.of((String) yaml.get("author"));
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		return yaml.containsKey("commands") ? (Map<String, Object>) yaml.get("commands") : Map.of();
	}
}
