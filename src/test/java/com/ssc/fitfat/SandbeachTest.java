package com.ssc.fitfat;

import static com.ssc.fitfat.GameTests.*;
import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen.STATUS;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.stage.GameOverStage;
import com.doodlemobile.ssc.fitfat.stage.GameUi;
import com.doodlemobile.ssc.fitfat.util.GameData;

/** Job 22: sand beach. ONE and TWO step along the platforms; a step into the water ends it. */
@RunWith(RobolectricTestRunner.class)
public class SandbeachTest {

	/** The x of the ONE and the TWO button. */
	static final int ONE = 138, TWO = 342;

	MIGameScreen game;

	@Test
	public void stepsScoreAndAStepIntoTheWaterEndsTheGameAndSavesTheGrade() throws Exception {
		game = playGame(7, "game_level1", "4", "game_level2", "4", "game_level3", "4",
				"game_level4", "4", "game_level5", "4", "game_level6", "4");
		GameUi ui = (GameUi) onGame(() -> field(game, "uiStage"));
		// good steps, ONE onto a platform or TWO over the water, each adding its steps
		int score = 0;
		while (score < 30) {
			int[] step = onGame(() -> {
				int n = tiles().get(1) ? 2 : 1;
				touch(n == 1 ? ONE : TWO, 206);
				return new int[] { n, ui.scoreNumberRender.number };
			});
			score += step[0];
			assertEquals(score, step[1]);
		}
		// then on to a step into the water
		while (onGame(() -> !tiles().get(1) && !tiles().get(2))) {
			tap(ONE, 206);
		}
		final int end = onGame(() -> {
			int last = ui.scoreNumberRender.number;
			touch(tiles().get(1) ? ONE : TWO, 206);
			return last;
		});
		waitFor("game over", 5, () -> game.status == STATUS.OVER);
		GameOverStage over = (GameOverStage) onGame(() -> field(game, "overStage"));
		waitFor("the score", 10, () -> over.scoreRender.number == end);
		int grade = end >= 50 ? 4 : end >= 40 ? 3 : end >= 35 ? 2 : 1;
		int weight = 100 - grade;
		assertEquals(grade, GameData.getInstance().gameLevel[6]);
		assertEquals(weight, GameData.getInstance().girlWeight);
		assertEquals("" + grade, saved().getProperty("game_level7"));
		assertEquals("" + weight, saved().getProperty("girlweight"));
	}

	/** The tiles from hers on: true is water. */
	@SuppressWarnings("unchecked")
	Array<Boolean> tiles() throws Exception {
		return (Array<Boolean>) field(game, "tiles");
	}
}
