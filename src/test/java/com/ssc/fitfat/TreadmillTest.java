package com.ssc.fitfat;

import static com.ssc.fitfat.GameTests.*;
import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.ssc.fitfat.screen.MGameScreen.STATUS;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;

/** Job 17: treadmill, from game select to game over; the score is the taps on the lit pad. */
@RunWith(RobolectricTestRunner.class)
public class TreadmillTest {

	@Test
	public void hundredLitTapsInTenSecondsGiveGradeTwo() throws Exception {
		MIGameScreen screen = playGame(2, "game_level1", "2");
		play(1);
		assertEquals("the clock waits for the first tap", 10, onGame(() -> timer(screen)), 0);
		for (int i = 0; i < 100; i++) {
			// Left pad first, then the lit one alternates; every 20th tap hits the unlit pad too.
			float x = i % 2 == 0 ? 120 : 360;
			onGame(() -> {
				touch(x, 60);
				return null;
			});
			if (i % 20 == 0) {
				onGame(() -> {
					touch(x, 60);
					return null;
				});
			}
		}
		assertEquals(STATUS.RUNNING, screen.status);
		waitFor("the end of the 10 s", 15, () -> screen.status != STATUS.RUNNING);
		assertEquals(STATUS.OVER, screen.status);
		assertEquals(100, screen.number, 0);
		assertEquals(2, screen.currentLevel);
		assertEquals(100, GameData.getInstance().bestScore[1], 0);
		assertEquals("2", saved().getProperty("game_level2"));
	}
}
