package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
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

	static String saved(String key) throws Exception {
		Properties p = new Properties();
		p.loadFromXML(new FileInputStream(new File(System.getProperty("user.home"), ".prefs/dmsscfitfat")));
		return p.getProperty(key);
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
		boot("first", "false", "time_limit_sale", "true", "gold", "250", "login_day",
				"" + (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1), "login_time",
				"" + System.currentTimeMillis());
		waitFor("PLAY", 30, () -> {
			Actor a = FitFatGame.m_instance.getScreen() instanceof MainScreen
					? screen().mainStage.hit(240, 260, true) : null;
			return a != null && a.getListeners().size > 0;
		});
		tap(240, 260);
		waitFor("the mode page", 10, () -> MainScreen.status == MainScreen.MODE
				&& Gdx.input.getInputProcessor() != null);
		tap(240, 135);
		waitFor("game select", 10, () -> MainScreen.status == MainScreen.SELECT
				&& Gdx.input.getInputProcessor() != null);
		openStore();

		// the key (third item, 200 gold)
		tap(370, 199);
		tap(384, 468);
		waitFor("the key", 5, () -> GameData.getInstance().item3Number == 1);
		assertEquals(50, (int) onGame(() -> GameData.getInstance().gold));
		assertEquals("1", saved("item3"));
		assertEquals("50", saved("gold"));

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
		assertEquals("" + (50 + GameData.getInstance().STORE_GOLD_NUMBER[1]), saved("gold"));

		tap(444, 700);
		closed("X to close the store");
		openStore();
		back();
		closed("BACK to close the store");
	}
}
