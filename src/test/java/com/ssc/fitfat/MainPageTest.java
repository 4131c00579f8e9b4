/*
 * Presses each button on the main page in turn. PLAY and OPTION must slide their pages fully in,
 * with the root at x 0, and BACK must slide the main page back. RATE sends a market intent. With
 * activity checking on, a second RATE finds no handler and shows a toast. MORE GAMES sends
 * platform message 2. EAT with no ticket shows a panel that BACK closes. EAT with one ticket
 * spends and saves it, then loads the food game.
 */
package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.ssc.fitfat.screen.FoodScreen;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;

/** Job 4: PLAY, OPTION, RATE, MORE GAMES and EAT on the main page. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	static MainScreen main() {
		return (MainScreen) FitFatGame.m_instance.getScreen();
	}

	@Test
	public void mainPageButtonsReachTheirPages() throws Exception {
		returning("food", "0");
		waitFor("the main page", 30, () -> FitFatGame.m_instance.getScreen() instanceof MainScreen);
		// Taps before the buttons finish sliding in would miss them.
		play(1); // the buttons slide in

		tap(103 + 137, 212 + 50); // PLAY
		waitFor("the mode page", 5, () -> MainScreen.status == MainScreen.MODE
				&& main().modeStage.getRoot().getX() == 0);
		back();
		waitFor("the main page", 5, () -> main().mainStage.getRoot().getX() == 0);
		tap(6 + 45, 95 + 45); // OPTION
		waitFor("the settings", 5, () -> MainScreen.status == MainScreen.SET
				&& main().setStage.getRoot().getX() == 0);
		back();
		waitFor("the main page", 5, () -> main().mainStage.getRoot().getX() == 0);

		tap(403 + 35, 714 + 30); // RATE
		waitFor("the market", 5, () -> shown.contains("intent market://details?id=com.ssc.fitfat"));
		// With activity checking on, Robolectric fails any started intent that no activity
		// resolves. That makes the next RATE take the failure path.
		shadowOf(DoodleGame._instance.getApplication()).checkActivities(true);
		tap(403 + 35, 714 + 30); // nothing handles market: links
		waitFor("the toast", 5, () -> shown.contains("toast Market Not Work"));

		// Clearing first ensures the wait below sees only the message sent by MORE GAMES.
		Platform.messages.clear();
		tap(103 + 137, 94 + 50); // MORE GAMES
		waitFor("ad message 2", 5, () -> Platform.messages.contains(2));

		tap(392 + 44, 100 + 44); // EAT without tickets
		assertTrue(onGame(() -> main().mainStage.foodGameBg.isVisible()));
		back();
		assertFalse(onGame(() -> main().mainStage.foodGameBg.isVisible()));
		// The ticket is added on the game thread, as game code does.
		onGame(() -> {
			GameData.getInstance().updateFoodTicketNumber(1, true);
			return null;
		});
		tap(392 + 44, 100 + 44); // EAT with a ticket
		// The ticket is spent and saved at the tap, before the food screen has loaded.
		assertEquals(0, (int) onGame(() -> GameData.getInstance().foodTicketNumber));
		assertEquals("0", saved().getProperty("food"));
		waitFor("the food game", 30, () -> FitFatGame.m_instance.getScreen() instanceof FoodScreen);
	}
}
