package com.ssc.fitfat;

import static com.ssc.fitfat.GameTests.*;
import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen.STATUS;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.stage.GameLoseStage;
import com.doodlemobile.ssc.fitfat.stage.GameUi;

/**
 * Job 20: swim. Tapping the open lane moves her up a row and scores; a wrong lane ends the game.
 * The game polls the touch (Gdx.input.justTouched, getX, getY) instead of taking input events.
 * Under the host those read LWJGL's mouse, which no event moves (and java.awt.Robot is refused:
 * Robolectric makes the JVM headless), so the test wraps Gdx.input once more: justTouched()
 * answers true for its next read and getX()/getY() give the tapped point; all else goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class SwimTest {

	MIGameScreen game;
	int[] finger = { 0, 0, 0 };

	@Test
	public void openLanesMoveHerUpAndScoreAndAWrongLaneEndsTheGame() throws Exception {
		game = playGame(5, "game_level1", "3", "game_level2", "3", "game_level3", "3",
				"game_level4", "3");
		GameUi ui = (GameUi) onGame(() -> field(game, "uiStage"));
		for (int moves = 1; moves <= 3; moves++) {
			Actor row = onGame(() -> row());
			click(80 + 160 * lane(row), 100);
			final int score = moves;
			waitFor("move " + moves, 3, () -> ui.scoreNumberRender.number == score);
			// she has passed the row whose gap she took: her top is one row above its bottom
			assertEquals(row.getHeight(), onGame(() -> ((Actor) field(game, "player")).getTop()
					- row.getY() - ((Actor) field(game, "road")).getY()), 1);
		}
		// Each lane divider is two tiles, one on the other, centred on x 160 and 320.
		List<float[]> tiles = onGame(() -> drawn((Actor) field(game, "fence")));
		for (int i = 0; i < 4; i++) {
			assertEquals(i < 2 ? 160 : 320, tiles.get(i)[0] + tiles.get(i)[2] / 2, 0.5);
		}
		assertEquals(tiles.get(0)[1] + tiles.get(0)[3], tiles.get(1)[1], 0.5);
		click(80 + 160 * ((lane(onGame(() -> row())) + 1) % 3), 100);
		waitFor("the end", 5, () -> game.status == STATUS.FAIL);
		assertEquals(3, ((GameLoseStage) field(game, "loseStage")).score1.number);
	}

	/** The row ahead of her. */
	Actor row() throws Exception {
		Object road = field(game, "road");
		return (Actor) ((Array<?>) field(road, "obstacles")).get((Integer) field(road, "currentRoad"));
	}

	/** The lane left open in a row (0, 1, 2 from the left). */
	int lane(Actor row) throws Exception {
		return (Integer) field(row, "rightPosition");
	}

	/** A touch at stage (x, y) as the game polls it; the input processor gets it too. */
	void click(float x, float y) {
		onGame(() -> {
			if (!(Gdx.input instanceof Proxy && Proxy.getInvocationHandler(Gdx.input) instanceof Finger)) {
				Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(),
						new Class<?>[] { Input.class }, new Finger(Gdx.input));
			}
			finger = new int[] { (int) x, (int) (800 - y), 1 };
			touch(x, y);
			return null;
		});
	}

	class Finger implements java.lang.reflect.InvocationHandler {
		final Input input;

		Finger(Input input) {
			this.input = input;
		}

		@Override
		public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args)
				throws Throwable {
			switch (method.getName()) {
			case "justTouched":
				boolean touched = finger[2] == 1;
				finger[2] = 0;
				return touched;
			case "getX":
				return finger[0];
			case "getY":
				return finger[1];
			default:
				try {
					return method.invoke(input, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		}
	}
}
