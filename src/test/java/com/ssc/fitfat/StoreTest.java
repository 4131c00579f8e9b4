package com.ssc.fitfat;

import static com.ssc.fitfat.GameTests.*;
import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.ssc.fitfat.billing.InAppBilling;

/**
 * Job 7: the store. BUY takes the price and adds the item, saved; too little gold shows the gold
 * panel, whose packs ask the billing service and add gold only when paid; X and BACK close it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	static MainScreen screen() {
		return (MainScreen) FitFatGame.m_instance.getScreen();
	}

	static void openStore() {
		tap(47, 55);
		waitFor("the store", 10, () -> screen().store.isShow);
	}

	static void closed(String what) {
		waitFor(what, 10, () -> !screen().store.isShow
				&& Gdx.input.getInputProcessor() != null
				&& Gdx.input.getInputProcessor() != screen().store.getRoot().getStage());
	}

	@Test
	public void buysItemsAndGoldAndCloses() throws Exception {
		returning("gold", "250");
		toGameSelect();
		openStore();

		// the key (third item, 200 gold)
		tap(370, 199);
		tap(384, 468);
		waitFor("the key", 5, () -> GameData.getInstance().item3Number == 1);
		assertEquals(50, (int) onGame(() -> GameData.getInstance().gold));
		assertEquals("1", saved().getProperty("item3"));
		assertEquals("50", saved().getProperty("gold"));

		// too little gold: the gold panel, where pack 1 is unpaid, then paid
		tap(384, 468);
		tap(370, 527);
		waitFor("the billing request", 5, () -> InAppBilling.requests.size() == 1);
		play(0.5);
		assertEquals(50, (int) onGame(() -> GameData.getInstance().gold));
		InAppBilling.setPaid(true);
		tap(370, 527);
		waitFor("the paid gold", 5, () -> GameData.getInstance().gold
				== 50 + GameData.getInstance().STORE_GOLD_NUMBER[1]);
		assertEquals(Arrays.asList(1, 1), InAppBilling.requests);
		assertEquals("" + (50 + GameData.getInstance().STORE_GOLD_NUMBER[1]),
				saved().getProperty("gold"));

		tap(444, 700);
		closed("X to close the store");
		openStore();
		back();
		closed("BACK to close the store");
	}
}
