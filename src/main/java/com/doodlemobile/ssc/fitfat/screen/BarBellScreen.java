/*
 * Runs a barbell-lifting mini-game: the player drags a handle up to the top limit and then back
 * below the bottom limit, and each return to the bottom adds one to an on-screen counter. The
 * handle actor (PushButton) holds the drag logic and writes the lifter's status, which the lifter
 * actor (Player) uses as its frame index, so the two share that int. The screen's update adds
 * elapsed time once the first touch has started the game. A stop button or the 25-second limit
 * ends the round through mLose, and calculateGameLevel turns the count and time into the result
 * number.
 */
package com.doodlemobile.ssc.fitfat.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.NumberRender;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;
import com.doodlemobile.ssc.fitfat.util.TouchableTimer;

public class BarBellScreen extends MIGameScreen implements GestureDetector.GestureListener {
	final String TAG = "BarBllScreen";
	Player player;
	PushButton button;
	/**
	 * Recomputed from the girl's weight in setGameData; it is static, so every instance shares the
	 * one array.
	 */
	static final int[] upTimeLimit = { 50, 90, 120 };
	int reduceWeightNumber = 1;
	final float reduceFatPerWeight = 0.004f;

	/**
	 * Rep count that calculateGameLevel accepts as a finished set; any other count scores a fixed
	 * 30.
	 */
	public int target = 24;

	int timeIndex = 0;

	@Override
	protected void initResource() {
		ResourceManager.getInstance().initBarbell();
	}

	@Override
	void init() {
		super.init();
	}

	@Override
	public void mContinue() {
		super.mContinue();
		// Reinstalls the multiplexer as the active input processor when play resumes.
		Gdx.input.setInputProcessor(mInputMultiplexer);
	}

	/**
	 * Every gesture callback returns false, so no gesture is consumed by this screen.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {

		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {

		return false;
	}

	@Override
	public boolean longPress(float x, float y) {

		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {

		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {

		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {

		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {

		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {

		return false;
	}

	@Override
	protected void initSprites() {
		initGlobalBackground();
		// The background is added first so every later actor draws above it.
		gameStage.addActor(background);

		player = new Player();
		gameStage.addActor(player);

		button = new PushButton(player);
		gameStage.addActor(button);

		// The rep counter is drawn in yellow digits at (392, 670) and is set back to 0 by
		// setGameData.
		targetNumberRender = new NumberRender(ResourceManager.getInstance().yellowNumber, false, 392, 670);
		gameStage.addActor(targetNumberRender);

		stopButton = new Image(ResourceManager.getInstance().barbellButton);
		stopButton.setPosition(10, 10);
		stopButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clicks are ignored while TouchableTimer does not allow touch.
				if (TouchableTimer.isCanTouch()) {
					mLose();
				}
			}
		});

		gameStage.addActor(stopButton);
	}

	Image stopButton;

	@Override
	void updateRunning(float delta) {
		if (isGameStart) {
			// Time only runs after the first press on the handle sets isGameStart.
			addTime(delta);
		}
		// Hides the counter once it passes 10, matching the fade-out that PushButton.act starts at
		// the same count.
		if (targetNumberRender.number > 10) {
			targetNumberRender.setVisible(false);
		} else {
			targetNumberRender.setVisible(true);
		}

	}

	@Override
	void checkGameOver() {
		// Past 25 seconds the elapsed time becomes the result and the round ends as a loss.
		if (uiStage.timeInGame.time > 25) {
			number = uiStage.timeInGame.time;
			mLose();
		}
	}

	@Override
	protected void setGameData() {
		isGameStart = false;
		timeIndex = 0;
		float girlWeight = GameData.getInstance().girlWeight;
		// From 160 up the limits are fixed; below that they are (280 - weight) / 3 truncated, then
		// 5 less each, e.g. weight 100 gives 60, 55, 50.
		if (girlWeight >= 160)
		{
			upTimeLimit[0] = 50;
			upTimeLimit[1] = 90;
			upTimeLimit[2] = 120;
		}else
		{
			upTimeLimit[0] = (int) ((280 - girlWeight) / 3);
			upTimeLimit[1] = upTimeLimit[0] - 5;
			upTimeLimit[2] = upTimeLimit[1] - 5;	
		}
		 
			
		// A previous round may have faded the counter out, so its actions are cleared and its
		// colour is set back to opaque white.
		targetNumberRender.setNumber(0);
		targetNumberRender.clearActions();
		targetNumberRender.setColor(1, 1, 1, 1);
		uiStage.timeInGame.reset();
	}

	/**
	 * Vertical drag handle kept between LIMIT_MIN_Y and LIMIT_MAX_Y; the drag direction must match
	 * the lifter's status, and reaching either limit flips that status.
	 */
	class PushButton extends Actor {
		public float LIMIT_MIN_Y = 79;
		float LIMIT_MAX_Y = 321;
		boolean isTouch;
		public float buttonX = 285;
		TextureRegion[] background;

		float frameRightX = 323;
		float frameRightY = 86;

		float frmaeWrongX = 321;
		float frameWrongY = 84;

		float oldY;
		//拖动方向错误时为true
		boolean isWrong;

