/*
 * Runs a ten-second "spot the odd one" mini-game with three figures and three tap buttons.
 * updatePlayerData gives two figures the same pose and one a different pose. A Tap press goes
 * through checkTouch, which either scores and starts a one-second shuffle or flags game over.
 * updateRunning alternates between a guessing phase (canTouch true, game timer and thinking timer
 * running) and a shuffle phase (changeCloth cycling poses), and checkGameOver then calls mLose.
 * setGameData must run after initSprites, because it reads players and hand.
 */
package com.doodlemobile.ssc.fitfat.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.ssc.fitfat.stage.HelpStage;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

import java.util.Random;

public class FashionShowScreen extends MIGameScreen {
	private final String TAG = "FashionShowScreen";

	/**
	 * These counts set the random ranges: odd-player index 0..2, action 1..5, colour 1..2.
	 */
	final int PLAYER_NUMBER = 3;
	final int ACTION_NUMBER = 5;
	final int COLOR_NUMBER = 2;

	Player players[];
	Hand hand;
	int currentNormalAction;
	int currentSpecificAction;
	/**
	 * This is the 0-based index of the figure with the different pose, and it is compared directly
	 * with the Tap index.
	 */
	int specificPlayerIndex;

	/**
	 * This is the countdown in seconds of the shuffle phase. checkTouch sets it to 1, and the
	 * phase ends once it drops below zero.
	 */
	float changeClotheTime = 0;
	final float CHANGE_CLOTHE_TIME_LIMIT = 1;

	float timePerChange = 0;
	/**
	 * This is the interval between shuffle steps. It shrinks during a game and is restored to 0.2
	 * only in setGameData.
	 */
	float TIME_PER_CHANGE_LIMIT = 0.2f;

	/**
	 * This is true only during a guessing phase. The tap listener clears it before checkTouch, so
	 * each round accepts one tap.
	 */
	private boolean canTouch;

	private Tap[] taps;

	boolean isGameOver;

	/**
	 * This collects time while canTouch is true, and after 1.5 s the round is skipped through
	 * checkTouch(-1).
	 */
	float thinkingTime;
	float thinkingTimeLimit = 1.5f;

	/**
	 * Each Tap is a bottom-row button whose index (0..2) is passed to checkTouch when pressed.
	 */
	class Tap extends Actor {
		TextureRegion region;

