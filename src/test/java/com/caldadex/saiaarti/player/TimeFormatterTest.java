/*
 * Checks label formatting and both progress conversions, including truncation, a zero total and a
 * product beyond int range.
 */
package com.caldadex.saiaarti.player;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {

	private final TimeFormatter formatter = new TimeFormatter();

	@Test
	public void formatsLabels() {
		// 999 ms truncates to 0 s.
		assertEquals("0:00", formatter.formatTime(999));
		assertEquals("1:05", formatter.formatTime(65000));
		assertEquals("1:02:05", formatter.formatTime(3725000));
	}

	@Test
	public void convertsBetweenPositionAndProgress() {
		assertEquals(20, formatter.getProgressPercent(5000, 25000));
		assertEquals(0, formatter.getProgressPercent(5000, 0));
		assertEquals(10000, formatter.progressToPosition(40, 25000));
		assertEquals(0, formatter.progressToPosition(40, 0));
		// 100 × 2000000000 is beyond int range, so this holds only because the product is computed
		// in long.
		assertEquals(2000000000, formatter.progressToPosition(100, 2000000000));
	}
}
