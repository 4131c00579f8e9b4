/*
 * Checks that the life refill is driven by a saved start time, not by time spent in the app. The
 * test launches with 3 lives and a timer set to come due 30 seconds later. It waits for the lives
 * to reach 10, then confirms the FULL mark appears and 10 is saved.
 */
package com.ssc.fitfat;

import static com.ssc.fitfat.GameTests.*;
import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;

/** Job 10: five minutes after the refill timer started, the lives are topped up to 10. */
@RunWith(RobolectricTestRunner.class)
public class LivesRefillTest {

	static MainScreen screen() {
		return (MainScreen) FitFatGame.m_instance.getScreen();
	}

	@Test
	public void livesRefillToTenAfterFiveMinutes() throws Exception {
		long due = System.currentTimeMillis() + 30000;
		// Starting the timer five minutes before due backdates it. For example, with now at t, due
		// is t+30000 and life_add_time is t-270000, so the refill falls 30 s into the test.
		returning("life", "3", "life_add_time", "" + (due - 5 * 60 * 1000));
		toGameSelect();
		assertEquals(3, (int) onGame(() -> GameData.getInstance().life));
		assertFalse(onGame(() -> screen().gameSelectStage.full.isVisible()));

		waitFor("the refill", 60, () -> GameData.getInstance().life == 10);
		// This proves the refill did not fire before its due time.
		assertTrue(System.currentTimeMillis() >= due);
		// One frame lets game select redraw its FULL mark after the change.
		play(0.2);
		assertTrue(onGame(() -> screen().gameSelectStage.full.isVisible()));
		assertEquals("10", saved().getProperty("life"));
	}
}
