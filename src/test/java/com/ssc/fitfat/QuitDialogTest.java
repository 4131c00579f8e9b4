/*
 * Boots a saved game with no sale or gift due and waits for the main page. It then drives the quit
 * dialog with BACK and taps: NO closes it, MORE GAMES must post ad message 2 to Platform, and YES
 * must let the game's main loop end.
 */
package com.ssc.fitfat;

import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;

/** Job 9: BACK on the main page opens the quit dialog; NO closes it, MORE, YES ends the game. */
@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {

	static MainScreen main() {
		return (MainScreen) FitFatGame.m_instance.getScreen();
	}

	@Test
	public void backOpensQuitDialogAndYesEndsTheGame() {
		returning();
		waitFor("the main page", 30, () -> FitFatGame.m_instance.getScreen() instanceof MainScreen);

		back();
		assertTrue(onGame(() -> main().isQuitShow));
		tap(346 + 62, 289 + 35); // NO
		assertFalse(onGame(() -> main().isQuitShow));
		back();
		// Cleared so the wait below can only see a message sent after the MORE GAMES tap.
		Platform.messages.clear();
		tap(162 + 85, 289 + 35); // MORE GAMES
		waitFor("ad message 2", 5, () -> Platform.messages.contains(2));
		tap(20 + 65, 289 + 35); // YES
		// The wait is capped at 10 seconds, and running() turns false once the host's main loop
		// thread has died.
		long end = System.currentTimeMillis() + 10000;
		while (running() && System.currentTimeMillis() < end) {
			frame();
		}
		assertFalse("the game has ended", running());
	}
}
