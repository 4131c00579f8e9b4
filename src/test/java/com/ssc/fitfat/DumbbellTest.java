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

/** Job 18: dumbbell, from game select to game over; PERFECT +5, GREAT +3, 3 misses end it. */
@RunWith(RobolectricTestRunner.class)
public class DumbbellTest {

	MIGameScreen screen;

	@Test
	public void eightPerfectsOneGreatThenThreeMissesGiveGradeOne() throws Exception {
		screen = playGame(3, "game_level1", "3", "game_level2", "3");
		for (int i = 0; i < 8; i++) {
			fling(true, 0);
		}
		fling(false, 0);
		fling(false, 1);
		assertEquals("the wrong fling is a miss", 1,
				onGame(() -> field(field(screen, "gameLife"), "timeNumber")));
		// The next two arrows pass unanswered.
		waitFor("the third miss", 10, () -> screen.status != STATUS.RUNNING);
		assertEquals(STATUS.OVER, screen.status);
		assertEquals(43, screen.number, 0);
		assertEquals(1, screen.currentLevel);
		assertEquals("1", saved().getProperty("game_level3"));
	}

	/** Flings the arrow in the frame (in its PERFECT zone or not), turned by turn quarters. */
	void fling(boolean perfect, int turn) {
		waitFor("an arrow", 10, () -> {
			Actor arrow = (Actor) field(screen, "currentArrow");
			if (arrow == null || (arrow.getX() >= 301 && arrow.getRight() <= 446) != perfect) {
				return false;
			}
			// Arrow index: 0 up, 1 left, 2 down, 3 right (screen y grows down).
			int index = ((Integer) field(arrow, "index") + turn) % 4;
			GameTests.fling(index == 1 ? -100 : index == 3 ? 100 : 0,
					index == 0 ? -100 : index == 2 ? 100 : 0);
			return true;
		});
	}
}
