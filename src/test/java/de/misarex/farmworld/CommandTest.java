package de.misarex.farmworld;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

	@Test
	void bareCommandShowsNameVersionAndAuthor() {
		String said = run("join ann", "ann /fw");
		assertTrue(said.contains("ann: [FarmWorld] You are playing FarmWorld v" + System.getProperty("version")), said);
		assertTrue(said.contains("ann: [FarmWorld] FarmWorld is by misarex"), said);
	}
}
