/*
 * Shows a loading animation while ResourceManager loads the assets for the screen chosen by the
 * static where, then switches to that screen. At construction, FitFatGame's isCreate flag picks
 * one of two layouts: sliding paper sheets with a 5-second minimum, or a centred figure with dots
 * and a 1-second minimum. The first render frame releases the current resources and starts the
 * matching load. Later frames poll isLoadingOver until both the load and the minimum time are
 * done, then build the target screen.
 */
package com.doodlemobile.ssc.fitfat.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;
import com.ssc.fitfat.DoodleGame;
import com.ssc.fitfat.FitFatGame;

public class LoadingScreen implements Screen {
	Stage stage;
	Image paper1, paper2, paper3;

	Image loading;
	Image ren;
	Image dot1, dot2, dot3;

	/**
	 * Callers set where before this screen renders. Only the values 1..10 below start a load or a
	 * switch.
	 */
	public static int where;
	public static final int BALANCE = 1;
	public static final int TABAN = 2;
	public static final int DUMBBELL = 3;
	public static final int BARBELL = 4;
	public static final int SWIM = 5;
	public static final int BOXSING = 6;
	public static final int SANDBEACH = 7;
	public static final int FASHION_SHOW = 8;
	public static final int FOOD = 9;
	public static final int MAIN = 10;

	String TAG = "FitfatGame";
	float loadingTime = 0;
	boolean loadingStart = false;

	/**
	 * This is the minimum display time. Its value, 5 or 1, also tells render later which layout
	 * path was taken.
	 */
	public float loadingTimeLimit;

	/****** resource *******/
	TextureAtlas loadingAtlas = null;

	public LoadingScreen() {
		if (FitFatGame.m_instance.isCreate) {
			loadingTimeLimit = 5;
		} else {
			loadingTimeLimit = 1;
		}

		if (loadingAtlas != null)
			loadingAtlas.dispose();
		loadingAtlas = null;
		stage = new Stage(480, 800, false);
		if (FitFatGame.m_instance.isCreate) {
			loadingAtlas = new TextureAtlas("images/loading.pack");
			paper1 = new Image(loadingAtlas.findRegion("p1"));
			paper2 = new Image(loadingAtlas.findRegion("p2"));
			paper3 = new Image(loadingAtlas.findRegion("p3"));

			stage.addActor(paper1);
			stage.addActor(paper2);
			stage.addActor(paper3);

			// Each sheet first jumps off-screen (left for sheets 1 and 3, x 480 for sheet 2) and
			// then slides to x 0 over 0.5 s, at heights 521, 264 and 0.
			paper1.addAction(Actions.sequence(Actions.moveTo(
					-paper1.getWidth(), 521), Actions.moveTo(0, 521, 0.5f)));
			paper2.addAction(Actions.sequence(Actions.moveTo(480, 264),
					Actions.moveTo(0, 264, 0.5f)));
			paper3.addAction(Actions.sequence(Actions.moveTo(
					-paper3.getWidth(), 0), Actions.moveTo(0, 0, 0.5f)));
		} else {
			loadingAtlas = new TextureAtlas("images/loading2.pack");
			loading = new Image(loadingAtlas.findRegion("loading"));
			ren = new Image(loadingAtlas.findRegion("ren"));
			dot1 = new Image(loadingAtlas.findRegion("dot"));
			dot2 = new Image(loadingAtlas.findRegion("dot"));
			dot3 = new Image(loadingAtlas.findRegion("dot"));

			dot1.setPosition(320, 13);
			dot2.setPosition(355, 13);
			dot3.setPosition(390, 13);

			// This centres the figure on the 480x800 stage.
			ren.setPosition(240 - ren.getWidth() / 2, 400 - ren.getHeight() / 2);

			stage.addActor(ren);
			stage.addActor(loading);
			stage.addActor(dot1);
			stage.addActor(dot2);
			stage.addActor(dot3);

			loading.setPosition(100, 5);

		}
	}

