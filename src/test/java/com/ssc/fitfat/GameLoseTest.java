/*
 * Drives the treadmill game to its lose page twice and checks what a failed run keeps. After a
 * single pad tap the status reaches FAIL, and the lose stage shows score 1. The weight stays at
 * 190 in memory and in the saved properties, and game_level2 is saved as "0". RESTART then returns
 * to the help status, where the lives read 3. A second run of two taps fails with score 2, and
 * MENU then reaches the main screen.
 */
package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;
import static com.ssc.fitfat.Treadmill.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.ssc.fitfat.screen.MGameScreen.STATUS;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.stage.GameLoseStage;
import com.doodlemobile.ssc.fitfat.util.GameData;

/** Job 14: one tap on the treadmill is grade 0: the lose page with the score; RESTART, MENU. */
@RunWith(RobolectricTestRunner.class)
public class GameLoseTest {

	@Test
	public void gradeZeroShowsLosePageWithRestartAndMenu() throws Exception {
		Treadmill.boot("life", "5", "girlweight", "190");
		fromMainPage();
		start();
		tapPads(1);
		waitFor("the lose page", 15, () -> status() == STATUS.FAIL);
		assertEquals(1, (int) onGame(() -> taking(GameLoseStage.class).score1.number));
		assertEquals(190, (int) onGame(() -> GameData.getInstance().girlWeight));
		assertEquals("0", saved().getProperty("game_level2"));
		assertEquals("190", saved().getProperty("girlweight"));

		// RESTART on the lose page.
		tap(419, 145);
		// The status goes back to HELP rather than straight to play, so another start() is needed
		// before the pads are tapped again.
		waitFor("the help page again", 10, () -> status() == STATUS.HELP);
		assertEquals(3, (int) onGame(() -> GameData.getInstance().life));
		start();
		tapPads(2);
		waitFor("the lose page", 15, () -> status() == STATUS.FAIL);
		assertEquals(2, (int) onGame(() -> taking(GameLoseStage.class).score1.number));
		// MENU on the lose page.
		tap(84, 145);
		waitFor("the menu", 30, () -> FitFatGame.m_instance.getScreen() instanceof MainScreen);
	}
}
