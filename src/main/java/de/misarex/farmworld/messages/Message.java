/*
 * Turns message keys into display text through English.get, then converts '&'-prefixed color codes
 * into Bukkit chat colors.
 */
package de.misarex.farmworld.messages;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Message {
	public static String msg (Player player, String msg) {
		return ChatColor.translateAlternateColorCodes('&', English.get(msg));
	}

	public static String msg (String msg) {
		return ChatColor.translateAlternateColorCodes('&',English.get(msg));
	}

	/**
	 * Converts color codes in text passed in directly, with no key lookup.
	 */
	public static String translateChat(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
}
