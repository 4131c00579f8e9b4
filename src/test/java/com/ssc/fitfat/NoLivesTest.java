package com.ssc.fitfat;

import static com.ssc.fitfat.GameTests.*;
import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.ssc.fitfat.screen.BalanceBallScreen;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;

/**
 * Job 8 with no lives: PLAY opens the store; with an energy bar the energy dialog, whose EAT
 * starts free play; the coach's LATER keeps the coach, and the game loads without a life.
 */
@RunWith(RobolectricTestRunner.class)
public class NoLivesTest {

	static MainScreen screen() {
		return (MainScreen) FitFatGame.m_instance.getScreen();
	}

	@Test
	public void storeThenEnergyGivesFreePlay() throws Exception {
		returning("life", "0", "gold", "100", "item1", "1");
		toGameSelect();

		// no lives, no energy bar: the store; buy one (second item, 50 gold) and close
		tap(240, 220);
		waitFor("the store", 5, () -> screen().store.isShow);
		tap(370, 363);
		tap(384, 468);
		waitFor("the energy bar", 5, () -> GameData.getInstance().item2Number == 1);
		tap(444, 700);
		waitFor("the store closed", 5, () -> !screen().store.isShow);

		// the energy dialog: EAT starts 5 minutes of free play
		tap(240, 220);
		tap(344, 316);
		assertTrue(onGame(() -> GameData.getInstance().isItem2Use));
		assertEquals(0, (int) onGame(() -> GameData.getInstance().item2Number));
		assertEquals("0", saved().getProperty("item2"));
		assertEquals("true", saved().getProperty("item_2"));

		// PLAY: the coach dialog; LATER keeps the coach; no life is spent
		tap(240, 220);
		assertTrue(onGame(() -> screen().gameSelectStage.isAskCoachShow));
		tap(344, 316); // LATER
		waitFor("game 1", 30, () -> FitFatGame.m_instance.getScreen() instanceof BalanceBallScreen);
		assertEquals(0, GameData.getInstance().life);
		assertEquals(1, GameData.getInstance().item1Number);
		assertFalse(((BalanceBallScreen) FitFatGame.m_instance.getScreen()).isItem1Buy);
	}
}
