/*
 * Opens settings from the main page, then checks each switch. Each MUSIC tap must flip the music
 * and save the new value at once, and the SOUND tap clears the sound flag and saves it. The arrow
 * at the top, and later BACK, must both return to the main page.
 */
package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

/** Job 5: settings. MUSIC and SOUND switch and are saved; the arrow and BACK return to the main page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * A tap is taken only once the main stage has an actor with listeners at (40, 130). Tapping
	 * any earlier would hit nothing while the buttons are still being set up.
	 */
	static void openSettings() {
		waitFor("OPTION", 30, () -> {
			Actor a = FitFatGame.m_instance.getScreen() instanceof MainScreen
					? ((MainScreen) FitFatGame.m_instance.getScreen()).mainStage.hit(40, 130, true) : null;
			return a != null && a.getListeners().size > 0;
		});
		tap(40, 130);
		// Also waits for an input processor, since input() drops events while there is none.
		waitFor("the settings page", 10, () -> MainScreen.status == MainScreen.SET
				&& Gdx.input.getInputProcessor() != null);
	}

	@Test
	public void switchesAreSavedAndMusicFollows() throws Exception {
		returning();
		openSettings();
		assertTrue(onGame(() -> ResourceManager.getInstance().music.isPlaying()));

		// The checks after each tap can read the file straight away, because onGame returns only
		// after the tap events have run on the game thread.
		tap(150, 140);
		assertFalse(onGame(() -> ResourceManager.getInstance().music.isPlaying()));
		assertEquals("false", saved().getProperty("music"));
		tap(150, 140);
		assertTrue(onGame(() -> ResourceManager.getInstance().music.isPlaying()));
		assertEquals("true", saved().getProperty("music"));

		tap(340, 140);
		assertFalse(onGame(() -> GameData.getInstance().isSoundOn));
		assertEquals("false", saved().getProperty("sound"));

		// PhoneHost.tap takes stage coordinates and flips y against the 800-pixel height, so (50,
		// 750) is near the top left, where the arrow is.
		tap(50, 750);
		waitFor("the main page", 10, () -> MainScreen.status == MainScreen.MAIN
				&& Gdx.input.getInputProcessor() != null);
		openSettings();
		back();
		waitFor("the main page after BACK", 10, () -> MainScreen.status == MainScreen.MAIN
				&& Gdx.input.getInputProcessor() != null);
	}
}
