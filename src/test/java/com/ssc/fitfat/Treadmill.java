package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Properties;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen.STATUS;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;

/**
 * The in-game job tests play the treadmill (game 2): its score is the number of taps on the lit
 * pad (the left one first, then they alternate), and its 10 s clock starts at the first tap.
 */
class Treadmill {

	/** Launches a saved game with no sale or gift due, game 2 open and chosen, plus the pairs. */
	static void boot(String... saved) {
		Calendar now = Calendar.getInstance();
		String[] base = { "first", "false", "time_limit_sale", "true",
				"login_day", "" + (now.get(Calendar.DAY_OF_WEEK) - 1),
				"login_time", "" + now.getTimeInMillis(), "current_level", "2", "game_level1", "2" };
		String[] all = new String[base.length + saved.length];
		System.arraycopy(base, 0, all, 0, base.length);
		System.arraycopy(saved, 0, all, base.length, saved.length);
		PhoneHost.boot(all);
	}

	/** From the main page: PLAY, SPORT, then PLAY on game select, up to the game's help page. */
	static void fromMainPage() {
		waitFor("the main page", 30, () -> FitFatGame.m_instance.getScreen() instanceof MainScreen
				&& Gdx.input.getInputProcessor() != null);
		// PLAY takes taps once it has slid in; a player taps again until the page moves.
		for (int i = 0; i < 20 && onGame(() -> MainScreen.status == MainScreen.MAIN); i++) {
			play(0.5);
			tap(240, 262);
		}
		waitFor("the mode page", 10,
				() -> MainScreen.status == MainScreen.MODE && Gdx.input.getInputProcessor() != null);
		tap(240, 135);
		fromGameSelect();
	}

	/** PLAY on game select, up to the game's help page. */
	static void fromGameSelect() {
		waitFor("game select", 30, () -> MainScreen.status == MainScreen.SELECT
				&& LoadingScreen.where == 2 && Gdx.input.getInputProcessor() != null);
		press(240, 220);
		waitFor("the help page", 30, () -> status() == STATUS.HELP);
	}

	/** START on the help page, then the countdown until the game takes input. */
	static void start() {
		press(333, 48);
		waitFor("the game", 10, () -> status() == STATUS.RUNNING);
	}

	/**
	 * A tap on a button that takes input away on touch down (its touch up then goes nowhere; the
	 * host's tap would hand it to no processor).
	 */
	static void press(int x, int y) {
		input("touchDown", x, 800 - y, 0, 0);
		if (onGame(() -> Gdx.input.getInputProcessor() != null)) {
			input("touchUp", x, 800 - y, 0, 0);
		}
	}

	/** BACK, where the key press takes input away (as on the help page). */
	static void pressBack() {
		input("keyDown", Keys.BACK);
		if (onGame(() -> Gdx.input.getInputProcessor() != null)) {
			input("keyUp", Keys.BACK);
		}
	}

	/** Taps the lit pad n times (left first), each tap's down and up in one frame. */
	static void tapPads(int n) {
		for (int i = 0; i < n; i++) {
			int x = i % 2 == 0 ? 120 : 360;
			onGame(() -> {
				Gdx.input.getInputProcessor().touchDown(x, 740, 0, 0);
				return Gdx.input.getInputProcessor().touchUp(x, 740, 0, 0);
			});
		}
	}

	/** The preferences file as last written (flushed). */
	static Properties saved() throws IOException {
		Properties saved = new Properties();
		try (InputStream in = new FileInputStream(new File(System.getProperty("user.home"),
				".prefs/dmsscfitfat"))) {
			saved.loadFromXML(in);
		}
		return saved;
	}

	static MIGameScreen game() {
		return FitFatGame.m_instance.getScreen() instanceof MIGameScreen
				? (MIGameScreen) FitFatGame.m_instance.getScreen() : null;
	}

	static STATUS status() {
		return game() == null ? null : game().status;
	}

	/** The processor of the given type that gets the game's input now, or null. */
	static <T> T taking(Class<T> type) {
		InputProcessor processor = Gdx.input.getInputProcessor();
		if (processor instanceof InputMultiplexer) {
			for (InputProcessor p : ((InputMultiplexer) processor).getProcessors()) {
				if (type.isInstance(p)) {
					return type.cast(p);
				}
			}
		}
		return type.isInstance(processor) ? type.cast(processor) : null;
	}
}
