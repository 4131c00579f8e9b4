package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.ssc.fitfat.billing.InAppBilling;

/** Job 3: the first launch shows the sale once; X closes, the sale button reopens; BUY. */
@RunWith(RobolectricTestRunner.class)
public class TimedSaleTest {

	static MainScreen main() {
		return (MainScreen) FitFatGame.m_instance.getScreen();
	}

	@Test
	public void firstLaunchShowsSaleAndBuyGivesTheBundle() throws Exception {
		long now = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(now);
		boot("gold", "260", "life", "5", "login_day", "" + (cal.get(Calendar.DAY_OF_WEEK) - 1),
				"login_time", "" + now);
		waitFor("the sale", 30, () -> FitFatGame.m_instance.getScreen() instanceof MainScreen
				&& main().isSaleShow);
		assertEquals("true", saved().getProperty("time_limit_sale")); // once: not on the next launch
		play(1); // the main page's buttons slide in

		tap(420 + 25, 629 + 25); // X
		assertFalse(onGame(() -> main().isSaleShow));
		tap(8 + 70, 351 + 55); // the main page's sale button
		assertTrue(onGame(() -> main().isSaleShow));

		tap(133 + 107, 112 + 35); // BUY with 260 gold: the store's gold panel
		assertTrue(onGame(() -> main().store.isShow));
		InAppBilling.setPaid(true);
		tap(112 + 80, 452 + 75); // gold pack 0 (+50), there only on the gold panel
		waitFor("the gold", 5, () -> GameData.getInstance().gold == 310);
		back();
		assertFalse(onGame(() -> main().store.isShow));

		tap(133 + 107, 112 + 35); // BUY
		GameData data = GameData.getInstance();
		assertEquals(10, (int) onGame(() -> data.gold));
		assertEquals(4, (int) onGame(() -> data.item1Number));
		assertEquals(2, (int) onGame(() -> data.item2Number));
		assertEquals(1, (int) onGame(() -> data.item3Number));
		assertEquals(7, (int) onGame(() -> data.life));
		assertFalse(onGame(() -> main().isSaleShow || main().mainStage.sale.isVisible()));
		assertTrue(onGame(() -> data.calulateSaleTime() < 0));
		assertEquals("10", saved().getProperty("gold"));
		assertEquals("4", saved().getProperty("item1"));
		assertEquals("7", saved().getProperty("life"));
	}
}
