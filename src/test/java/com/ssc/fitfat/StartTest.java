/*
 * Writes a saved game, launches, and checks that the loading screen comes first and the main page
 * only after at least five seconds. The loading screen's textures must be released, music must
 * play, and the saved values must be loaded into GameData. It then exits the game and checks that
 * the preferences file still holds those values.
 */
package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

/** Job 1: the loading screen, then the main page with music; saved progress is kept. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchLoadsSavedGameAndShowsMainPageAfterLoading() throws Exception {
		long start = System.currentTimeMillis();
		// the start launches on the player's saved game as it finds it
		save("gold", "123", "life", "7", "item1", "2", "girlweight", "110", "first", "false");
		// launch() uses the file save() just wrote, so this matches boot() with the same pairs.
		launch();
		waitFor("the loading screen", 5,
				() -> FitFatGame.m_instance.getScreen() instanceof LoadingScreen);
		// The loading screen is kept so its atlas can still be inspected once the game has left
		// it.
		Screen loading = onGame(() -> FitFatGame.m_instance.getScreen());
		waitFor("the main page", 20, () -> FitFatGame.m_instance.getScreen() instanceof MainScreen);
		// the loading screen's art is released once it is left
		for (Texture page : ((TextureAtlas) GameTests.field(loading, "loadingAtlas")).getTextures()) {
			// A disposed libGDX texture reports GL handle 0, so any other value means that page
			// was not released.
			assertEquals(0, page.getTextureObjectHandle());
		}
		// Measured from before save(), so it covers launch and loading, at least five seconds in
		// all.
		assertTrue(System.currentTimeMillis() - start >= 5000);
		waitFor("the music", 5, () -> ResourceManager.getInstance().music.isPlaying());
		GameData data = GameData.getInstance();
		assertEquals(123, data.gold);
		assertEquals(7, data.life);
		assertEquals(2, data.item1Number);
		assertEquals(110, data.girlWeight);

		// exit() is posted on the game thread, and frames then run until the main loop thread
		// stops, so the file is read only after the game has ended.
		onGame(() -> {
			Gdx.app.exit();
			return null;
		});
		while (running()) {
			frame();
		}
		Properties saved = saved();
		assertEquals("123", saved.getProperty("gold"));
		assertEquals("7", saved.getProperty("life"));
		assertEquals("false", saved.getProperty("first"));
	}
}
