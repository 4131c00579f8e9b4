package com.doodlemobile.ssc.fitfat.util;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.ssc.fitfat.DoodleGame;

@RunWith(RobolectricTestRunner.class)
public class GoldRulesTest {

	@Before
	public void launch() {
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(DoodleGame.class).create();
		GameData.instance = null;
	}

	@Test
	public void goldNeverGoesBelowZero() {
		GameData data = GameData.getInstance();
		data.updateGold(50);
		data.updateGold(-80);
		assertEquals(50, data.gold);
		data.updateGold(-50);
		assertEquals(0, data.gold);
	}
}
