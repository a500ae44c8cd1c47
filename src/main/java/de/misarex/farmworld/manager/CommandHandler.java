/*
 * Handles the fw command for players only. It takes the first argument as the subcommand and
 * collects named options written as -n:, -s:, -e: and -d: from anywhere in the argument list. It
 * then runs per-subcommand checks of argument count, permission and required options before
 * calling FarmWorldManager, SignManager or the GUI listener. Results and errors go back through
 * the plugin's prefixed messaging. One shared instance is handed to Bukkit as the executor, and
 * the plugin reference is captured statically when the class first loads, so
 * FarmWorldMain.instance must already be set by then.
 */
package de.misarex.farmworld.manager;

import de.misarex.farmworld.exception.FarmingWorldCreationException;
import de.misarex.farmworld.exception.FarmingWorldException;
import de.misarex.farmworld.exception.FarmingWorldGetWorldException;
import de.misarex.farmworld.main.FarmWorldMain;
import de.misarex.farmworld.messages.Message;
import de.misarex.farmworld.util.Util;

import java.util.ArrayList;
import java.util.Date;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

	static FarmWorldMain plugin = FarmWorldMain.instance;
	public static CommandHandler instance = new CommandHandler();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Returning false makes Bukkit treat a console or other non-player call as a usage error.
		if (!(sender instanceof Player)) {
			return false;

		} else {

			Player p = (Player) sender;
			String command, worldName, seed, enviroment, days;

			// With no arguments only the info lines are shown, because the block below needs at
			// least one argument.
			if (args.length == 0) {
				sendInfo(p);
			}

			if (args.length > 0) {
				command = args[0];

				worldName = null;
				seed = null;
				enviroment = null;
				days = null;

				// Every argument is scanned, the subcommand included, and a later option with the
				// same prefix overwrites an earlier one. replace removes every occurrence of the
				// prefix, not only the leading one, so -n:a-n:b yields ab.
				for (String parm : args) {
					if (parm.startsWith("-n:"))
						worldName = parm.replace("-n:", "");

					else if (parm.startsWith("-s:"))
						seed = parm.replace("-s:", "");

					else if (parm.startsWith("-e:"))
						enviroment = parm.replace("-e:", "");

					else if (parm.startsWith("-d:"))
						days = parm.replace("-d:", "");
				}

				World.Environment enviromentFW;
				Long seedFW;

				/**
				 * Command check
				 */
				switch (command) {

				case "days":
					// Counts tokens, not which options they are, so the subcommand plus two tokens
					// passes; checkRequiredParameters then ensures name and days were both given.
					// Non-numeric days make parseInt throw, and the broad catch reports it to the
					// player.
					if (!checkCountParameters(args, 3, p))
						break;

					if (!checkPermissions(p, "fw.setup"))
						break;

					if (!checkRequiredParameters(p, worldName, days))
						break;

					try {
						FarmWorldManager.setRegenerateAfterDays(worldName, Integer.parseInt(days));
						plugin.sendMessagePlayer(p, "Regeneration frequency for " + worldName + " set to " + days
								+ " days!");
						SignManager.refreshSigns();
					} catch (Exception e) {
						plugin.errorPlayer(p, e);
					}
					break;

				case "seed":
					if (!checkCountParameters(args, 3, p))
						break;

					if (!checkPermissions(p, "fw.setup"))
						break;

					if (!checkRequiredParameters(p, worldName, seed))
						break;

					try {
						// The literal text null clears the seed, and any other value must parse as
						// a long: -s:12345 stores 12345, while -s:abc throws
						// NumberFormatException, which goes to the player.
						FarmWorldManager.setSeed(worldName, seed.equals("null") ? null : Long.parseLong(seed));
						plugin.sendMessagePlayer(p, "Seed for " + worldName + " set to " + seed + "!");
					} catch (NumberFormatException | FarmingWorldGetWorldException e) {
						plugin.errorPlayer(p, e);
					}
					break;

				case "regenerate":
					if (!checkCountParameters(args, 2, p))
						break;

					if (!checkPermissions(p, "fw.regenerate"))
						break;

					if (!checkRequiredParameters(p, worldName))
						break;

					try {
						// Operators are told before regeneration starts, so the announcement goes
						// out even if the world lookup then fails.
						plugin.broadcastOP(Message.msg(p, "regeneratingworld").replace("%name%", worldName));

						FarmWorldManager.regenerateWorld(worldName);

					} catch (FarmingWorldGetWorldException e) {
						plugin.errorPlayer(p, e);
					}
					break;

				case "create":
					if (!checkCountParameters(args, 2, p))
						break;

					if (!checkPermissions(p, "fw.setup"))
						break;

					// Seed and environment are parsed before the name is checked, so a bad seed or
					// environment is reported even when -n: is missing.
					try {
						seedFW = (seed == null) ? null : Long.valueOf(seed);
						enviromentFW = null;

						if (enviroment != null) {
							// Accepted values match ignoring case and are upper-cased before
							// valueOf, so -e:nether becomes Environment.NETHER.
							if (checkEnvironment(p, enviroment)) {
								enviromentFW = World.Environment.valueOf(enviroment.toUpperCase().replace("END",
										"THE_END"));
							} else {
								// This break leaves the switch, so an invalid environment stops
								// creation after checkEnvironment has already messaged the player.
								break;
							}

						}
						if (!checkRequiredParameters(p, worldName))
							break;

						FarmWorldManager.createFarmingWorld(p, worldName, seedFW, enviromentFW);

					} catch (FarmingWorldCreationException e) {
						// Creation failures go to operators and the console through errorPlugin,
						// while a bad seed goes only to the issuing player.
						plugin.errorPlugin(e);
					} catch (NumberFormatException e) {
						plugin.errorPlayer(p, e);
					}
					break;

				case "remove":
					if (!checkCountParameters(args, 2, p))
						break;

					if (!checkPermissions(p, "fw.setup"))
						break;

					if (!checkRequiredParameters(p, worldName))
						break;

					try {
						FarmWorldManager.removeFarmingWorld(worldName);

						plugin.sendMessagePlayer(p, Message.msg(p, "removed").replace("%name%", worldName));
					} catch (FarmingWorldGetWorldException e) {
						// Any lookup failure is shown as an unknown-world message instead of the
						// exception's own text.
						plugin.sendMessagePlayer(p, Message.msg(p, "noworld").replace("%name%", worldName));
					}
					break;

				case "join":
					if (!checkCountParameters(args, 2, p))
						break;

					if (!checkPermissions(p, "fw.join"))
						break;

					if (!checkRequiredParameters(p, worldName))
						break;

					try {
						FarmWorldManager.playerJoin(p, worldName);
					} catch (FarmingWorldGetWorldException e) {
						plugin.sendMessagePlayer(p, Message.msg(p, "noworld").replace("%name%", worldName));
					}
					break;

				case "wizard":

					// Unlike most subcommands, wizard has no argument-count or option check.
					if (!checkPermissions(p, "fw.wizard"))
						break;

					FarmWorldMain.guiListener.openInventory(p);
					break;

				case "leave":
				// leave and quit share one branch with no permission or argument check, and any
				// FarmingWorldException from finding or leaving the world is shown as not being in
				// a world.
				case "quit":
					try {
						FarmWorldManager.playerLeave(p, FarmWorldManager.getWorldWithPlayer(p));
					} catch (FarmingWorldException e) {
						plugin.sendMessagePlayer(p, Message.msg(p, "notinworld"));
					}
					break;

				case "setreturn":
					if (!checkCountParameters(args, 2, p))
						break;

					if (!checkPermissions(p, "fw.setup"))
						break;

					if (!checkRequiredParameters(p, worldName))
						break;

					try {
						FarmWorld farmWorld = FarmWorldManager.getWorld(worldName);

						// Setting the return point inside the farm world itself is rejected by
						// throwing, and the shared catch turns it into a player message.
						if (p.getLocation().getWorld().equals(farmWorld.getWorld())) {
							throw new FarmingWorldException(Message.msg("returnerror"));
						}

						farmWorld.setReturnLocation(p.getLocation());
						plugin.sendMessagePlayer(p, Message.msg(p, "setreturn").replace("%name%", worldName)
								.replace("%loc%", p.getLocation().toString()));
					} catch (FarmingWorldGetWorldException | FarmingWorldException e) {
						plugin.sendMessagePlayer(p, e.getMessage());
					}
					break;

				case "list":
					for (FarmWorld world : FarmWorldManager.worlds) {
						// lastGenerated is a millisecond timestamp, and the hours shown come from
						// Util.hoursBetween applied to the next generation date and now.
						Date t = new Date(world.getLastGenerated());

						plugin.sendMessagePlayer(p, String.format(
								"FarmWorld: '%s' - Last generated: '%s' - Regenerating in '%s' hours",
								world.getWorldName(), t, Util.hoursBetween(Util.nextGenerate(world), new Date())));
					}
					break;

				case "nextgen":
					if (!checkCountParameters(args, 2, p))
						break;

					// nextgen reuses the join permission rather than a separate one.
					if (!checkPermissions(p, "fw.join"))
						break;

					if (!checkRequiredParameters(p, worldName))
						break;

					try {
						FarmWorld w = FarmWorldManager.getWorld(worldName);
						Date nextGen = Util.nextGenerate(w);

						plugin.sendMessagePlayer(
								p,
								Message.msg(p, "nextgen").replace("%time%", nextGen.toString())
										.replace("%name%", w.getWorldName()));
					} catch (FarmingWorldGetWorldException e) {
						plugin.sendMessagePlayer(p, e.getMessage());
					}
					break;

				case "help":
					if (!checkPermissions(p, "fw.help"))
						break;

					showHelp(p);
					break;

				default:
					plugin.sendMessagePlayer(p, "Unknown command ('" + command
							+ "'). Use /fw help to see valid commands.");
				}
			}
		}

		// Every player invocation returns true, so Bukkit never shows its usage text to players,
		// even after a failed check.
		return true;
	}

	// Parameter checks
	private Boolean checkCountParameters(String[] toProof, int greaterOrEquals, Player p) {
		// The count includes the subcommand, so a minimum of 2 means the subcommand plus one
		// option; toProof[0] exists because this runs only after at least one argument was found.
		if (toProof.length < greaterOrEquals) {
			sendInvalidParameters(toProof[0], p, greaterOrEquals);
			return false;
		} else {
			return true;
		}
	}

	private Boolean checkRequiredParameters(Player p, String... requieredParms) {
		for (String parm : requieredParms) {
			// A null value means the option was never given, and whitespace-only text counts as
			// missing too; the first missing option sends one message and stops.
			if (parm == null || parm.trim().length() == 0) {
				plugin.sendMessagePlayer(p, Message.msg(p, "requieredparammissing"));
				return false;
			}
		}

		return true;
	}

	private void sendInvalidParameters(String command, Player p, int countParameters) {
		plugin.sendMessagePlayer(
				p,
				Message.msg(p, "invalidcountparameters").replace("%command%", command)
						.replace("%count%", String.valueOf(countParameters)));
	}

	private void sendInfo(Player p) {
		String msg1 = Message.msg(p, "playing");
		msg1 = msg1.replace("%plugin%", plugin.getDescription().getName());
		msg1 = msg1.replace("%version%", plugin.getDescription().getVersion());

		String msg2 = Message.msg(p, "by");
		// Uses the first author listed in the plugin description.
		msg2 = msg2.replace("%author%", plugin.getDescription().getAuthors().get(0));
		msg2 = msg2.replace("%plugin%", plugin.getDescription().getName());

		plugin.sendMessagePlayer(p, msg1);
		plugin.sendMessagePlayer(p, msg2);
	}

	private Boolean checkPermissions(Player p, String perm) {
		if (!p.hasPermission(perm)) {
			noPermission(p);
			return false;
		} else {
			return true;
		}
	}

	private Boolean checkEnvironment(Player p, String enviroment) {
		if (enviroment.equalsIgnoreCase("NETHER") || enviroment.equalsIgnoreCase("NORMAL")) {
			return true;
		} else {
			plugin.sendMessagePlayer(p, Message.msg(p, "novalidenv"));
			return false;
		}
	}

	public void noPermission(Player p) {
		plugin.sendMessagePlayer(p, Message.msg(p, "perm"));
	}

	/**
	 * Adds a group of lines for each permission held, so a player with several permissions sees
	 * every matching group; entries carry &2 markers and pass through Message.translateChat before
	 * sending.
	 */
	public void showHelp(Player p) {
		ArrayList<String> help = new ArrayList<String>();

		if (p.hasPermission("fw.join")) {
			help.add("'/fw join -n:<FarmWorld>' - &2to join");
			help.add("'/fw quit' - &2to leave");
			help.add("'/fw nextgen -n:<FarmWorld>' - &2to see when the FarmWorld is regenerating");
		}
		if (p.hasPermission("fw.setup")) {
			help.add("'/fw create -n:<FarmWorld> (-s:<seed>) (-e:<environment>) - &2to create a FarmWorld");
			help.add("'/fw remove -n:<FarmWorld>' - &2to remove a FarmWorld");
			help.add("'/fw setreturn -n:<FarmWorld>' - &2to set the return location");
			help.add("'/fw days -n:<FarmWorld> -d:<int>' - &2to set the regeneration frequence");
		}
		if (p.hasPermission("fw.wizard")) {
			help.add("'/fw wizard - &2to show the wizard");
		}
		if (p.hasPermission("fw.regenerate")) {
			help.add("'/fw regenerate -n:<FarmWorld>' - &2to regenerate");
		}
		if (p.hasPermission("fw.list")) {
			help.add("'/fw list - &2to get a list of all FarmWorlds");
		}
		// Players lacking setup, join and regenerate get the plugin info; one holding only
		// fw.wizard or fw.list sees the info followed by those lines.
		if (!p.hasPermission("fw.setup") && !p.hasPermission("fw.join") && !p.hasPermission("fw.regenerate")) {
			sendInfo(p);
		}
		for (int i = 0; i < help.size(); i++) {
			plugin.sendMessagePlayer(p, Message.translateChat(help.get(i)));
		}

	}

}
