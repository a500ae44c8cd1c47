/*
 * Checks each registered farm world, logging its last and next generation, and regenerates any
 * world whose day difference since its last generation reaches its configured interval, then
 * refreshes signs. A failure while regenerating one world goes to the plugin's error handler, and
 * the loop moves on to the next world.
 */
package de.misarex.farmworld.manager;

import de.misarex.farmworld.exception.FarmingWorldGetWorldException;
import de.misarex.farmworld.main.FarmWorldMain;
import de.misarex.farmworld.messages.Message;
import de.misarex.farmworld.util.Util;

import java.util.Date;

public class RegenerationManager implements Runnable {

	/**
	 * Read once when the class loads, so FarmWorldMain.instance must already be set by then.
	 */
	static FarmWorldMain plugin = FarmWorldMain.instance;

	@Override
	public void run() {
		plugin.broadcastConsole("-------------------------------");
		plugin.broadcastConsole("Started task to check regeneration...");
		if(FarmWorldManager.worlds.size() == 0) {
			plugin.broadcastConsole(Message.msg("noworlds"));
		}
		for (int i = 0; i < FarmWorldManager.worlds.size(); i++) {
			FarmWorld farmWorld = FarmWorldManager.worlds.get(i);
			Date now = new Date(System.currentTimeMillis());
			Date lastGenerated = new Date(farmWorld.getLastGenerated());

			plugin.broadcastConsole("Checking '" + farmWorld.getWorldName() + "' ...");
			plugin.broadcastConsole("Last generated: " + lastGenerated);
			plugin.broadcastConsole("Next generation: " + Util.nextGenerate(farmWorld));
			
			// Because the comparison is >=, a world regenerates on the first run where its elapsed
			// days equal the interval.
			if (Util.calculateDayDifference(now, lastGenerated) >= farmWorld.getRegenerateAfterDays()) {
				try {
					plugin.broadcastAllPlayer("Regenerating: " + farmWorld.getWorldName());
					FarmWorldManager.regenerateWorld(farmWorld.getWorldName());
				} catch (FarmingWorldGetWorldException e) {
					FarmWorldMain.instance.errorPlugin(e);
				}
			}
		}
		plugin.broadcastConsole("Updating Signs...");
		try {
			SignManager.refreshSigns();
		} catch (FarmingWorldGetWorldException e) {
			FarmWorldMain.instance.errorPlugin(e);
		}
		plugin.broadcastConsole("-------------------------------");
	}

}