		public PushButton(final Player player) {
			super();
			background = ResourceManager.getInstance().barbellButtonBackground;
			setSize(141, 88);
			resetPosition();
			addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Any press starts the clock, but only a READY lifter is switched to DOWN, so
					// a press in the middle of a rep keeps the current direction.
					isGameStart = true;
					//如果已经在往下压了，就不要
					if (player.status == player.READY) {
						player.status = player.DOWN;
					}

					// Stage coordinates are stored so that each drag delta is measured from the
					// previous event.
					oldY = event.getStageY();
					isTouch = true;

					return true;
				};

				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					isTouch = false;
				};

				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
					// While DOWN only upward drags (rising stage y) move the handle; while UP only
					// downward ones do. A drag the other way leaves the handle still and sets
					// isWrong. E.g. oldY 100 and a new y of 130 while DOWN moves it up by 30.
					if(player.status == player.DOWN){
						if(event.getStageY() >= oldY){
							translate(0, event.getStageY() - oldY);
							isWrong = false;
						}else{
							isWrong = true;
						}
					}else if(player.status == player.UP){
						if(event.getStageY() <= oldY){
							translate(0, event.getStageY() - oldY);
							isWrong = false;
						}else{
							isWrong = true;
						}
					}
					// oldY updates even after a wrong-way drag, so moving back does not recover
					// the lost distance.
					oldY = event.getStageY();
				}
			});
		}

		public void resetPosition() {
			setPosition(buttonX, LIMIT_MIN_Y);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// The frame art uses index 1 and its own offset when the drag is wrong, and index 0
			// otherwise.
			batch.draw(background[isWrong?1:0], isWrong ? frmaeWrongX : frameRightX, isWrong ? frameWrongY : frameRightY);
			if (player.status == player.DOWN) {
				batch.draw(ResourceManager.getInstance().barbellDown[isTouch ? 1
						: 0], buttonX, getY());
			} else {
				batch.draw(ResourceManager.getInstance().barbellUp[isTouch ? 1
						: 0], buttonX, getY());
			}
		}

		@Override
		public void act(float delta) {
			// Clamping and counting happen only while the screen is RUNNING.
			if (status != STATUS.RUNNING)
				return;
			super.act(delta);
			// Hitting the top switches the lifter to UP, so the handle must now be pulled down.
			if (getY() > LIMIT_MAX_Y) {
				setY(LIMIT_MAX_Y);
				player.status = player.UP;
			}
			// Going below the bottom switches back to DOWN and counts one rep; the handle rests
			// exactly at LIMIT_MIN_Y, so only a drag past it counts.
			if (getY() < LIMIT_MIN_Y) {
				setY(LIMIT_MIN_Y);
				player.status = player.DOWN;

				targetNumberRender.addNumber(1);
				// Past 10 the counter fades out over one second; at 10 or less it is kept opaque
				// white.
				if (targetNumberRender.number > 10) {
					targetNumberRender.addAction(Actions.fadeOut(1));
				} else {
					targetNumberRender.setColor(1, 1, 1, 1);
				}

			}
		}
	}

	class Player extends Actor {
		/**
		 * READY, DOWN and UP double as indexes into the lifter frames.
		 */
		public int READY = 0;
		public int DOWN = 1;
		public int UP = 2;

		final float Y = 167;
		public int status;
		TextureRegion[] players;

		public Player() {
			super();
			players = ResourceManager.getInstance().barbellGirl;
			status = READY;
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			TextureRegion region = players[status];
			// A null frame is skipped; the others are centred on x 240.
			if (region != null)
				batch.draw(region, 240 - region.getRegionWidth() / 2f, Y);
		}
	}

	@Override
	public void setRunningStatusInputProcessor() {
		// The multiplexer offers each event to uiStage first, then gameStage, then the back-key
		// handler.
		mInputMultiplexer.clear();
		mInputMultiplexer.addProcessor(uiStage);
		mInputMultiplexer.addProcessor(gameStage);
		mInputMultiplexer.addProcessor(backInputProcess);
		Gdx.input.setInputProcessor(mInputMultiplexer);
	}

	@Override
	public void mRestart() {
		super.mRestart();
		setGameData();
		// After the data reset, the lifter returns to READY and the handle returns to the bottom,
		// untouched.
		player.status = player.READY;
		button.resetPosition();
		button.isTouch = false;
	}

	@Override
	public void calculateGameLevel() {
		// level is whole seconds; number is the exact time only when the count equals target (24),
		// otherwise 30, before the superclass works out the level.
		level = uiStage.timeInGame.second;
		if (targetNumberRender.number == target) {
			number = uiStage.timeInGame.time;
		} else {
			number = 30;
		}
		super.calculateGameLevel();

	}
	
	@Override
	public void mLose() {	
		super.mLose();
		// Shows the elapsed time as the first score on the lose stage after the superclass has
		// run.
		loseStage.score1.setNumber(uiStage.timeInGame.time);
	}
	
	@Override
	public void initTimeUi() {
		super.initTimeUi();
		uiStage.timeInGame.setTimePosition(94, 127, 179, 671, 0, 673);
	}
	/**
	 * The override is empty, so the superclass score UI is not built for this screen.
	 */
	@Override
	public void initScoreUi() {
	}
}
