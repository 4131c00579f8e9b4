package com.ssc.fitfat;

import static com.ssc.fitfat.GameTests.*;
import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen.STATUS;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.stage.GameLoseStage;
import com.doodlemobile.ssc.fitfat.stage.GameOverStage;
import com.doodlemobile.ssc.fitfat.util.NumberRender;

/** Job 21: boxing. A middle bag takes one finger, a left+right pair two; 30 groups. */
@RunWith(RobolectricTestRunner.class)
public class BoxingTest {

	/** The x of the front row's left, middle and right bag; y 170 hits all three. */
	static final int[] X = { 128, 258, 388 };

	MIGameScreen game;

	@Test
	public void hittingEveryGroupClearsThemAndTheTimeIsTheScore() throws Exception {
		game = playGame(6, "game_level1", "4", "game_level2", "4", "game_level3", "4",
				"game_level4", "4", "game_level5", "4");
		// each frame, once the flying bags are out of the way: one finger on a middle bag, two on
		// a pair; the hit bags fly off and the rows come forward
		int[] groups = { 0 }, forward = { 0 };
		waitFor("the groups cleared", 30, () -> {
			List<Actor> front = row(80);
			if (game.status != STATUS.RUNNING || front.isEmpty()) {
				return game.status != STATUS.RUNNING;
			}
			Stage stage = (Stage) field(game, "gameStage");
			for (Actor bag : front) {
				if (stage.hit(X[(Integer) field(bag, "index")], 170, true) != bag) {
					return false;
				}
			}
			List<Actor> second = row(288);
			if (front.size() == 1 && (Integer) field(front.get(0), "index") == 1) {
				touch(X[1], 170);
			} else {
				// as the window gives them: hold the left button on one bag, right-click the other
				InputProcessor window = app.getInput().getInputProcessor();
				window.touchDown(X[0], 630, 0, Buttons.LEFT);
				window.touchDown(X[2], 630, 0, Buttons.RIGHT);
				window.touchUp(X[2], 630, 0, Buttons.RIGHT);
				window.touchUp(X[0], 630, 0, Buttons.LEFT);
			}
			groups[0]++;
			boolean flying = true;
			for (Actor bag : front) {
				flying &= (Boolean) field(bag, "isFlying");
			}
			forward[0] += flying && row(80).equals(second) ? 1 : 0;
			return false;
		});
		assertEquals(30, groups[0]);
		assertEquals(30, forward[0]);
		// cleared before 15 s: the score is the time on the clock, to a tenth
		waitFor("the end", 3, () -> game.status != STATUS.RUNNING);
		float time = game.number;
		assertEquals((int) (timer(game) * 10) / 10f, time, 0.001);
		assertTrue(time < 15);
		NumberRender shown;
		if (time < 8) {
			assertEquals(STATUS.OVER, game.status);
			shown = ((GameOverStage) field(game, "overStage")).scoreRender;
		} else {
			assertEquals(STATUS.FAIL, game.status);
			shown = ((GameLoseStage) field(game, "loseStage")).score1;
		}
		waitFor("the score shown", 10, () -> shown.number == (int) time
				&& shown.decimalNumber == Math.round(time * 10) % 10);
	}

	/** The bags standing in the row at height y (80 is the front row). */
	List<Actor> row(float y) throws Exception {
		List<Actor> row = new ArrayList<Actor>();
		for (Object bag : (Array<?>) field(game, "sandBags")) {
			if (((Actor) bag).getY() == y && !(Boolean) field(bag, "isFlying")) {
				row.add((Actor) bag);
			}
		}
		return row;
	}
}
