/*
 * Drives the running app through PhoneHost. A returning player with one ticket, who last logged in
 * yesterday at day 2, is offered day 3 on launch, and tapping it claims 3 tickets. The player then
 * checks that the main page takes input again. A relaunch one day later offers day 4, and BACK
 * claims its 5 tickets. Each claim is checked both in memory and in the saved preferences.
 */
package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;

/** Job 2: a due login day shows the gift; tapping today's day, or BACK, claims its tickets. */
@RunWith(RobolectricTestRunner.class)
public class DailyGiftTest {

	/**
	 * The cast holds only once the waits have seen a MainScreen.
	 */
	static MainScreen main() {
		return (MainScreen) FitFatGame.m_instance.getScreen();
	}

	@Test
	public void dueDayShowsGiftAndTapOrBackClaimsIt() throws Exception {
		long day = 24 * 60 * 60 * 1000L, yesterday = System.currentTimeMillis() - day;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(yesterday);
		// DAY_OF_WEEK minus 1 gives a Sunday-based 0 to 6, the form login_day is saved in.
		returning("food", "1", "day_index", "2", "login_day", "" + (cal.get(Calendar.DAY_OF_WEEK) - 1),
				"login_time", "" + yesterday);
		waitFor("the gift", 30, () -> FitFatGame.m_instance.getScreen() instanceof MainScreen
				&& main().isLoginShow);

		// Day 3 gives 3 tickets, so 1 becomes 4.
		tap(317 + 65, 364 + 70); // day 3, today's
		assertEquals(4, (int) onGame(() -> GameData.getInstance().foodTicketNumber));
		assertEquals("4", saved().getProperty("food"));
		assertEquals("3", saved().getProperty("day_index"));
		waitFor("the main page", 5, () -> !main().isLoginShow);
		// This tap reaching PLAY shows that the gift panel has let go of input.
		tap(103 + 137, 212 + 50); // PLAY: the main page takes input again
		waitFor("the mode page", 5, () -> MainScreen.status == MainScreen.MODE
				&& main().modeStage.getRoot().getX() == 0);
		back();
		waitFor("the main page", 5, () -> MainScreen.status == MainScreen.MAIN);

		// Tomorrow's launch: day 4 is due, and BACK claims it.
		onGame(() -> {
			// initLoginInfo takes seconds, so the day in milliseconds is divided by 1000 before it
			// is added.
			GameData.getInstance().initLoginInfo(System.currentTimeMillis() / 1000 + day / 1000);
			LoadingScreen.where = LoadingScreen.MAIN;
			FitFatGame.m_instance.setScreen(new LoadingScreen());
			return null;
		});
		waitFor("the gift", 30, () -> FitFatGame.m_instance.getScreen() instanceof MainScreen
				&& main().isLoginShow);
		back();
		assertFalse(onGame(() -> main().isLoginShow));
		// Day 4 gives 5 tickets, so 4 becomes 9.
		assertEquals(9, (int) onGame(() -> GameData.getInstance().foodTicketNumber));
		assertEquals("9", saved().getProperty("food"));
		assertEquals("4", saved().getProperty("day_index"));
	}
}
