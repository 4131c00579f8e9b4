/*
 * Each test plays scores through a stub screen on a fresh GameData, then reads back the grade, the
 * adjusted score, the saved best, the weight and the open games. GameData is a singleton that
 * persists across the calls within a test. Later assertions in a test therefore depend on the
 * calls made before them.
 */
package com.doodlemobile.ssc.fitfat.screen;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.doodlemobile.ssc.fitfat.stage.GameOverStage;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.NumberRender;
import com.ssc.fitfat.DoodleGame;

/**
 * MIGameScreen.calculateGameLevel, the grade a finished game gets and what it keeps. A screen's
 * stages need GL and its numbers the art, so the game-over panel and its two numbers are allocated
 * here without their constructors; calculateGameLevel only writes their fields.
 */
@RunWith(RobolectricTestRunner.class)
public class GradeRulesTest {

	GameData data;

	/** A mini-game with no stages: only the scoring of MIGameScreen. */
	static class Scored extends MIGameScreen {
		/**
		 * calculateGameLevel only needs these three panel objects, and they are set here because
		 * init runs from the base constructor.
		 */
		@Override
		void init() {
			overStage = bare(GameOverStage.class);
			overStage.reduceNumber = bare(NumberRender.class);
			overStage.bestScoreRender = bare(NumberRender.class);
		}

		/** An instance whose constructor has not run (it would load art and sounds). */
		static <T> T bare(Class<T> type) {
			try {
				// The JDK's Unsafe instance is read reflectively from its private static field.
				Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
				unsafe.setAccessible(true);
				// allocateInstance leaves every field at its default (zero, false or null).
				return type.cast(((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(type));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		/**
		 * The remaining hooks are left empty so that nothing touches GL, art, sound or input.
		 */
		void checkGameOver() {}

		void setGameData() {}

		protected void initResource() {}

		void initSprites() {}

		public void initScoreUi() {}

		void updateRunning(float delta) {}
	}

	@Before
	public void launch() throws Exception {
		// Building the DoodleGame activity sets up Gdx.app and the preferences that GameData saves
		// to. Native loading is switched off so this runs on the plain JVM.
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(DoodleGame.class).create();
		Field instance = GameData.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the private singleton makes getInstance build a fresh GameData for this test.
		instance.set(null, null);
		data = GameData.getInstance();
		// The start weight of 200 sits above every grade weight of game 1 (198 to 190), so each
		// grade can lower it.
		data.girlWeight = 200;
	}

	/**
	 * where chooses the 1-based game, and coach buys the score bonus before scoring.
	 */
	static Scored played(int game, float score, boolean coach) {
		LoadingScreen.where = game;
		Scored screen = new Scored();
		screen.isItem1Buy = coach;
		screen.number = score;
		screen.calculateGameLevel();
		return screen;
	}

	@Test
	public void theFirstTargetNotBeatenGivesTheGradeAndTheSavedGradeOnlyRises() {
		// game 1: 5, 8, 12, 20 seconds
		assertEquals(0, played(1, 4.9f, false).currentLevel);
		assertEquals(0, data.gameLevel[0]);
		assertEquals(1, played(1, 5f, false).currentLevel);
		// 11.99 is cut to one decimal, 11.9, before grading. It stays under the 12 target, so the
		// grade is 2.
		Scored truncated = played(1, 11.99f, false);
		assertEquals(11.9f, truncated.number, 0);
		assertEquals(2, truncated.currentLevel);
		assertEquals(2, data.gameLevel[0]);
		assertEquals(2, data.currentGameMaxIndex);
		assertEquals(4, played(1, 20f, false).currentLevel);
		assertEquals(4, played(1, 25f, false).currentLevel);
		// A worse later game still gets its own grade (1), but the saved grade stays at 4.
		assertEquals(1, played(1, 6f, false).currentLevel);
		assertEquals(4, data.gameLevel[0]);
	}

	@Test
	public void games4And6AreLowerIsBetter() {
		// game 4: 20, 15, 10.5, 6.5 seconds; game 6: 8, 7.5, 7, 6.5 seconds
		assertEquals(0, played(4, 21f, false).currentLevel);
		// Lower is better here: 12 beats 20 and 15 but not 10.5, so the grade is 2.
		assertEquals(2, played(4, 12f, false).currentLevel);
		assertEquals(4, played(4, 6.5f, false).currentLevel);
		assertEquals(0, played(6, 9f, false).currentLevel);
		assertEquals(3, played(6, 6.9f, false).currentLevel);
		assertEquals(0, played(2, 12f, false).currentLevel);
	}

	@Test
	public void theCoachGivesTwentyPercent() {
		// With the coach, 10 × 1.2 = 12, which reaches game 1's third target for grade 3. The raw
		// 10 is kept, and the coach flag is used up.
		Scored coached = played(1, 10f, true);
		assertEquals(12f, coached.number, 0.001f);
		assertEquals(10f, coached.noCoachHelpNumber, 0);
		assertEquals(3, coached.currentLevel);
		assertTrue(coached.overStage.shouldHaveCoach);
		assertFalse(coached.isItem1Buy);
		// For a lower-is-better game the coach scales by 0.8: 11 × 0.8 = 8.8. That beats 10.5 but
		// not 6.5, so grade 3, one above the uncoached grade 2.
		Scored faster = played(4, 11f, true);
		assertEquals(8.8f, faster.number, 0.001f);
		assertEquals(3, faster.currentLevel);
		assertEquals(2, played(4, 11f, false).currentLevel);
	}

	@Test
	public void theWeightOnlyDropsToTheGradesWeight() {
		// game 1: 198, 196, 193, 190 lbs for grades 1 to 4
		played(1, 4f, false);
		assertEquals(200, data.girlWeight);
		// 9 passes the 8 target for grade 2, so the weight drops to 196. reduceNumber shows the
		// weight from before the game.
		Scored second = played(1, 9f, false);
		assertEquals(196, data.girlWeight);
		assertEquals(196, second.overStage.newWeight);
		assertEquals(200, second.overStage.reduceNumber.number);
		// Grade 1's weight of 198 is above the current 196, so the weight does not change.
		played(1, 6f, false);
		assertEquals(196, data.girlWeight);
		played(1, 30f, false);
		assertEquals(190, data.girlWeight);
		data.girlWeight = 150;
		// A weight already below 190 is never raised back to the grade's weight.
		played(1, 30f, false);
		assertEquals(150, data.girlWeight);
	}

	@Test
	public void aBestScoreIsReplacedOnlyByAStrictlyBetterOne() {
		assertTrue(played(1, 10f, false).overStage.isNewRecord);
		// A tie with the best is not a new record, and the shown best stays at 10.
		Scored tie = played(1, 10f, false);
		assertFalse(tie.overStage.isNewRecord);
		assertEquals(10, tie.overStage.bestScoreRender.number);
		assertFalse(played(1, 9f, false).overStage.isNewRecord);
		assertTrue(played(1, 10.5f, false).overStage.isNewRecord);
		assertEquals(10.5f, data.bestScore[0], 0);
		// game 4 keeps the lowest time; its best starts at 25
		assertTrue(played(4, 12f, false).overStage.isNewRecord);
		assertFalse(played(4, 12f, false).overStage.isNewRecord);
		assertFalse(played(4, 13f, false).overStage.isNewRecord);
		assertEquals(12f, data.bestScore[3], 0);
	}
}
