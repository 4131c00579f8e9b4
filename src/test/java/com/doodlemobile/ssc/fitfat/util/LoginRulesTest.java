package com.doodlemobile.ssc.fitfat.util;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.ssc.fitfat.DoodleGame;

/** The daily login streak: when the gift is due, what it gives, and what is saved. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

	static final long DAY = 24 * 60 * 60;
	long wednesday;
	GameData data;
	Preferences saved;

	@Before
	public void launch() {
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(DoodleGame.class).create();
		GameData.instance = null;
		data = GameData.getInstance();
		saved = Gdx.app.getPreferences("dmsscfitfat");
		Calendar cal = Calendar.getInstance();
		cal.set(2026, Calendar.DECEMBER, 16, 12, 0, 0);
		wednesday = cal.getTimeInMillis() / 1000;
	}

	/** Logs in on the given day after wednesday; claims the gift when due, returning its tickets. */
	int login(long days) {
		data.initLoginInfo(wednesday + days * DAY);
		int before = data.foodTicketNumber;
		data.saveLoginDay(true);
		return data.foodTicketNumber - before;
	}

	@Test
	public void nextWeekdayContinuesAndTheRewardWrapsAfterDayFive() {
		int[] rewards = { 3, 3, 3, 5, 5, 3 };
		for (int day = 0; day < rewards.length; day++) {
			assertEquals("day " + day, rewards[day], login(day));
		}
		assertEquals(1, saved.getInteger("day_index"));
		assertEquals(22, saved.getInteger("food"));
		assertEquals(1, saved.getInteger("login_day")); // Monday
		assertEquals((wednesday + 5 * DAY) * 1000, saved.getLong("login_time"));
		assertEquals(0, login(5)); // the same day again: nothing
		assertFalse(data.checkLoginGift());
	}

	@Test
	public void brokenStreakOrFourDaysAwayRestartsIt() {
		login(0);
		login(1);
		assertEquals(2, data.dayIndex);
		assertEquals(3, login(3)); // a day skipped: day 1 again
		assertEquals(1, saved.getInteger("day_index"));
		assertEquals(3, login(11)); // the next weekday, but a week later
		assertEquals(1, data.dayIndex);
		assertEquals(3, login(18)); // the same weekday a week later
		assertEquals(1, data.dayIndex);
		data.initLoginInfo(0); // no time known: no gift
		assertFalse(data.checkLoginGift());
	}
}
