package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;

import java.util.stream.Stream;

import com.badlogic.gdx.Gdx;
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
		returning(Stream.concat(Stream.of("current_level", "2", "game_level1", "2"), Stream.of(saved))
				.toArray(String[]::new));
	}

	/** From the main page to game select, then PLAY, up to the game's help page. */
	static void fromMainPage() {
		GameTests.toGameSelect();
		fromGameSelect();
	}

	/** PLAY on game select, up to the game's help page. */
	static void fromGameSelect() {
		waitFor("game select", 30, () -> MainScreen.status == MainScreen.SELECT
				&& LoadingScreen.where == LoadingScreen.TABAN && Gdx.input.getInputProcessor() != null);
		tap(240, 220);
		waitFor("the help page", 30, () -> status() == STATUS.HELP);
	}

	/** START on the help page, then the countdown until the game takes input. */
	static void start() {
		tap(333, 48);
		waitFor("the game", 10, () -> status() == STATUS.RUNNING);
	}

	/** Taps the lit pad n times (left first), each tap's down and up in one frame. */
	static void tapPads(int n) {
		for (int i = 0; i < n; i++) {
			int x = i % 2 == 0 ? 120 : 360;
			onGame(() -> {
				GameTests.touch(x, 60);
				return null;
			});
		}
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
