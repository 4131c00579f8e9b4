package com.ssc.fitfat;

import android.app.Activity;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;

public class FitFatGame extends Game {

	public static FitFatGame m_instance;

	public Activity activity;

	/** True only while the first LoadingScreen of a launch is built. */
	public boolean isCreate;

	public FitFatGame(Activity activity) {
		this.activity = activity;
		m_instance = this;
	}

	@Override
	public void create() {
		Gdx.input.setCatchBackKey(true);
		GameData.getInstance().initData();
		GameData.getInstance().initLoginInfo(System.currentTimeMillis() / 1000);

		isCreate = true;
		LoadingScreen.where = LoadingScreen.MAIN;
		setScreen(new LoadingScreen());
		isCreate = false;
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		super.render();
	}

	@Override
	public void pause() {
		// The first run ends here, so the next launch keeps this run's sale start time.
		GameData.getInstance().saveFirst();
		super.pause();
	}
}
