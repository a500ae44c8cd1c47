/*
 * Drives the /fw subcommands through console lines on a running test server, then checks the
 * printed replies, the loaded worlds, the world folders on disk and FarmWorldManager's records.
 * The tests in this class share one server and its farm worlds, and they may run in any order, so
 * every test joins its own player and uses its own world names. run returns everything printed
 * while its lines ran. Each assertion searches that text and passes it as the message, so a
 * failure shows the whole output.
 */
package de.misarex.farmworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.misarex.farmworld.manager.FarmWorldManager;

import java.io.File;
import java.time.LocalDateTime;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

	@Test
	void bareCommandShowsNameVersionAndAuthor() {
		String said = run("join ann", "ann /fw");
		// The expected version comes from the JVM's version system property. When the property is
		// unset, the expected text ends in null.
		assertTrue(said.contains("ann: [FarmWorld] You are playing FarmWorld v" + System.getProperty("version")), said);
		assertTrue(said.contains("ann: [FarmWorld] FarmWorld is by misarex"), said);
	}

	@Test
	void helpListsWhatThePermissionsAllow() {
		// Neither player is op. With fw.help and fw.join, help lists join and nextgen but not the
		// admin commands or the version line. With fw.help and fw.wizard, it shows the version
		// line and the wizard but not join.
		run("join hal", "perm hal fw.help", "perm hal fw.join", "join ivy", "perm ivy fw.help", "perm ivy fw.wizard");
		String hal = run("hal /fw help");
		assertTrue(hal.contains("'/fw join -n:<FarmWorld>'") && hal.contains("'/fw nextgen"), hal);
		assertFalse(hal.contains("/fw create") || hal.contains("/fw wizard") || hal.contains("You are playing"), hal);
		String ivy = run("ivy /fw help");
		assertTrue(ivy.contains("You are playing FarmWorld") && ivy.contains("'/fw wizard"), ivy);
		assertFalse(ivy.contains("/fw join"), ivy);
	}

	@Test
	void createBuildsTheWorldWithSpawnPlatformAndQuitSign() throws Exception {
		// Standing at world 5 64 7 when creating makes that spot alpha's return location, which is
		// checked at the end. look prints the block type and the sign's four lines joined by |, so
		// the quit sign's last two lines are empty.
		String said = run("join cre op", "cre tp world 5 64 7", "cre /fw create -n:alpha", "look alpha 0 63 0",
				"cre /fw create -n:beta -s:42 -e:nether", "look beta 0 70 0");
		assertTrue(said.contains("cre: [FarmWorld] FarmWorld alpha created!"), said);
		assertTrue(said.contains("alpha 0 63 0: DARK_OAK_SIGN [- FarmWorld -|Quit||]"), said);
		assertTrue(said.contains("beta 0 70 0: DARK_OAK_SIGN [- FarmWorld -|Quit||]"), said);
		World alpha = Bukkit.getWorld("alpha");
		assertTrue(new File("alpha").isDirectory());
		// Both platforms sit two blocks under the spawn, with the quit sign one block under it.
		// Spawn 64 gives bedrock at 62 and the sign at 63 in alpha; spawn 71 gives 69 and 70 in
		// the nether world beta.
		assertEquals(64, alpha.getSpawnLocation().getBlockY());
		assertEquals(Material.BEDROCK, alpha.getBlockAt(0, 62, 0).getType());
		assertEquals(Material.GLOWSTONE, alpha.getBlockAt(2, 62, -2).getType());
		World beta = Bukkit.getWorld("beta");
		assertEquals(World.Environment.NETHER, beta.getEnvironment());
		assertEquals(42, beta.getSeed());
		assertEquals(71, beta.getSpawnLocation().getBlockY());
		assertEquals(Material.BEDROCK, beta.getBlockAt(0, 69, 0).getType());
		assertEquals(Material.GLOWSTONE, beta.getBlockAt(-2, 69, 2).getType());
		Location back = FarmWorldManager.getWorld("alpha").getReturnLocation();
		// Only the world, x and z of the return location are compared.
		assertEquals("world 5.0 7.0", back.getWorld().getName() + " " + back.getX() + " " + back.getZ());
	}

	@Test
	void joinGoesToTheSpawn() {
		run("join jo op", "jo /fw create -n:gamma");
		String said = run("jo /fw join -n:gamma", "where jo");
		// Joining puts the player at the farm world's spawn, which is 0 64 0 for a normal world.
		assertTrue(said.contains("jo: gamma 0.0 64.0 0.0"), said);
	}

	@Test
	void leaveAndQuitGoBackToTheReturnLocation() {
		run("join lea op", "lea tp world 5 64 7", "lea /fw create -n:delta", "lea /fw join -n:delta");
		String said = run("lea /fw leave", "where lea", "lea /fw join -n:delta", "lea /fw quit", "where lea", "lea /fw leave");
		// Both leave and quit end at the return location 5 64 7, which gives two matches. The
		// final leave, made from the normal world, is refused.
		assertEquals(2, count(said, "lea: world 5.0 64.0 7.0"), said);
		assertTrue(said.contains("lea: [FarmWorld] You are not in a FarmWorld!"), said);
	}

	@Test
	void setreturnMovesWhereLeaveGoes() {
		// The world is created while the player is at the normal world's spawn, so its return
		// location starts there. Only setreturn can move it to 20 64 -3.
		run("join ret op", "ret /fw create -n:epsilon", "ret tp world 20 64 -3");
		String said = run("ret /fw setreturn -n:epsilon", "ret /fw join -n:epsilon", "ret /fw setreturn -n:epsilon",
				"ret /fw leave", "where ret");
		assertTrue(said.contains("Return location for FarmWorld 'epsilon' is set to Location{world=world,x=20.0"), said);
		// The second setreturn, made inside epsilon itself, is refused. The final leave landing at
		// 20 64 -3 shows it kept the earlier value.
		assertTrue(said.contains("ret: [FarmWorld] Return location should be in an other world!"), said);
		assertTrue(said.contains("ret: world 20.0 64.0 -3.0"), said);
	}

	@Test
	void daysChangesTheIntervalAndRefreshesJoinSigns() throws Exception {
		run("join day op", "day /fw create -n:zeta", "day place 30 64 30 OAK_SIGN [FW]|zeta");
		// The sign's fourth line holds the hours until regeneration. Reading it before the change
		// keeps the final check independent of the time of day.
		int hours = signHours(30, 64, 30);
		String said = run("day /fw days -n:zeta -d:3");
		assertTrue(said.contains("Regeneration frequency for zeta set to 3 days!"), said);
		assertEquals(3, FarmWorldManager.getWorld("zeta").getRegenerateAfterDays());
		// The interval goes from the default of 1 day to 3, so the sign gains (3 - 1) * 24 = 48
		// hours.
		assertEquals(hours + 48, signHours(30, 64, 30));
	}

	@Test
	void seedIsUsedByTheNextRegeneration() throws Exception {
		String said = run("join see op", "see /fw create -n:eta", "see /fw seed -n:eta -s:777", "see /fw regenerate -n:eta");
		assertTrue(said.contains("Seed for eta set to 777!"), said);
		assertEquals(777, Bukkit.getWorld("eta").getSeed());
		// -s:null clears the stored seed, so the next regeneration no longer uses 777.
		run("see /fw seed -n:eta -s:null", "see /fw regenerate -n:eta");
		assertNull(FarmWorldManager.getWorld("eta").getSeed());
		assertNotEquals(777, Bukkit.getWorld("eta").getSeed());
	}

	@Test
	void regenerateSendsPlayersBackAndMakesTheWorldAnew() throws Exception {
		// A placed block and a file in the world's folder show afterwards that both the world and
		// its folder were made anew.
		run("join reg op", "reg /fw create -n:theta", "reg /fw join -n:theta", "reg place 3 64 3 GLOWSTONE");
		World old = Bukkit.getWorld("theta");
		File marker = new File("theta", "marker");
		assertTrue(marker.createNewFile());
		// Setting the last generation to 0 lets the time check below prove that regenerating
		// stamped the current time.
		FarmWorldManager.getWorld("theta").setLastGenerated(0);
		String said = run("reg /fw regenerate -n:theta", "where reg", "look theta 0 63 0");
		assertTrue(said.contains("reg: [FarmWorld] Regenerating FarmWorld theta!"), said);
		// The player is sent to the return location. That is the normal world's spawn here,
		// because theta was created there.
		assertTrue(said.contains("reg: world 0.0 64.0 0.0"), said);
		assertTrue(said.contains("theta 0 63 0: DARK_OAK_SIGN [- FarmWorld -|Quit||]"), said);
		assertNotSame(old, Bukkit.getWorld("theta"));
		assertEquals(Material.AIR, Bukkit.getWorld("theta").getBlockAt(3, 64, 3).getType());
		assertFalse(marker.exists());
		assertTrue(new File("theta").isDirectory());
		assertTrue(System.currentTimeMillis() - FarmWorldManager.getWorld("theta").getLastGenerated() < 60_000);
		// A name that differs only in case must neither drop theta from the manager nor create a
		// THETA folder.
		run("reg /fw regenerate -n:THETA");
		assertTrue(FarmWorldManager.excistWorld("theta"));
		assertFalse(new File("THETA").exists());
	}

	@Test
	void removeSendsPlayersBackAndDeletesTheWorld() {
		run("join rem op", "rem /fw create -n:iota", "rem /fw join -n:iota");
		String said = run("rem /fw remove -n:iota", "where rem", "rem /fw list");
		assertTrue(said.contains("rem: [FarmWorld] FarmWorld iota removed"), said);
		assertTrue(said.contains("rem: world 0.0 64.0 0.0"), said);
		assertFalse(said.contains("'iota'"), said);
		assertNull(Bukkit.getWorld("iota"));
		assertFalse(new File("iota").exists());
		assertFalse(FarmWorldManager.excistWorld("iota"));
		// remove ignores case: -n:RHO removes rho and deletes its folder.
		run("rem /fw create -n:rho", "rem /fw remove -n:RHO");
		assertFalse(FarmWorldManager.excistWorld("rho"));
		assertFalse(new File("rho").exists());
	}

	@Test
	void listShowsALineForEachFarmWorld() {
		run("join lis op", "lis /fw create -n:kappa", "lis /fw create -n:lambda");
		String said = run("lis /fw list");
		// The manager also holds the worlds made by earlier tests of this class, so the count of
		// list lines is compared with its size rather than with 2.
		assertEquals(FarmWorldManager.worlds.size(), count(said, "lis: [FarmWorld] FarmWorld: '"), said);
		assertTrue(said.contains("FarmWorld: 'kappa' - Last generated: '") && said.contains("FarmWorld: 'lambda'"), said);
	}

	@Test
	void nextgenIsTheIntervalAfterTheLastGenerationAcrossTheMonthsEnd() throws Exception {
		run("join nex op", "nex /fw create -n:mu", "nex /fw days -n:mu -d:3");
		// With a 3-day interval, a last generation on 30 January at 15:00 gives the next one on 2
		// February at 02:00. The days are added across the month's end, and the hour becomes 2.
		FarmWorldManager.getWorld("mu").setLastGenerated(date(LocalDateTime.of(2026, 1, 30, 15, 0)).getTime());
		String said = run("nex /fw nextgen -n:mu");
		assertTrue(said.contains("FarmWorld 'mu' is regenerating at '" + date(LocalDateTime.of(2026, 2, 2, 2, 0)) + "'."), said);
	}

	@Test
	void malformedCommandsAreRefused() {
		// In order, these are: create without -n, an empty -n value, a name without -n:, an
		// unknown subcommand, the end environment, and a seed that is not a number.
		String said = run("join bad op", "bad /fw create", "bad /fw join -n:", "bad /fw join nu", "bad /fw foo",
				"bad /fw create -n:nu -e:end", "bad /fw create -n:nu -s:abc");
		assertTrue(said.contains("Invalid parameters are specified. /create expects at least 2 parameters!"), said);
		// The empty -n: and the bare word each count as the missing name parameter.
		assertEquals(2, count(said, "Required parameter is missing. Use /fw help"), said);
		assertTrue(said.contains("Unknown command ('foo'). Use /fw help to see valid commands."), said);
		assertTrue(said.contains("No valid Environment. You can choose 'NORMAL', 'NETHER'."), said);
		assertTrue(said.contains("bad: [FarmWorld] For input string: \"abc\""), said);
		assertNull(Bukkit.getWorld("nu"));
	}

	@Test
	void commandsNeedTheirPermission() {
		// The player joins without op or permissions, so all five commands are refused and xi is
		// never created.
		String said = run("join nop", "nop /fw create -n:xi", "nop /fw join -n:xi", "nop /fw regenerate -n:xi",
				"nop /fw wizard", "nop /fw help");
		assertEquals(5, count(said, "nop: [FarmWorld] You have no permissions to do that ..."), said);
		assertNull(Bukkit.getWorld("xi"));
	}

	@Test
	void namesMustBeFreeToCreateAndKnownOtherwise() {
		// A name that already exists as a farm world and one that is only a server world get
		// different refusals. Join, remove and nextgen each refuse an unknown name.
		String said = run("join nam op", "nam /fw create -n:omicron", "nam /fw create -n:omicron", "nam /fw create -n:world",
				"nam /fw join -n:nowhere", "nam /fw remove -n:nowhere", "nam /fw nextgen -n:nowhere");
		assertTrue(said.contains("nam: [FarmWorld] FarmWorld omicron already exists!"), said);
		assertTrue(said.contains("nam: [FarmWorld] There is already a FarmWorld called world!"), said);
		assertEquals(3, count(said, "nam: [FarmWorld] There isn't a FarmWorld called nowhere"), said);
	}
}
