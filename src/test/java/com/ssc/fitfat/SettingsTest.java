package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Properties;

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

	static String saved(String key) throws Exception {
		Properties p = new Properties();
		p.loadFromXML(new FileInputStream(new File(System.getProperty("user.home"), ".prefs/dmsscfitfat")));
		return p.getProperty(key);
	}

	static void openSettings() {
		waitFor("OPTION", 30, () -> {
			Actor a = FitFatGame.m_instance.getScreen() instanceof MainScreen
					? ((MainScreen) FitFatGame.m_instance.getScreen()).mainStage.hit(40, 130, true) : null;
			return a != null && a.getListeners().size > 0;
		});
		tap(40, 130);
		waitFor("the settings page", 10, () -> MainScreen.status == MainScreen.SET
				&& Gdx.input.getInputProcessor() != null);
	}

	@Test
	public void switchesAreSavedAndMusicFollows() throws Exception {
		boot("first", "false", "time_limit_sale", "true", "login_day",
				"" + (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1), "login_time",
				"" + System.currentTimeMillis());
		openSettings();
		assertTrue(onGame(() -> ResourceManager.getInstance().music.isPlaying()));

		tap(150, 140);
		assertFalse(onGame(() -> ResourceManager.getInstance().music.isPlaying()));
		assertEquals("false", saved("music"));
		tap(150, 140);
		assertTrue(onGame(() -> ResourceManager.getInstance().music.isPlaying()));
		assertEquals("true", saved("music"));

		tap(340, 140);
		assertFalse(onGame(() -> GameData.getInstance().isSoundOn));
		assertEquals("false", saved("sound"));

		tap(50, 750);
		waitFor("the main page", 10, () -> MainScreen.status == MainScreen.MAIN
				&& Gdx.input.getInputProcessor() != null);
		openSettings();
		back();
		waitFor("the main page after BACK", 10, () -> MainScreen.status == MainScreen.MAIN
				&& Gdx.input.getInputProcessor() != null);
	}
}
