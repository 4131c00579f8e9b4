package com.ssc.fitfat;

import static com.ssc.fitfat.GameTests.*;
import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.ssc.fitfat.screen.MGameScreen.STATUS;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.stage.GameLoseStage;
import com.doodlemobile.ssc.fitfat.stage.GameUi;

/** Job 23: fashion show. Tap the column whose pose differs; a wrong column ends it. */
@RunWith(RobolectricTestRunner.class)
public class FashionShowTest {

	MIGameScreen game;

	@Test
	public void theOddPoseScoresAndReshufflesAndAWrongColumnEndsTheGame() throws Exception {
		game = playGame(8, "game_level1", "4", "game_level2", "4", "game_level3", "4",
				"game_level4", "4", "game_level5", "4", "game_level6", "4", "game_level7", "4");
		GameUi ui = (GameUi) onGame(() -> field(game, "uiStage"));
		for (int score = 1; score <= 2; score++) {
			waitFor("a round", 5, () -> (Boolean) field(game, "canTouch"));
			tapColumn(0);
			assertEquals(score, onGame(() -> ui.scoreNumberRender.number).intValue());
			// the clothes shuffle, then a new round is dealt
			assertFalse(onGame(() -> (Boolean) field(game, "canTouch")));
		}
		assertTrue(onGame(() -> ui.timeInGame.time) < 10);
		waitFor("a round", 5, () -> (Boolean) field(game, "canTouch"));
		tapColumn(1);
		waitFor("the end", 5, () -> game.status == STATUS.FAIL);
		assertEquals(2, ((GameLoseStage) field(game, "loseStage")).score1.number);
	}

	/** Taps the pad under the odd pose's column, or `off` columns to its right. */
	void tapColumn(int off) {
		onGame(() -> {
			int column = ((Integer) field(game, "specificPlayerIndex") + off) % 3;
			touch(80 + 160 * column, 75);
			return null;
		});
	}
}
