/*
 * Moves around the mode page and the pages next to it. The saved weight of 150 must show in the
 * mode page's first NumberRender. SPORT opens game select, and BACK returns to the mode page. The
 * on-screen back button at the top left returns to the main page, and so does the BACK key. Each
 * step waits until the status matches and input is open again, so the next tap lands on a page
 * that takes input.
 */
package com.ssc.fitfat;

import static com.ssc.fitfat.GameTests.*;
import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.NumberRender;

/** Job 6: the mode page shows the saved weight; SPORT opens game select; back and BACK return. */
@RunWith(RobolectricTestRunner.class)
public class ModePageTest {

	static MainScreen screen() {
		return (MainScreen) FitFatGame.m_instance.getScreen();
	}

	/**
	 * A non-null input processor means the page's transition has ended and taps are taken again.
	 */
	static void page(String what, int status) {
		waitFor(what, 10, () -> MainScreen.status == status && Gdx.input.getInputProcessor() != null);
	}

	@Test
	public void showsWeightAndLeadsToGameSelectAndBack() {
		returning("girlweight", "150");
		waitFor("the main page", 30, () -> FitFatGame.m_instance.getScreen() instanceof MainScreen);
		tapUntil("PLAY", 240, 262, () -> MainScreen.status == MainScreen.MODE);
		page("the mode page", MainScreen.MODE);
		// Only the first NumberRender counts. A result of -1 means the mode stage holds none.
		assertEquals(150, (int) onGame(() -> {
			for (Actor a : screen().modeStage.getActors()) {
				if (a instanceof NumberRender) {
					return ((NumberRender) a).number;
				}
			}
			return -1;
		}));

		tap(240, 135);
		page("game select", MainScreen.SELECT);
		back();
		page("the mode page again", MainScreen.MODE);
		// The on-screen back button at the top left, not the BACK key.
		tap(58, 758);
		page("the main page", MainScreen.MAIN);
		tap(240, 260);
		page("the mode page by PLAY", MainScreen.MODE);
		back();
		page("the main page after BACK", MainScreen.MAIN);
	}
}