	@Override
	public void dispose() {
		stage.dispose();
		// hide calls this, so both the stage and the atlas are released once the screen is left.
		loadingAtlas.dispose();
	}

	/** A loading screen is never shown again once left, so leaving it releases it. */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		// stage.act() with no argument advances actions by the graphics delta time.
		loadingTime += delta;
		stage.act();
		stage.draw();

		// This block runs once, after the first frame has been drawn. It frees the resources
		// ResourceManager holds, then starts the load for where.
		if (!loadingStart) {
			ResourceManager.getInstance().dispose();
			loadingStart = true;
			
			// Every game-screen target (where below MAIN) sends message 6 to the platform handler.
			// Any exception is swallowed so loading still proceeds.
			if (where < MAIN) {
				try {
					Platform.getHandler(DoodleGame._instance).sendEmptyMessage(
							6);
				} catch (Exception e) {

				}
			}
			switch (where) {
			case BALANCE:
				ResourceManager.getInstance().loadBalanceScreen();
				break;
			case TABAN:
				ResourceManager.getInstance().loadTaBan();
				break;
			case DUMBBELL:
				ResourceManager.getInstance().loadDumbbellScreen();
				break;
			case BARBELL:
				ResourceManager.getInstance().loadBarbell();
				break;
			case SWIM:
				ResourceManager.getInstance().loadSwimScreen();
				break;
			case BOXSING:
				ResourceManager.getInstance().loadBoxing();
				break;
			case SANDBEACH:
				ResourceManager.getInstance().loadSandbeach();
				break;
			case FASHION_SHOW:
				ResourceManager.getInstance().loadFashionShow();
				break;
			case FOOD:
				ResourceManager.getInstance().loadFood();
				break;
			case MAIN:
				ResourceManager.getInstance().loadMainScreen();
				break;
			}

		}

		// Both conditions must hold, for example a load finished at 0.4 s in the 1-second mode
		// still waits until loadingTime reaches 1.
		if (ResourceManager.getInstance().isLoadingOver()
				&& loadingTime >= loadingTimeLimit) {
			if (FitFatGame.m_instance != null) {
				switch (where) {
				case BALANCE:
					FitFatGame.m_instance.setScreen(new BalanceBallScreen());
					break;
				case TABAN:
					FitFatGame.m_instance.setScreen(new TaBanScreen());
					break;
				case DUMBBELL:
					FitFatGame.m_instance.setScreen(new DumbbellScreen());
					break;
				case BARBELL:
					FitFatGame.m_instance.setScreen(new BarBellScreen());
					break;
				case SWIM:
					FitFatGame.m_instance.setScreen(new SwimScreen());
					break;
				case BOXSING:
					FitFatGame.m_instance.setScreen(new BoxingScreen());
					break;
				case SANDBEACH:
					FitFatGame.m_instance.setScreen(new SandbeachScreen());
					break;
				case FASHION_SHOW:
					FitFatGame.m_instance.setScreen(new FashionShowScreen());
					break;
				case FOOD:
					FitFatGame.m_instance.setScreen(new FoodScreen());
					break;
				case MAIN:
					FitFatGame.m_instance.setScreen(new MainScreen());

					// loadingTimeLimit is 5 only when isCreate was set at construction, so message
					// 9 is sent only on that path, with addFree false and MainScreen.status 1.
					if (loadingTimeLimit == 5
							&& !GameData.getInstance().addFree) {
						if (MainScreen.status == 1) {
							try
							{
								Platform.getHandler(DoodleGame._instance)
								.sendEmptyMessage(9);
							}catch(Exception e)
							{
								
							}
							
						}
					}
					break;
				}
				// Moving to any game screen stops the main-menu music, while returning to MAIN
				// keeps it playing.
				if (where != MAIN) {
					ResourceManager.getInstance().stopMainMusic();
					
				}
			}
		}

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {

	}

}
