package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;
import static com.ssc.fitfat.Treadmill.*;
import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.ssc.fitfat.item.ReStartButton;
import com.doodlemobile.ssc.fitfat.screen.DumbbellScreen;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen.STATUS;
import com.doodlemobile.ssc.fitfat.stage.GameOverStage;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

/**
 * Job 13: 112 taps on the treadmill (targets 80, 95, 110, 125) is grade 3: the score counts up
 * past the old best (100) with NEW RECORD, the weight drops from 190 to the grade's 183, grade and
 * unlocks are saved, and NEXT shows (game 1 is at grade 3 too). Being the second A-grade game, it
 * shows the rate prompt first, which X closes. RETRY to grade 1 shows no NEXT; RETRY to grade 3
 * again, and NEXT opens game 3.
 */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	static boolean showing(GameOverStage stage, TextureRegion region) {
		for (Actor actor : stage.getActors()) {
			if (actor.isVisible() && actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == region) {
				return true;
			}
		}
		return false;
	}

	/** Which of the four grade badges (in the order added) shows, or -1. */
	static int badge(GameOverStage stage) {
		int index = 0;
		for (Actor actor : stage.getActors()) {
			if (actor.getClass().getSimpleName().equals("StarBg")) {
				if (actor.isVisible()) {
					return index;
				}
				index++;
			}
		}
		return -1;
	}

	@Test
	public void gradeThreeGameOverSavesAndLeadsToNextGame() throws Exception {
		Treadmill.boot("life", "5", "game_level1", "3", "girlweight", "190", "best_score2", "100",
				"s", "1", "lastA", "1");
		fromMainPage();
		start();
		tapPads(112);
		waitFor("game over", 15, () -> status() == STATUS.OVER);
		GameOverStage over = onGame(() -> taking(GameOverStage.class));
		assertEquals(3, (int) onGame(() -> ((InputMultiplexer) Gdx.input.getInputProcessor()).size()));
		tap(440, 550);
		waitFor("the rate prompt closed by X", 5,
				() -> ((InputMultiplexer) Gdx.input.getInputProcessor()).size() == 2);
		assertEquals(3, (int) onGame(() -> game().currentLevel));
		waitFor("the score, best score and weight counted", 10, () -> over.scoreRender.number == 112
				&& over.bestScoreRender.number == 112 && over.reduceNumber.number == 183);
		assertTrue(onGame(() -> showing(over, ResourceManager.getInstance().gameoverNewrecord)));
		assertEquals(3 - 1, (int) onGame(() -> badge(over)));
		assertTrue(onGame(() -> showing(over, ResourceManager.getInstance().gameoverNext)));

		GameData data = GameData.getInstance();
		assertEquals(183, (int) onGame(() -> data.girlWeight));
		assertEquals(3, (int) onGame(() -> data.gameLevel[1]));
		assertEquals(3, (int) onGame(() -> data.currentGameMaxIndex));
		Properties saved = saved();
		assertEquals("183", saved.getProperty("girlweight"));
		assertEquals("3", saved.getProperty("game_level2"));
		assertEquals("3", saved.getProperty("max_game"));
		assertEquals("112.0", saved.getProperty("best_score2"));

		// RETRY, and a grade 1 earns no NEXT: the last result's button goes with it
		retryWith(90);
		waitFor("the score counted", 10, () -> over.scoreRender.number == 90);
		assertFalse(onGame(() -> showing(over, ResourceManager.getInstance().gameoverNext)));
		retryWith(112);
		waitFor("NEXT", 10, () -> showing(over, ResourceManager.getInstance().gameoverNext));

		tap(392, 245);
		waitFor("game 3", 30, () -> FitFatGame.m_instance.getScreen() instanceof DumbbellScreen);
		assertEquals("3", saved().getProperty("current_level"));
	}

	/** RETRY on the game-over panel, the help page's START, then n taps until game over. */
	static void retryWith(int taps) {
		// the grade badge scales in over the button for a moment
		waitFor("RETRY uncovered", 5,
				() -> taking(GameOverStage.class).hit(250, 245, true) instanceof ReStartButton);
		tap(250, 245);
		waitFor("the help page", 10, () -> status() == STATUS.HELP);
		start();
		tapPads(taps);
		waitFor("game over", 15, () -> status() == STATUS.OVER);
	}
}
