/*
 * Checks join signs. A sign reading [FW], in any case, above a known farm world becomes a join
 * sign only for a player allowed to set it up. Right-clicking join and quit signs moves the
 * player. Breaking a farm world sign, or the block it stands on or hangs from, is cancelled for
 * others.
 */
package de.misarex.farmworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.misarex.farmworld.manager.SignManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class SignTest extends ServerTest {

	@Test
	void fwSignBecomesAJoinSignOnlyForSetup() {
		run("join set op", "join non", "set /fw create -n:joinable");
		// New join signs are appended, so the one made here sits at this index, as checked at the
		// end.
		int signs = SignManager.signs.size();
		String said = run("set place 2 64 9 OAK_SIGN [fw]|joinable", "look world 2 64 9",
				"non place 4 64 9 OAK_SIGN [FW]|joinable", "look world 4 64 9",
				"set place 6 64 9 OAK_SIGN [FW]|unknown", "look world 6 64 9");
		assertTrue(said.contains("set: [FarmWorld] Created join sign for joinable"), said);
		assertTrue(said.contains("world 2 64 9: OAK_SIGN [- FarmWorld -|joinable|Regenerating in|" + signHours(2, 64, 9) + " hours]"), said);
		// A player without op gets no join sign, and neither does an unknown world name. Both
		// signs keep the text as typed.
		assertTrue(said.contains("world 4 64 9: OAK_SIGN [[FW]|joinable||]"), said);
		assertTrue(said.contains("world 6 64 9: OAK_SIGN [[FW]|unknown||]"), said);
		assertEquals(signs + 1, SignManager.signs.size());
		assertEquals(2, SignManager.signs.get(signs).getSign().getLocation().getBlockX());
	}

	@Test
	void rightClickingSignsJoinsAndLeaves() {
		run("join uma op", "uma /fw create -n:door", "uma place 2 64 12 OAK_SIGN [FW]|door");
		// 0 63 0 is the quit sign under door's spawn. It leads back to the normal world's spawn,
		// where door was created.
		String said = run("uma use 2 64 12", "where uma", "uma use 0 63 0", "where uma");
		assertTrue(said.contains("uma: door 0.0 64.0 0.0"), said);
		assertTrue(said.contains("uma: world 0.0 64.0 0.0"), said);
	}

	@Test
	void farmWorldSignsAreProtectedFromPlayersWithoutSetup() {
		run("join guard op", "join thief", "guard /fw create -n:vault", "guard place 2 64 15 OAK_SIGN [FW]|vault",
				"guard place 6 65 15 STONE", "guard place 5 65 15 OAK_WALL_SIGN [FW]|vault", "guard place 9 64 15 OAK_SIGN plain");
		// These target the sign, the block under it, the stone behind the wall sign, and a plain
		// sign. Only the plain sign is not protected.
		String said = run("thief break 2 64 15", "thief break 2 63 15", "thief break 6 65 15", "thief break 9 64 15");
		assertEquals(3, count(said, "BlockBreakEvent cancelled"), said);
		assertEquals(3, count(said, "thief: [FarmWorld] You have no permissions to do that ..."), said);
		World world = Bukkit.getWorld("world");
		assertEquals(Material.OAK_SIGN, world.getBlockAt(2, 64, 15).getType());
		assertEquals(Material.AIR, world.getBlockAt(9, 64, 15).getType());
		// The stone goes first, so the wall sign's support is removed before the standing sign;
		// neither break is cancelled.
		said = run("guard break 6 65 15", "guard break 2 64 15");
		assertEquals(0, count(said, "cancelled"), said);
		assertEquals(Material.AIR, world.getBlockAt(2, 64, 15).getType());
	}
}
