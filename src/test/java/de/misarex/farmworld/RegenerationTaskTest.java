/*
 * Checks the scheduled regeneration. After 60 ticks, only a farm world whose interval has passed
 * is made anew, and join signs then show updated hours.
 */
package de.misarex.farmworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.misarex.farmworld.manager.FarmWorldManager;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class RegenerationTaskTest extends ServerTest {

	@Test
	void taskRegeneratesTheWorldsThatAreDueAndRefreshesSigns() throws Exception {
		run("join tim op", "tim /fw create -n:due", "tim /fw create -n:fresh", "tim place 2 64 20 OAK_SIGN [FW]|fresh");
		// A last generation one day back, with the default 1-day interval, makes this world due.
		FarmWorldManager.getWorld("due").setLastGenerated(System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
		FarmWorldManager.setRegenerateAfterDays("fresh", 5);
		World due = Bukkit.getWorld("due");
		World fresh = Bukkit.getWorld("fresh");
		int hours = signHours(2, 64, 20);
		String said = run("tick 60");
		assertTrue(said.contains("tim: [FarmWorld] Regenerating: due"), said);
		assertNotSame(due, Bukkit.getWorld("due"));
		assertSame(fresh, Bukkit.getWorld("fresh"));
		// The 5-day interval adds (5 - 1) * 24 = 96 hours to the sign.
		assertEquals(hours + 96, signHours(2, 64, 20));
	}
}
