/*
 * Each test launches the activity, builds a fresh GameData, then checks both its fields and the
 * values written to the "dmsscfitfat" preferences.
 */
package com.doodlemobile.ssc.fitfat.util;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.ssc.fitfat.DoodleGame;

/** The GameData rules the menu jobs rest on: lives and their refill, unlocks, gold. */
@RunWith(RobolectricTestRunner.class)
public class GameDataRulesTest {

	GameData data;

	@Before
	public void launch() {
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(DoodleGame.class).create();
		GameData.instance = null;
		data = GameData.getInstance();
	}

	@Test
	public void reduceLifeSpendsSavesAndStartsTheRefillTimerFromTen() {
		// Life starts full at 10. The first spend restarts the refill timer to the current time
		// even though lifeAddTime is already non-zero.
		data.lifeAddTime = 1;
		long before = System.currentTimeMillis();
		assertTrue(data.reduceLife());
		assertEquals(9, data.life);
		assertTrue(data.lifeAddTime >= before);
		assertEquals(data.lifeAddTime, data.preference.getLong("life_add_time", 0));
		assertEquals(9, data.preference.getInteger("life", -1));

		long started = data.lifeAddTime;
		// The timer is moved back a second so a restart can be told apart from a kept start: a
		// spend from 9 keeps it.
		data.lifeAddTime = started - 1000;
		assertTrue(data.reduceLife());
		assertEquals(8, data.life);
		assertEquals(started - 1000, data.lifeAddTime);
	}

	@Test
	public void reduceLifeSpendsNothingWhileEnergyRunsAndFailsWithNoneLeft() {
		// While isItem2Use is on, spending succeeds and costs nothing, even at zero life.
		data.isItem2Use = true;
		data.life = 0;
		assertTrue(data.reduceLife());
		assertEquals(0, data.life);
		data.isItem2Use = false;
		assertFalse(data.reduceLife());
		assertEquals(0, data.life);
	}

	@Test
	public void lifeRefillIsDueFiveMinutesAfterTheTimerStarted() {
		// Refill is due at exactly 300000 ms (five minutes), and not at 299000 ms.
		data.lifeAddTime = System.currentTimeMillis() - 299000;
		assertFalse(data.checkTimeForAddLife());
		data.lifeAddTime = System.currentTimeMillis() - 300000;
		assertTrue(data.checkTimeForAddLife());
	}

	/** Sets game n (1-based) to the level and returns the highest open game. */
	int grade(int game, int level) {
		data.gameLevel[game - 1] = level;
		// updateMaxLevel takes the 0-based index. The -9 default catches a level that was never
		// saved.
		data.updateMaxLevel(game - 1, true);
		assertEquals(level, data.preference.getInteger("game_level" + game, -9));
		return data.currentGameMaxIndex;
	}

	@Test
	public void unlockRules() {
		// The open count rises only when the earlier games reach the needed grades. For example,
		// game 2 at grade 4 opens nothing until game 1 reaches 3, and game 3 at 4 opens nothing
		// until game 4 reaches 4.
		assertEquals(1, grade(1, 1));
		assertEquals(2, grade(1, 2));
		assertEquals(2, grade(2, 4));
		assertEquals(3, grade(1, 3));
		assertEquals(3, grade(3, 2));
		assertEquals(4, grade(3, 3));
		assertEquals(5, grade(4, 3));
		assertEquals(5, grade(5, 4));
		assertEquals(5, grade(1, 4));
		assertEquals(5, grade(3, 4));
		assertEquals(6, grade(4, 4));
		assertEquals(6, grade(6, 3));
		assertEquals(7, grade(6, 4));
		assertEquals(8, grade(7, 4));
		assertEquals(8, data.preference.getInteger("max_game", 0));
	}

	@Test
	public void goldNeverGoesBelowZero() {
		// A spend larger than the gold is refused as a whole, so gold stays 50. An exact spend
		// takes it to 0.
		data.updateGold(50);
		data.updateGold(-80);
		assertEquals(50, data.gold);
		data.updateGold(-50);
		assertEquals(0, data.gold);
	}
}
