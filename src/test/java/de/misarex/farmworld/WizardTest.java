/*
 * Drives the /fw wizard menus. The main menu shows one item per farm world, and clicking an item
 * opens that world's action menu. There, slot 0 sets the return location to the player's position,
 * 1 regenerates, 2 removes and 3 goes back. Each player's picked world is kept apart. Clicks and
 * drags are cancelled only while a menu is open.
 */
package de.misarex.farmworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.misarex.farmworld.manager.FarmWorldManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class WizardTest extends ServerTest {

	/** The wizard's slot that shows the farm world. */
	private static String slotOf(String shown, String name) {
		// Matches a printed slot such as "5: GRASS_BLOCK 'green'" and returns its number.
		Matcher slot = Pattern.compile("(\\d+): \\w+ '" + name + "'").matcher(shown);
		assertTrue(slot.find(), shown);
		return slot.group(1);
	}

	@Test
	void wizardShowsTheFarmWorldsAndRunsTheirActions() throws Exception {
		String shown = run("join wiz op", "wiz /fw create -n:green", "wiz /fw create -n:red -e:nether", "wiz /fw wizard");
		// Normal worlds show as grass and nether worlds as nether wart, with the environment,
		// interval and hours as item text.
		assertTrue(shown.contains("GRASS_BLOCK 'green' [Environment:NORMAL, Regenerating (days): 1, Regenerating in "), shown);
		assertTrue(shown.contains("NETHER_WART_BLOCK 'red'"), shown);
		String said = run("wiz click " + slotOf(shown, "green"), "wiz click 3");
		assertTrue(said.contains("3: BLACK_WOOL 'Go Back'"), said);
		// The main menu title is printed again after the action menu's Go Back item, so going back
		// reopened it.
		assertTrue(said.lastIndexOf("wiz sees 'FarmWorld Wizard'") > said.indexOf("'Go Back'"), said);

		said = run("wiz tp world 9 64 9", "wiz click " + slotOf(shown, "green"), "wiz click 0");
		assertTrue(said.contains("Return location for FarmWorld 'green' is set to"), said);
		assertEquals(9.0, FarmWorldManager.getWorld("green").getReturnLocation().getX());

		World green = Bukkit.getWorld("green");
		run("wiz /fw wizard", "wiz click " + slotOf(shown, "green"), "wiz click 1");
		assertNotSame(green, Bukkit.getWorld("green"));
		run("wiz /fw wizard", "wiz click " + slotOf(shown, "red"), "wiz click 2");
		assertNull(Bukkit.getWorld("red"));
		assertFalse(FarmWorldManager.excistWorld("red"));
	}

	@Test
	void eachPlayersActionsActOnTheWorldThatPlayerPicked() throws Exception {
		String shown = run("join one op", "join two op", "one /fw create -n:cyan", "one /fw create -n:pink", "one /fw wizard");
		// The slot numbers come from the first player's menu, which lists the same worlds. The
		// first player's remove hits cyan, which that player picked, even though the second picked
		// pink afterwards.
		run("two /fw wizard", "one click " + slotOf(shown, "cyan"), "two click " + slotOf(shown, "pink"), "one click 2");
		assertNull(Bukkit.getWorld("cyan"));
		assertTrue(FarmWorldManager.excistWorld("pink"));
	}

	@Test
	void clicksAndDragsAreCancelledOnlyInTheMenus() {
		String shown = run("join dra op", "dra /fw create -n:blue", "dra /fw wizard");
		String said = run("dra click 17", "dra drag 17", "dra click " + slotOf(shown, "blue"), "dra drag 8", "dra click 0");
		// The three cancelled clicks are slot 17, the world item and the action in slot 0. The
		// drags are in slots 17 and 8.
		assertEquals(3, count(said, "InventoryClickEvent cancelled"), said);
		assertEquals(2, count(said, "InventoryDragEvent cancelled"), said);
		assertTrue(said.contains("dra closes the inventory"), said);
		// The action closed the menu, so the same click and drag now go through.
		said = run("dra click 17", "dra drag 17");
		assertFalse(said.contains("cancelled"), said);
	}
}
