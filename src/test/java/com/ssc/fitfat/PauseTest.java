/*
 * Exercises the treadmill's pause overlay. Pausing stops the timer and sends platform message 5.
 * SOUND turns sound off and saves that setting. BACK resumes through the countdown, and BACK
 * during play pauses again. MENU leaves for the main screen. In a second run, CONTINUE resumes
 * through PREPARE, and RETRY with a life left returns to the help page with lives now 0. A final
 * RETRY at 0 lives goes to the main screen instead.
 */
package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;
import static com.ssc.fitfat.Treadmill.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen.STATUS;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.stage.GameUi;
import com.doodlemobile.ssc.fitfat.util.GameData;

/** Job 12: pause by button or BACK; CONTINUE or BACK, SOUND, MENU, RETRY with and without lives. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	@Test
	public void pauseOverlayButtons() {
		Treadmill.boot("life", "3");
		fromMainPage();
		start();
		tapPads(1);
		GameUi ui = onGame(() -> taking(GameUi.class));
		// Messages sent before the pause are skipped by counting only indices from here on.
		int sent = Platform.messages.size();
		tap(40, 760);
		assertEquals(STATUS.PAUSE, onGame(() -> status()));
		float time = onGame(() -> ui.timeInGame.time);
		play(0.5);
		// The 0.5 s of frames must leave the timer exactly where it was paused.
		assertEquals(time, onGame(() -> ui.timeInGame.time), 0);
		waitFor("the banner message", 5, () -> Platform.messages.lastIndexOf(5) >= sent);

		tap(352, 751);
		assertFalse(onGame(() -> GameData.getInstance().isSoundOn));
		// SOUND saves the setting at once, not only in memory.
		assertFalse(onGame(() -> Gdx.app.getPreferences("dmsscfitfat").getBoolean("sound")));
		back();
		// Leaving the pause goes through the countdown again rather than straight back to RUNNING.
		assertEquals(STATUS.PREPARE, onGame(() -> status()));
		waitFor("the game", 10, () -> status() == STATUS.RUNNING);
		back();
		assertEquals(STATUS.PAUSE, onGame(() -> status()));
		tap(128, 751);
		waitFor("the menu", 30, () -> FitFatGame.m_instance.getScreen() instanceof MainScreen);

		fromGameSelect();
		start();
		tapPads(1);
		tap(40, 760);
		// CONTINUE.
		tap(240, 655);
		assertEquals(STATUS.PREPARE, onGame(() -> status()));
		waitFor("the game", 10, () -> status() == STATUS.RUNNING);
		tap(40, 760);
		// RETRY while a life remains leads back to the help page, and lives then read 0.
		tap(240, 751);
		waitFor("the help page again", 10, () -> status() == STATUS.HELP);
		assertEquals(0, (int) onGame(() -> GameData.getInstance().life));

		start();
		// A retried run starts its score from 0.
		assertEquals(0, (int) onGame(() -> taking(GameUi.class).scoreNumberRender.number));
		tap(40, 760);
		// RETRY with no lives left goes to the main screen instead of the help page.
		tap(240, 751);
		waitFor("the menu, with no lives left", 30,
				() -> FitFatGame.m_instance.getScreen() instanceof MainScreen);
	}
}
