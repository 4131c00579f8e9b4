package com.ssc.fitfat;

import static com.ssc.fitfat.GameTests.*;
import static com.ssc.fitfat.PhoneHost.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.ssc.fitfat.screen.FoodScreen;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.NumberRender;

/** Job 24: the food game, from the main page's EAT to its gold and back. */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {

	static final int GOOD = 0, JUNK = 1;

	FoodScreen food;

	@Test
	public void foodDraggedTheRightWayWinsGoldTheWrongWayLosesItAndTheGoldIsKept() throws Exception {
		returning("food", "2", "gold", "100");
		waitFor("the main page", 30, () -> screen() instanceof MainScreen);
		tapUntil("the loading", 436, 144, () -> screen() instanceof LoadingScreen);
		assertEquals(1, GameData.getInstance().foodTicketNumber);
		waitFor("the food game", 30, () -> screen() instanceof FoodScreen);
		food = (FoodScreen) onGame(() -> screen());
		tapUntil("the belt", 333, 48, () -> !(Boolean) field(food, "isBeginStatus"));

		drag(GOOD, 500);
		drag(JUNK, 150);
		waitFor("two gold", 3, () -> (Integer) field(food, "goldNumber") == 2);
		drag(GOOD, 150);
		assertEquals(1, field(food, "goldNumber"));
		// Junk up at the mouth loses one and shows the cloud; while it shows, no food is taken.
		Actor[] pair = new Actor[2];
		waitFor("junk and good food", 10, () -> (pair[0] = next(JUNK)) != null && (pair[1] = next(GOOD)) != null);
		drag(pair[0], 500);
		assertTrue(onGame(() -> ((Actor) field(food, "cloud")).isVisible()));
		drag(pair[1], 500);
		play(1);
		assertEquals(0, field(food, "goldNumber"));
		drag(GOOD, 500);
		waitFor("one gold", 3, () -> (Integer) field(food, "goldNumber") == 1);

		waitFor("the end", 30, () -> (Boolean) field(food, "isOver"));
		assertEquals(101, GameData.getInstance().gold);
		assertEquals(1, ((NumberRender) field(field(food, "over"), "goldRender")).number);
		assertEquals("101", saved().getProperty("gold"));
		assertEquals("1", saved().getProperty("food"));
		tapUntil("the loading", 240, 206, () -> screen() instanceof LoadingScreen);
		waitFor("the main page", 30, () -> screen() instanceof MainScreen);
	}

	/** The next food of that kind on the belt, or null. */
	Actor next(int kind) throws Exception {
		for (Object f : (Array<?>) field(food, "foods")) {
			float x = (Float) field(f, "curentX");
			if (field(f, "kind").equals(kind) && field(f, "foodRegion") != null && x > 0 && x < 300) {
				return (Actor) f;
			}
		}
		return null;
	}

	/** Picks the next food of that kind on the belt and drags it to stage height y. */
	void drag(int kind, int y) {
		Actor[] plate = new Actor[1];
		waitFor("food " + kind, 10, () -> (plate[0] = next(kind)) != null);
		drag(plate[0], y);
	}

	/** Drags that food from where it is now to stage height y. */
	void drag(Actor plate, int y) {
		int[] at = onGame(() -> new int[] { (int) (plate.getX() + plate.getWidth() / 2),
				(int) (800 - plate.getY() - plate.getHeight() / 2) });
		input("touchDown", at[0], at[1], 0, 0);
		input("touchDragged", at[0], (at[1] + 800 - y) / 2, 0);
		input("touchDragged", at[0], 800 - y, 0);
		input("touchUp", at[0], 800 - y, 0, 0);
	}

	static Screen screen() {
		return FitFatGame.m_instance.getScreen();
	}
}
