/*
 * Checks two Util date helpers. calculateDayDifference counts the calendar dates crossed, not
 * whole 24-hour spans, and hoursBetween truncates toward zero in both directions.
 */
package de.misarex.farmworld;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.misarex.farmworld.util.Util;

import java.time.LocalDateTime;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class UtilTest {

	@Test
	void dayDifferenceCountsCalendarDays() {
		LocalDateTime lateAtNight = LocalDateTime.of(2026, 1, 1, 23, 0);
		// 23:00 plus two hours falls on the next date and gives 1. Going back 22 hours lands at
		// 01:00 on the same date and gives 0.
		assertEquals(1, Util.calculateDayDifference(ServerTest.date(lateAtNight.plusHours(2)), ServerTest.date(lateAtNight)));
		assertEquals(0, Util.calculateDayDifference(ServerTest.date(lateAtNight), ServerTest.date(lateAtNight.minusHours(22))));
		TimeZone zone = TimeZone.getDefault();
		// Switches to a zone with daylight-saving time; finally restores the default so other
		// tests keep the JVM's zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			LocalDateTime summerTime = LocalDateTime.of(2026, 3, 29, 12, 0);
			assertEquals(1, Util.calculateDayDifference(ServerTest.date(summerTime.plusDays(1)), ServerTest.date(summerTime)));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void hoursBetweenTruncatesTowardZero() {
		LocalDateTime noon = LocalDateTime.of(2026, 1, 1, 12, 0);
		assertEquals(1, Util.hoursBetween(ServerTest.date(noon.plusMinutes(90)), ServerTest.date(noon)));
		// Minus 90 minutes gives -1, not -2.
		assertEquals(-1, Util.hoursBetween(ServerTest.date(noon), ServerTest.date(noon.plusMinutes(90))));
	}
}
