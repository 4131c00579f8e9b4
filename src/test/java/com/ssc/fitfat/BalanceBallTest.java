package com.ssc.fitfat;

import static com.ssc.fitfat.GameTests.*;
import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen.STATUS;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;

/** Job 16: balance ball, from game select to game over; the score is the seconds balanced. */
@RunWith(RobolectricTestRunner.class)
public class BalanceBallTest {

	@Test
	public void balancingNineSecondsThenFallingGivesGradeTwo() throws Exception {
		MIGameScreen screen = playGame(1);
		Actor girl = onGame(() -> (Actor) field(screen, "girl"));
		// Lean against the drift: a touch right of x 240 tips her back from the right, left from
		// the left.
		waitFor("9 s balanced", 30, () -> {
			assertTrue(Math.abs(girl.getRotation()) < 85);
			touch(girl.getRotation() > 0 ? 360 : 120, 300);
			return timer(screen) >= 9;
		});
		// Then lean with the drift until she falls; the background shakes on screen.
		Actor background = onGame(() -> (Actor) field(screen, "background"));
		float[] tilt = { 0 };
		waitFor("her fall", 10, () -> {
			tilt[0] = Math.max(tilt[0], Math.abs(drawn(background).get(0)[4]));
			if (screen.status == STATUS.RUNNING && Math.abs(girl.getRotation()) <= 85) {
				touch(girl.getRotation() > 0 ? 120 : 360, 300);
			}
			return screen.status != STATUS.RUNNING;
		});
		assertEquals(STATUS.OVER, screen.status);
		assertTrue("the background shook", tilt[0] > 0);
		assertTrue("score " + screen.number, screen.number >= 9 && screen.number < 12);
		assertEquals(2, screen.currentLevel);
		GameData data = GameData.getInstance();
		assertEquals(screen.number, data.bestScore[0], 0);
		assertEquals(196, data.girlWeight);
		assertEquals(2, data.currentGameMaxIndex);
		assertEquals("2", saved().getProperty("game_level1"));
		assertEquals("2", saved().getProperty("max_game"));
	}
}
