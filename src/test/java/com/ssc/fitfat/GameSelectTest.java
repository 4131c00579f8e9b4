package com.ssc.fitfat;

import static com.ssc.fitfat.GameTests.*;
import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.screen.TaBanScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;

/**
 * Job 8: game select. The arrows choose the game; a locked game does not start; a key unlocks
 * the next one, without one the store opens; PLAY asks about the coach (HIRE uses one), spends a
 * life and loads the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSelectTest {

	static MainScreen screen() {
		return (MainScreen) FitFatGame.m_instance.getScreen();
	}

	/** Game n is shown and its card has stopped sliding (cards are untouchable while they slide). */
	static void shown(int game) {
		waitFor("game " + game, 10, () -> LoadingScreen.where == game
				&& !(screen().gameSelectStage.hit(240, 480, true) instanceof Image));
	}

	@Test
	public void keyUnlocksNextGameAndPlayHiresCoachSpendsLifeAndLoads() throws Exception {
		returning("item1", "1", "item3", "1");
		toGameSelect();
		shown(1);

		// game 3 is locked beyond the next: nothing starts
		tap(451, 445);
		shown(2);
		tap(451, 445);
		shown(3);
		tap(240, 220);
		play(0.5);
		assertEquals(10, (int) onGame(() -> GameData.getInstance().life));
		assertFalse(onGame(() -> screen().gameSelectStage.isUseKeyShow
				|| screen().gameSelectStage.isBuyKeyShow));

		// game 2, the next locked one: the key opens it
		tap(37, 445);
		shown(2);
		tap(240, 220);
		assertTrue(onGame(() -> screen().gameSelectStage.isUseKeyShow));
		assertEquals(10, (int) onGame(() -> GameData.getInstance().life));
		tap(344, 316);
		assertEquals(0, (int) onGame(() -> GameData.getInstance().item3Number));
		assertEquals("2", saved().getProperty("max_game"));

		// game 3 is now the next locked one: without a key, the store
		tap(451, 445);
		shown(3);
		tap(240, 220);
		assertTrue(onGame(() -> screen().gameSelectStage.isBuyKeyShow));
		tap(344, 316);
		waitFor("the store", 5, () -> screen().store.isShow);
		back();
		tap(37, 445);
		shown(2);

		// PLAY: the coach dialog, HIRE, a life spent, game 2 loads
		tap(240, 220);
		assertTrue(onGame(() -> screen().gameSelectStage.isAskCoachShow));
		tap(136, 316); // HIRE
		waitFor("game 2", 30, () -> FitFatGame.m_instance.getScreen() instanceof TaBanScreen);
		GameData data = GameData.getInstance();
		assertEquals(9, data.life);
		assertEquals(0, data.item1Number);
		assertTrue(((TaBanScreen) FitFatGame.m_instance.getScreen()).isItem1Buy);
		assertEquals("9", saved().getProperty("life"));
		assertEquals("0", saved().getProperty("item1"));
		assertEquals("2", saved().getProperty("current_level"));
	}
}
