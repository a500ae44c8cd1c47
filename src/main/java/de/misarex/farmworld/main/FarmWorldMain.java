/*
 * Bukkit plugin entry point. On enable it publishes itself and a GUI listener through static
 * fields, builds the chat prefix, loads world and sign data, wires the fw command and two
 * listeners, and schedules a repeating regeneration task. On disable it removes players and saves
 * both stores. Every messaging helper prepends the same prefix, so the prefix must be set before
 * any of them runs.
 */
package de.misarex.farmworld.main;

import de.misarex.farmworld.exception.FarmingWorldInitException;
import de.misarex.farmworld.listener.GuiListener;
import de.misarex.farmworld.listener.SignListener;
import de.misarex.farmworld.manager.CommandHandler;
import de.misarex.farmworld.manager.FarmWorldManager;
import de.misarex.farmworld.manager.RegenerationManager;
import de.misarex.farmworld.manager.SignManager;
import de.misarex.farmworld.messages.Message;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class FarmWorldMain extends JavaPlugin {

	public static FarmWorldMain instance;
	public String prefix;
	public String version;
	public static GuiListener guiListener;

	@Override
	public void onEnable() {
		// Set first because static fields elsewhere, such as CommandHandler.plugin, copy this
		// value when their class initializes, so it must be assigned before those classes are
		// touched.
		instance = this;
		guiListener = new GuiListener();
		this.prefix = ChatColor.DARK_GRAY + "[" + ChatColor.DARK_PURPLE + "FarmWorld" + ChatColor.DARK_GRAY + "] " + ChatColor.DARK_AQUA;
		this.version = this.getDescription().getVersion();
		
		// A load failure is reported to operators and the console but does not abort enabling, so
		// the command, the listeners and the task are still registered.
		try {
			FarmWorldManager.load();
			SignManager.load();
		} catch (FarmingWorldInitException e) {
			errorPlugin(e);
		}
		
		getCommand("fw").setExecutor(CommandHandler.instance);
		getServer().getPluginManager().registerEvents(new SignListener(), this);
		getServer().getPluginManager().registerEvents(guiListener, this);
		
		// First run after 60 ticks, then every 18000 ticks
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new RegenerationManager(), 60L, 18000L);
		
		getLogger().info(prefix + Message.msg("enabled"));
	}

	@Override
	public void onDisable() {
		
		FarmWorldManager.removeAllPlayers();
		FarmWorldManager.save();
		SignManager.save();
		
		getLogger().info(prefix + Message.msg("disabled"));
	}
	
	public void broadcastConsole(String message) {
		Bukkit.getConsoleSender().sendMessage(prefix + message);
	}	

	public void broadcastOP(String message) {
		Collection<? extends Player> players = getServer().getOnlinePlayers();
		for (Player player : players) {
			if (player.isOp()) {
				player.sendMessage(prefix + message);
			}
		}
	}
	
	public void broadcastAllPlayer(String message) {
		Collection<? extends Player> players = getServer().getOnlinePlayers();
		for (Player player : players) {
			player.sendMessage(prefix + message);
		}
	}

	public void sendMessagePlayer(Player p, String message) {
		p.sendMessage(prefix + message);
	}

	/**
	 * Reaches online operators and the console, whereas errorPlayer and errorConsole each reach
	 * only one target.
	 */
	public void errorPlugin(Exception e) {
		broadcastOP(e.getMessage());
		errorConsole(e);
	}

	public void errorPlayer(Player p, Exception e) {
		p.sendMessage(prefix + e.getMessage());
	}

	public void errorConsole(Exception e) {
		broadcastConsole(e.getMessage());
	}

}
