package com.doodlemobile.ssc.fitfat.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

import java.util.Random;

/**
 * ONE moves the girl one platform on, TWO jumps two. She stays in place and the walkway scrolls
 * under her; landing on water ends the game.
 */
public class SandbeachScreen extends MIGameScreen {
	final String TAG = "SandbeachScreen";

	final float START_TIME = 10f;
	/**
	 * Tiles kept in the walkway; tile 0 is the one she stands on.
	 */
	final int TILE_NUMBER = 5;
	// Same layout as the help page.
	final float PLAT_X = 66;
	final float PLAT_Y = 311;
	final float GIRL_Y = 343;
	final float ONE_X = 56;
	final float TWO_X = 260;
	final float BUTTON_Y = 161;
	/**
	 * Pixels per second at which the walkway catches up after a step.
	 */
	final float SCROLL_SPEED = 1200f;

	/**
	 * true marks water. Never two in a row, and tiles 0 and 1 start as platforms.
	 */
	Array<Boolean> tiles;
	boolean isFallen;
	Random random;
	Walkway walkway;

	public SandbeachScreen() {

	}

	@Override
	protected void initResource() {
		ResourceManager.getInstance().initSandbeach();
	}

	@Override
	void initSprites() {
		initGlobalBackground();
		// Created here, not in field initializers, because the base constructor runs init()
		// before this class's initializers.
		random = new Random();
		tiles = new Array<Boolean>();
		gameStage.addActor(background);
		walkway = new Walkway();
		gameStage.addActor(walkway);

		addStepButton(ResourceManager.getInstance().sandbeachOneStep, ONE_X, 1);
		addStepButton(ResourceManager.getInstance().sandbeachTwoStep, TWO_X, 2);
	}

	/** A button that moves her n platforms on. */
	void addStepButton(TextureRegion region, float left, final int n) {
		Image stepButton = new Image(region);
		stepButton.setPosition(left, BUTTON_Y);
		stepButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				step(n);
				return true;
			}
		});
		gameStage.addActor(stepButton);
	}

	boolean nextTile() {
		// A gap always follows a platform.
		if (tiles.peek()) {
			return false;
		}
		return random.nextBoolean();
	}

	void step(int n) {
		if (isFallen) {
			return;
		}
		// The clock starts at the first tap.
		isGameStart = true;
		for (int i = 0; i < n; i++) {
			tiles.removeIndex(0);
			tiles.add(nextTile());
		}
		walkway.offset += n * walkway.platWidth;
		if (tiles.first()) {
			isFallen = true;
			addSound(ResourceManager.getInstance().girlSwimFail);
		} else {
			uiStage.scoreNumberRender.addNumber(n);
			addSound(ResourceManager.getInstance().girlSwimSuccess);
		}
	}

	@Override
	void setGameData() {
		isGameStart = false;
		isFallen = false;
		walkway.offset = 0;
		tiles.clear();
		tiles.add(false);
		tiles.add(false);
		while (tiles.size < TILE_NUMBER) {
			tiles.add(nextTile());
		}
		uiStage.timeInGame.reset();
		uiStage.scoreNumberRender.setNumber(0);
		number = 0;
		uiStage.timeInGame.time = START_TIME;
		uiStage.timeInGame.calculateSecond();
	}

	@Override
	void updateRunning(float delta) {
		if (isGameStart) {
			reduceTime(delta);
		}
	}

	@Override
	void checkGameOver() {
		if ((uiStage.timeInGame.time <= 0 || isFallen) && isGameStart) {
			mLose();
		}
	}

	@Override
	public void setRunningStatusInputProcessor() {
		mInputMultiplexer.clear();
		mInputMultiplexer.addProcessor(uiStage);
		mInputMultiplexer.addProcessor(gameStage);
		mInputMultiplexer.addProcessor(backInputProcess);
		Gdx.input.setInputProcessor(mInputMultiplexer);
	}

	@Override
	public void calculateGameLevel() {
		number = uiStage.scoreNumberRender.number;
		overStage.bestScoreRender.isDecimal = false;
		overStage.scoreRender.isDecimal = false;
		super.calculateGameLevel();
	}

	@Override
	public void initScoreUi() {
		uiStage.initScore(360f);
	}

	@Override
	public void initTimeUi() {
		super.initTimeUi();
		uiStage.timeInGame.setTimePosition(94, 127, 179, 671, 0, 673);
		uiStage.timeInGame.time = START_TIME;
	}

	/**
	 * Draws the tiles, the girl on tile 0 and the splash. offset is how far the tiles still sit to
	 * the right of their place; it runs down to 0 after each step.
	 */
	class Walkway extends Actor {
		float offset;
		TextureRegion plat = ResourceManager.getInstance().sandbeachPlat;
		TextureRegion water = ResourceManager.getInstance().sandbeachWater;
		TextureRegion wave = ResourceManager.getInstance().sandbeachWave;
		TextureRegion[] girl = ResourceManager.getInstance().sandbeachPlayer;
		float platWidth = plat.getRegionWidth();

		@Override
		public void act(float delta) {
			super.act(delta);
			offset -= SCROLL_SPEED * delta;
			if (offset < 0) {
				offset = 0;
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			float centerX;
			for (int i = 0; i < tiles.size; i++) {
				if (tiles.get(i)) {
					centerX = PLAT_X + i * platWidth + platWidth / 2 + offset;
					batch.draw(water, centerX - water.getRegionWidth() / 2f, PLAT_Y
							+ plat.getRegionHeight() - water.getRegionHeight());
				}
			}
			for (int i = 0; i < tiles.size; i++) {
				if (!tiles.get(i)) {
					batch.draw(plat, PLAT_X + i * platWidth + offset, PLAT_Y);
				}
			}

			centerX = PLAT_X + platWidth / 2;
			if (offset > 0) {
				batch.draw(girl[1], centerX - girl[1].getRegionWidth() / 2f, GIRL_Y);
			} else if (isFallen) {
				batch.draw(girl[2], centerX - girl[2].getRegionWidth() / 2f, GIRL_Y);
				batch.draw(wave, centerX - wave.getRegionWidth() / 2f, PLAT_Y);
			} else {
				batch.draw(girl[0], centerX - girl[0].getRegionWidth() / 2f, GIRL_Y);
			}
		}
	}
}
