/*
 * Walks the treadmill game from its help page through the countdown into play. Entering the game
 * from the main page drops the lives from 5 to 4, and BACK leaves the help page for the menu.
 * After re-entering, START gives the PREPARE status with no input processor until RUNNING. The
 * test times that gap at two seconds or more. The final score checks which pad taps counted across
 * the phases.
 */
package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;
import static com.ssc.fitfat.Treadmill.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen.STATUS;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.screen.TaBanScreen;
import com.doodlemobile.ssc.fitfat.stage.GameUi;
import com.doodlemobile.ssc.fitfat.stage.HelpStage;
import com.doodlemobile.ssc.fitfat.util.GameData;

/** Job 11: the help page, BACK from it, START and the 3-2-1 countdown, then the game plays. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndCountdownTest {

	@Test
	public void helpThenCountdownThenPlay() {
		Treadmill.boot("life", "5");
		fromMainPage();
		assertTrue(onGame(() -> FitFatGame.m_instance.getScreen() instanceof TaBanScreen
				&& taking(HelpStage.class) != null));
		assertEquals(4, (int) onGame(() -> GameData.getInstance().life));
		back();
		waitFor("the menu", 30, () -> FitFatGame.m_instance.getScreen() instanceof MainScreen);

		fromGameSelect();
		// If this tap on the help page had scored, the final score would be 3, not 2.
		tap(120, 60); // the help page: the pads take no taps yet
		long start = System.currentTimeMillis();
		tap(333, 48);
		assertEquals(STATUS.PREPARE, onGame(() -> status()));
		// Input is closed for the whole countdown, so any tap during PREPARE is dropped.
		assertNull(onGame(() -> Gdx.input.getInputProcessor()));
		waitFor("the game", 10, () -> status() == STATUS.RUNNING);
		assertTrue(System.currentTimeMillis() - start >= 2000);

		tapPads(1);
		tap(120, 60); // now unlit
		tap(360, 60);
		// The expected 2 comes from the one tapPads tap plus the lit pad at 360. The help-page tap
		// and the unlit pad at 120 add nothing.
		assertEquals(2, (int) onGame(() -> taking(GameUi.class).scoreNumberRender.number));
	}
}
