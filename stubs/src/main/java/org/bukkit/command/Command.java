// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.command;

/** A command that a plug-in declares in its plugin.yml, run through the executor set on it. */
public class Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
