/*
 * Runs the balance-ball mini-game on a 480x800 virtual screen. initSprites stacks background,
 * ball, figure and Boom on gameStage in that draw order. While RUNNING, touches on the left or
 * right half turn the figure, and each update adds time and checks for a fall past ±85 degrees.
 * After a fall the round ends with mLose only once the background and ball animations report done.
 * setGameData restores every actor and counter for a new round.
 */
package com.doodlemobile.ssc.fitfat.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.ssc.fitfat.item.Ball;
import com.doodlemobile.ssc.fitfat.player.BalanceGirl;
import com.doodlemobile.ssc.fitfat.stage.HelpStage;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

public class BalanceBallScreen extends MIGameScreen implements InputProcessor {
	final String TAG = "BalanceBallScreen";

	BalanceGirl girl;
	Ball ball;

	Boom boom;

	/**
	 * Set once a fall is detected and cleared only by setGameData, so the fall handling runs once
	 * per round.
	 */
	boolean isGameOver;

	/**
	 * Millisecond timestamp of the last accepted touch. Touches arriving within 10 ms of it are
	 * ignored.
	 */
	long lastTouchDownTime = 0;

	@Override
	void init() {
		super.init();
	}

	@Override
	public void show() {
	}

	public void initScoreUi() {
	}

	@Override
	public void initHelp() {
		helpStage = new HelpStage(this);

		status = STATUS.HELP;
	}

	@Override
	public void initTimeUi() {
		super.initTimeUi();
		uiStage.timeInGame.setTimePosition(94, 127, 179, 671, 0, 673);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean processed = true;
		// Maps device pixels to the 480x800 view and flips y so that 0 is at the bottom. A touch
		// at screenY 0 gives mY 800.
		float mX = ((float) screenX / Gdx.graphics.getWidth()) * 480;
		float mY = 800 - ((float) screenY / Gdx.graphics.getHeight()) * 800;

		switch (status) {
		case RUNNING:
			// Touches at mY 600 or above, after a fall, or too soon after the last one fall
			// through to processed = false, so later processors such as uiStage receive them. A
			// touch at exactly x = 240 turns nothing but is still consumed.
			if (mY < 600 && girl.isOnBall()) {
				if (System.currentTimeMillis() - lastTouchDownTime > 10) {
					if (mX < 480 * 0.5f) {
						girl.turnLeft();
					} else if (mX > 480 * 0.5f) {
						girl.turnRight();
					}
					lastTouchDownTime = System.currentTimeMillis();
					break;
				}
			}
			processed = false;
			break;

		// In OVER every touch is consumed, so it does not reach uiStage or backInputProcess.
		case OVER:

			break;

		default:
			processed = false;
			break;
		}
		return processed;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	protected void initResource() {
		ResourceManager.getInstance().initBalanceScreen();
	}

	@Override
	protected void initSprites() {
		initGlobalBackground();
		gameStage.addActor(background);

		girl = new BalanceGirl(this);
		ball = new Ball(girl);

		gameStage.addActor(ball);
		gameStage.addActor(girl);

		boom = new Boom(girl);
		gameStage.addActor(boom);

	}

	@Override
	void updateRunning(float delta) {
		addTime(delta);

		checkGameOver();

		if (isGameOver && isGameoverAnimationPlayOver()) {
			mLose();
		}
	}

	@Override
	public void calculateGameLevel() {
		// The elapsed time is copied into number before the superclass computes the level from it.
		number = uiStage.timeInGame.time;
		super.calculateGameLevel();
	}

	@Override
	void updateLevel(float delta) {
		super.updateLevel(delta);

		// Overrides the superclass result with a level derived from timeInGame.second, starting at
		// 1 and rising by one per 10.
		if (level != uiStage.timeInGame.second / 10 + 1) {
			level = uiStage.timeInGame.second / 10 + 1;
		}
	}

	// 判断是否游戏结束
	void checkGameOver() {
		if (status == STATUS.RUNNING) {
			if (!isGameOver) {
				// The sign of the rotation picks the fall side, and the ball is sent rolling the
				// same way.
				if ((girl.isOnBall() && girl.getRotation() > 85)
						|| girl.getRotation() < -85) {
					if (girl.getRotation() < 0) {
						girl.setFallLeft();

						ball.rollLeft();
					} else {
						girl.setFallRight();

						ball.rollRight();
					}

					addSound(ResourceManager.getInstance().girl_ball_roll2);

					background.shake();
					addSound(ResourceManager.getInstance().girl_ball_fall_down);

					isGameOver = true;
				}

				// Reaching 99 on the clock ends the round directly, without waiting for any fall
				// animation.
				if (uiStage.timeInGame.time >= 99) {
					mLose();
				}
			}
		}
	}

	// 游戏结束时，背景动画和滚球动画是否播放完毕
	boolean isGameoverAnimationPlayOver() {
		return background.isAnimationOver && ball.isAnimationPlayOver;
	}

	@Override
	protected void setGameData() {
		// The actors are reset before isGameOver is cleared, so the next update sees the figure
		// back on the ball.
		girl.reset();
		background.reset();
		ball.reset();

		isGameOver = false;

		uiStage.timeInGame.reset();

		level = 1;
		number = 0;
	}

	@Override
	public void setRunningStatusInputProcessor() {
		// This screen is added first so that touches reach the figure before uiStage. Touches it
		// declines pass on in the order added.
		mInputMultiplexer.clear();
		mInputMultiplexer.addProcessor(this);
		mInputMultiplexer.addProcessor(uiStage);
		mInputMultiplexer.addProcessor(backInputProcess);
		Gdx.input.setInputProcessor(mInputMultiplexer);
	}

	class Boom extends Actor {
		BalanceGirl girl;

		public Boom(BalanceGirl girl) {
			super();
			this.girl = girl;
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Drawn only until the fall animations finish. While the figure is on the ball,
			// neither branch matches and nothing is drawn.
			if (!isGameoverAnimationPlayOver()) {
				if (girl.isRight()) {
					batch.draw(ResourceManager.getInstance().balanceLeftBoom, 0, 10);
				} else if (girl.isLeft()) {
					batch.draw(ResourceManager.getInstance().balanceRightBoom,
							480
									- ResourceManager.getInstance().balanceRightBoom
											.getRegionWidth(), 10);
				}
			}
		}

	}
}
