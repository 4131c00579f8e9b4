package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen.STATUS;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.stage.GameUi;

/** Shared steps of the job tests: from the main page to game select or a running game. */
class GameTests {

	/**
	 * Launches a saved game with 10 lives, no gift or sale due, and the given extra keys (the game
	 * levels that open game n); then to game select, the arrows to game n, PLAY, START and the
	 * countdown. Returns the game screen, running.
	 */
	static MIGameScreen playGame(int n, String... levels) {
		returning(Stream.concat(Stream.of("life", "10"), Stream.of(levels)).toArray(String[]::new));
		toGameSelect();
		for (int i = 2; i <= n; i++) {
			final int where = i;
			tapUntil("game " + i + " shown", 451, 445, () -> LoadingScreen.where == where);
		}
		tapUntil("the game loading", 240, 220,
				() -> !(FitFatGame.m_instance.getScreen() instanceof MainScreen));
		waitFor("the help page", 30, () -> FitFatGame.m_instance.getScreen() instanceof MIGameScreen);
		MIGameScreen screen = (MIGameScreen) FitFatGame.m_instance.getScreen();
		tapUntil("the countdown", 333, 48, () -> screen.status != STATUS.HELP);
		waitFor("play", 10, () -> screen.status == STATUS.RUNNING);
		return screen;
	}

	/** From the main page: PLAY, then SPORT, until game select takes taps. */
	static void toGameSelect() {
		waitFor("the main page", 30, () -> FitFatGame.m_instance.getScreen() instanceof MainScreen);
		tapUntil("the mode page", 240, 262, () -> MainScreen.status == MainScreen.MODE);
		tapUntil("game select", 240, 135, () -> MainScreen.status == MainScreen.SELECT);
		waitFor("game select to take taps", 10, () -> Gdx.input.getInputProcessor() != null);
	}

	/** Taps stage point (x, y) once a frame, whenever input is open, until done holds. */
	static void tapUntil(String what, float x, float y, Callable<Boolean> done) {
		waitFor(what, 30, () -> {
			if (done.call()) {
				return true;
			}
			if (Gdx.input.getInputProcessor() != null) {
				touch(x, y);
			}
			return false;
		});
	}

	/** On the game thread: a tap at stage point (x, y), down and up in one frame. */
	static void touch(float x, float y) {
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) x, (int) (800 - y), 0, 0);
		input.touchUp((int) x, (int) (800 - y), 0, 0);
	}

	/**
	 * On the game thread: a fling from the screen's middle by (dx, dy) screen pixels over 30 ms.
	 * A gesture detector reads each event's time from Gdx.input.getCurrentEventTime(), which
	 * LWJGL sets only for its own events, so each event's time is set here as LWJGL would.
	 */
	static void fling(int dx, int dy) throws Exception {
		Field time = app.getInput().getClass().getDeclaredField("currentEventTimeStamp");
		time.setAccessible(true);
		InputProcessor input = Gdx.input.getInputProcessor();
		long start = System.nanoTime();
		time.setLong(app.getInput(), start);
		input.touchDown(240, 400, 0, 0);
		time.setLong(app.getInput(), start + 15000000);
		input.touchDragged(240 + dx / 2, 400 + dy / 2, 0);
		time.setLong(app.getInput(), start + 30000000);
		input.touchDragged(240 + dx, 400 + dy, 0);
		input.touchUp(240 + dx, 400 + dy, 0, 0);
	}

	/** A field of the game's, by name, for reads the player sees on screen. */
	static Object field(Object object, String name) throws Exception {
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** On the game thread: where the actor draws its regions, each as {x, y, width, height, rotation}. */
	static List<float[]> drawn(Actor actor) {
		List<float[]> drawn = new ArrayList<float[]>();
		SpriteBatch batch = new SpriteBatch(1) {
			@Override
			public void draw(TextureRegion region, float x, float y, float width, float height) {
				drawn.add(new float[] { x, y, width, height, 0 });
			}

			@Override
			public void draw(TextureRegion region, float x, float y, float originX, float originY,
					float width, float height, float scaleX, float scaleY, float rotation) {
				drawn.add(new float[] { x, y, width * scaleX, height * scaleY, rotation });
			}
		};
		actor.draw(batch, 1);
		batch.dispose();
		return drawn;
	}

	/** The game's timer as shown (seconds). */
	static float timer(MIGameScreen screen) throws Exception {
		return ((GameUi) field(screen, "uiStage")).timeInGame.time;
	}
}
