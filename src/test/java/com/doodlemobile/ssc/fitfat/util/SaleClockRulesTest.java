/*
 * A relaunch is simulated by dropping the singleton and rerunning initData against the same saved
 * preferences. calulateSaleTime returns the milliseconds left of two days from start_time, and it
 * goes negative once the sale is over.
 */
package com.doodlemobile.ssc.fitfat.util;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.ssc.fitfat.DoodleGame;
import com.ssc.fitfat.FitFatGame;

/** The 2-day sale clock: it starts on the first launch, survives relaunches, and ends. */
@RunWith(RobolectricTestRunner.class)
public class SaleClockRulesTest {

	/**
	 * The day is in milliseconds, matching start_time and calulateSaleTime.
	 */
	static final long DAY = 24 * 60 * 60 * 1000L;
	Preferences saved;

	@Before
	public void launch() {
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(DoodleGame.class).create();
		saved = Gdx.app.getPreferences("dmsscfitfat");
	}

	GameData relaunch() {
		GameData.instance = null;
		GameData.getInstance().initData();
		return GameData.getInstance();
	}

	@Test
	public void secondLaunchKeepsTheFirstLaunchStartTime() throws Exception {
		GameData first = relaunch();
		long start = first.gameStartTime;
		// The start is the launch moment, so the time left lies between two days less a minute and
		// two days.
		assertTrue(first.calulateSaleTime() > 2 * DAY - 60000);
		assertTrue(first.calulateSaleTime() <= 2 * DAY);
		// pause runs saveFirst. The sleep moves the clock on, so a start time reset on relaunch
		// would differ from start.
		FitFatGame.m_instance.pause(); // the first run ends
		Thread.sleep(20);
		GameData second = relaunch();
		assertFalse(second.isFirst);
		assertEquals(start, second.gameStartTime);
	}

	@Test
	public void saleRunsTwoDaysAndSaleOverEndsIt() {
		// Marking the first run as done makes initData keep the saved start_time.
		saved.putBoolean("first", false);
		saved.putLong("start_time", System.currentTimeMillis() - DAY);
		saved.flush();
		long left = relaunch().calulateSaleTime();
		assertTrue(left > DAY - 60000 && left <= DAY);

		saved.putLong("start_time", System.currentTimeMillis() - 2 * DAY - 1000);
		saved.flush();
		assertTrue(relaunch().calulateSaleTime() < 0);

		saved.putLong("start_time", System.currentTimeMillis());
		saved.flush();
		relaunch().saleOver();
		// saleOver stores 0 as start_time, which lies far more than two days back, so every later
		// relaunch reports a negative time.
		assertEquals(0, saved.getLong("start_time"));
		assertTrue(relaunch().calulateSaleTime() < 0);
	}
}
