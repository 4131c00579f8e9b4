package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;
import static com.ssc.fitfat.Treadmill.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen.STATUS;
import com.doodlemobile.ssc.fitfat.stage.GameOverStage;

/**
 * Job 15: game 1 already made one A-grade game; an A (grade 3) on the treadmill makes the second,
 * so the rate prompt shows over game over; RATE asks for the market page. It is shown once: the
 * next A-grade game ends without it.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

	static String first() {
		InputMultiplexer input = (InputMultiplexer) Gdx.input.getInputProcessor();
		return input.getProcessors().get(0).getClass().getSimpleName();
	}

	@Test
	public void secondAGradeGameAsksForRatingOnce() throws Exception {
		Treadmill.boot("life", "5", "game_level1", "3", "s", "1", "lastA", "1");
		fromMainPage();
		start();
		tapPads(112);
		waitFor("game over", 15, () -> status() == STATUS.OVER);
		assertEquals("RateStage", onGame(() -> first()));
		assertEquals("2", saved().getProperty("s"));
		assertEquals("true", saved().getProperty("rate"));

		tap(240, 295);
		waitFor("the market page", 5, () -> shown.contains("intent market://details?id=com.ssc.fitfat"));
		waitFor("the prompt closed", 5, () -> taking(GameOverStage.class) != null
				&& ((InputMultiplexer) Gdx.input.getInputProcessor()).size() == 2);

		tap(250, 245);
		waitFor("the help page again", 10, () -> status() == STATUS.HELP);
		start();
		tapPads(112);
		waitFor("game over", 15, () -> status() == STATUS.OVER);
		play(1);
		assertEquals(2, (int) onGame(() -> ((InputMultiplexer) Gdx.input.getInputProcessor()).size()));
		assertEquals("2", saved().getProperty("s"));
	}
}
