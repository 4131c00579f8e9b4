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

/** Job 10: five minutes after the refill timer started, the lives are topped up to 10. */
@RunWith(RobolectricTestRunner.class)
public class LivesRefillTest {

	static MainScreen screen() {
		return (MainScreen) FitFatGame.m_instance.getScreen();
	}

	@Test
	public void livesRefillToTenAfterFiveMinutes() throws Exception {
		long due = System.currentTimeMillis() + 30000;
		boot("first", "false", "time_limit_sale", "true", "life", "3", "life_add_time",
				"" + (due - 5 * 60 * 1000), "login_day",
				"" + (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1), "login_time",
				"" + System.currentTimeMillis());
		waitFor("PLAY", 30, () -> {
			Actor a = FitFatGame.m_instance.getScreen() instanceof MainScreen
					? screen().mainStage.hit(240, 260, true) : null;
			return a != null && a.getListeners().size > 0;
		});
		assertEquals(3, (int) onGame(() -> GameData.getInstance().life));
		tap(240, 260);
		waitFor("the mode page", 10, () -> MainScreen.status == MainScreen.MODE
				&& Gdx.input.getInputProcessor() != null);
		tap(240, 135);
		waitFor("game select", 10, () -> MainScreen.status == MainScreen.SELECT
				&& Gdx.input.getInputProcessor() != null);
		assertFalse(onGame(() -> screen().gameSelectStage.full.isVisible()));

		waitFor("the refill", 60, () -> GameData.getInstance().life == 10);
		assertTrue(System.currentTimeMillis() >= due);
		play(0.2);
		assertTrue(onGame(() -> screen().gameSelectStage.full.isVisible()));
		Properties saved = new Properties();
		saved.loadFromXML(new FileInputStream(new File(System.getProperty("user.home"),
				".prefs/dmsscfitfat")));
		assertEquals("10", saved.getProperty("life"));
	}
}
