// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit.command;

/** Who runs a command and is told the answer: a player or the console. */
public interface CommandSender {
	void sendMessage(String message);
}
