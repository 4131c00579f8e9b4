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

/** Job 19: barbell, from game select to game over; the score is the time of 24 lifts. */
@RunWith(RobolectricTestRunner.class)
public class BarbellTest {

	@Test
	public void twentyFourLiftsThenStopScoreTheirTime() throws Exception {
		MIGameScreen screen = playGame(4, "game_level1", "3", "game_level2", "3", "game_level3", "3");
		// The handle at (285,79), 141x88: up past the top, then back below the bottom, 24 times.
		input("touchDown", 355, 800 - 120, 0, 0);
		for (int i = 0; i < 24; i++) {
			input("touchDragged", 355, 800 - 420, 0);
			input("touchDragged", 355, 800 - 100, 0);
		}
		input("touchUp", 355, 800 - 100, 0, 0);
		assertEquals(24, screen.targetNumberRender.number, 0);
		float lifted = onGame(() -> timer(screen));
		assertTrue(lifted > 0);
		tap(70, 45);
		waitFor("game over", 5, () -> screen.status != STATUS.RUNNING);
		assertEquals(STATUS.OVER, screen.status);
		// the clock ran on until STOP: the score is its time then
		float time = onGame(() -> timer(screen));
		assertTrue(time > lifted);
		assertEquals((int) (time * 10) / 10f, screen.number, 0);
		assertEquals(4, screen.currentLevel);
		assertEquals(screen.number, GameData.getInstance().bestScore[3], 0);
		assertEquals("4", saved().getProperty("game_level4"));
	}
}