		public Tap(final FashionShowScreen screen, final TextureRegion region,
				final int index, float x) {
			this.region = region;
			this.setPosition(x, 0);
			this.setSize(region.getRegionWidth(), region.getRegionHeight());
			this.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// touchDown returns true even when the tap is ignored, so this listener still
					// claims the touch.
					if (canTouch) {
						hand.setVisible(false);
						canTouch = false;
						// The first accepted tap starts the game, and until then updateRunning and
						// checkGameOver do nothing.
						if (!isGameStart) {
							isGameStart = true;
						}
						checkTouch(index);
					}
					return true;
				}
			});
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(region, getX(), getY());
		}
	}

	/**
	 * There are three outcomes: a matching index, a wrong real index, or -1 for a timeout from
	 * updateRunning.
	 */
	void checkTouch(int index) {
		// A correct tap adds one point and starts a 1-second shuffle phase with fresh timers.
		if (specificPlayerIndex == index) {
			uiStage.scoreNumberRender.addNumber(1);
			timePerChange = 0;
			thinkingTime = 0;
			changeClotheTime = CHANGE_CLOTHE_TIME_LIMIT;
			addSound(ResourceManager.getInstance().girlDumbBellGreat);
		} else if (index != -1) {
			addSound(ResourceManager.getInstance().girlDumbBellMiss);
			isGameOver = true;
		} else if (index == -1) {
			changeClotheTime = CHANGE_CLOTHE_TIME_LIMIT;

			canTouch = false;
			thinkingTime = 0;
			timePerChange = 0;
		}
	}

	/**
	 * Each Player is one figure. The 1-based constructor index picks its x from positionX, for
	 * example index 2 gives x 167.
	 */
	class Player extends Actor {
		public int actionIndex;
		public int colorIndex;
		final float Y = 279;
		float[] positionX = { 14, 167, 321 };
		int index = 0;

		public Player(int index) {
			this.index = index;
			this.setPosition(positionX[index - 1], Y);
		}

		public void change(int action) {
			this.actionIndex = action;
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// actionIndex picks the texture array and colorIndex (1..2) picks entry colorIndex-1.
			// An action outside 1..5 draws nothing.
			switch (actionIndex) {
			case 1:
				batch.draw(
						ResourceManager.getInstance().fashionshowGirlAction1[colorIndex - 1],
						this.getX(), this.getY());
				break;
			case 2:
				batch.draw(
						ResourceManager.getInstance().fashionshowGirlAction2[colorIndex - 1],
						this.getX(), this.getY());
				break;
			case 3:
				batch.draw(
						ResourceManager.getInstance().fashionshowGirlAction3[colorIndex - 1],
						this.getX(), this.getY());
				break;
			case 4:
				batch.draw(
						ResourceManager.getInstance().fashionshowGirlAction4[colorIndex - 1],
						this.getX(), this.getY());
				break;
			case 5:
				batch.draw(
						ResourceManager.getInstance().fashionshowGirlAction5[colorIndex - 1],
						this.getX(), this.getY());
				break;
			}
		}
	}

	Random random;

	/**
	 * The odd player's action always differs from the shared one.
	 */
	void updatePlayerData() {
		specificPlayerIndex = random.nextInt(PLAYER_NUMBER);
		currentNormalAction = random.nextInt(ACTION_NUMBER) + 1;
		currentSpecificAction = random.nextInt(ACTION_NUMBER) + 1;
		// For example, if both rolls give 3 the odd action becomes 2, and if both give 1 it drops
		// to 0 and wraps to 5.
		if (currentSpecificAction == currentNormalAction) {
			currentSpecificAction--;
			if (currentSpecificAction < 1) {
				currentSpecificAction = ACTION_NUMBER;
			}
		}

		for (int i = 0; i < PLAYER_NUMBER; i++) {
			players[i].colorIndex = random.nextInt(COLOR_NUMBER) + 1;
			if (specificPlayerIndex == i) {
				players[i].actionIndex = currentSpecificAction;
			} else {
				players[i].actionIndex = currentNormalAction;
			}
		}
	}

	/**
	 * This animates the shuffle phase and runs only while not guessing and not lost.
	 */
	void changeCloth() {
		if (!canTouch && !isGameOver) {

			// Once the countdown passes zero, a new layout is dealt and guessing resumes.
			if (changeClotheTime < 0) {
				updatePlayerData();
				canTouch = true;
			} else {
				changeClotheTime -= Gdx.graphics.getDeltaTime();
				timePerChange += Gdx.graphics.getDeltaTime();

				// Each time the step interval elapses, all figures advance one pose and one
				// colour. The interval loses 0.01 per step while above 0.1 (0.2, 0.19, ...), so
				// cycling speeds up over a game.
				if (timePerChange >= TIME_PER_CHANGE_LIMIT) {
					if (TIME_PER_CHANGE_LIMIT > 0.1f) {
						TIME_PER_CHANGE_LIMIT -= 0.01f;
					}

					for (int i = 0; i < players.length; i++) {

						// Colour wraps 2 to 1 and action wraps 5 to 1, which keeps both in range
						// for Player.draw.
						players[i].colorIndex++;
						players[i].actionIndex++;
						if (players[i].colorIndex > COLOR_NUMBER) {
							players[i].colorIndex = 1;
						}
						if (players[i].actionIndex > ACTION_NUMBER) {
							players[i].actionIndex = 1;
						}
					}

					timePerChange = 0;

				}

			}

		}
	}

	@Override
	public void initHelp() {
		
		helpStage = new HelpStage(this);
		status = STATUS.HELP;
	}

	@Override
	protected void initResource() {
		ResourceManager.getInstance().initFashionShow();
	}

	@Override
	protected void initSprites() {
		initGlobalBackground();
		random = new Random();
		gameStage.addActor(background);

		// Tap x values centre the buttons on 80, 240 and 400, the middles of three 160-px columns.
		// Tap index i is the button in column i.
		taps = new Tap[PLAYER_NUMBER];
		taps[0] = new Tap(this, ResourceManager.getInstance().fashionshowFirst,
				0, 80 - ResourceManager.getInstance().fashionshowFirst.getRegionWidth() / 2f);
		gameStage.addActor(taps[0]);
		taps[1] = new Tap(this, ResourceManager.getInstance().fashionshowThird,
				1, 240 - ResourceManager.getInstance().fashionshowThird.getRegionWidth() / 2f);
		gameStage.addActor(taps[1]);
		taps[2] = new Tap(this,
				ResourceManager.getInstance().fashionshowSecond, 2, 400 - ResourceManager.getInstance().fashionshowSecond.getRegionWidth() / 2f);
		gameStage.addActor(taps[2]);
		players = new Player[PLAYER_NUMBER];
		for (int i = 0; i < players.length; i++) {
			players[i] = new Player(i + 1);
			gameStage.addActor(players[i]);
		}

		hand = new Hand();
		gameStage.addActor(hand);
	}

	@Override
	protected void setGameData() {
		canTouch = true;
		isGameStart = false;

		isGameOver = false;
		uiStage.timeInGame.reset();
		uiStage.scoreNumberRender.setNumber(0);
		number = 0;
		uiStage.timeInGame.time = 10f;
		uiStage.timeInGame.calculateSecond();
		TIME_PER_CHANGE_LIMIT = 0.2f;
		thinkingTime = 0;
		updatePlayerData();
		hand.setVisible(true);
		// The hint hand points at the correct column, for example odd index 2 gives x 360.
		hand.setPosition(specificPlayerIndex * 160 + 40, -5);
	}

	@Override
	void updateRunning(float delta) {
		// The game timer runs only while canTouch is true, so shuffle phases do not use up the 10
		// seconds.
		if (isGameStart) {

			if (canTouch) {
				reduceTime(delta);
				thinkingTime += delta;
				if (thinkingTime > thinkingTimeLimit) {
					thinkingTime = 0;
					checkTouch(-1);
				}
			}

			changeCloth();
		}
	}

	@Override
	void checkGameOver() {
		// Neither timeout nor a miss can end the game before the first accepted tap.
		if ((uiStage.timeInGame.time <= 0 || isGameOver) && isGameStart) {
			mLose();
		}
	}

	@Override
	public void setRunningStatusInputProcessor() {
		mInputMultiplexer.clear();
		// In this order the UI stage sees input first, then the game stage, then the back handler.
		mInputMultiplexer.addProcessor(uiStage);
		mInputMultiplexer.addProcessor(gameStage);
		mInputMultiplexer.addProcessor(backInputProcess);
		Gdx.input.setInputProcessor(mInputMultiplexer);
	}

	@Override
	public void calculateGameLevel() {
		// The final score is copied into number before the superclass computes the level, and the
		// scores display as integers.
		number = uiStage.scoreNumberRender.number;
		overStage.bestScoreRender.isDecimal = false;
		overStage.scoreRender.isDecimal = false;
		super.calculateGameLevel();
	}

	@Override
	public void initScoreUi() {
		uiStage.initScore(360);
	}

	@Override
	public void initTimeUi() {
		super.initTimeUi();
		uiStage.timeInGame.setTimePosition(94, 127, 179, 671, 0, 673);
		uiStage.timeInGame.time = 10f;
	}

	/**
	 * This is the looping hint animation at 0.2 s per frame, driven by time collected in act. It
	 * is hidden on the first accepted tap.
	 */
	class Hand extends Actor {
		float time;
		Animation hand = new Animation(0.2f, ResourceManager.getInstance().helpHand);

		public Hand() {
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			time += delta;
		}
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(
					hand.getKeyFrame(time, true),
					this.getX(), this.getY());
		}
	}
}
