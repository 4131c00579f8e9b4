/*
 * Base screen for the fitness mini-games. The constructor builds resources, stages, sprites and
 * help in a fixed order, and each frame draws the game and UI stages and then the overlay that
 * matches `status`. Subclasses supply resources, sprites, game data, running logic and the
 * game-over check. When the game ends, `mLose` rounds the score and grades it from 0 to 4 against
 * the `target` row chosen by `LoadingScreen.where`. It then updates the best score and weight and
 * rebuilds the shared `InputMultiplexer` for the result overlay; queued sounds play one at a time
 * on a short interval.
 */
package com.doodlemobile.ssc.fitfat.screen;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.ssc.fitfat.item.Background;
import com.doodlemobile.ssc.fitfat.stage.GameLoseStage;
import com.doodlemobile.ssc.fitfat.stage.GameOverStage;
import com.doodlemobile.ssc.fitfat.stage.GameUi;
import com.doodlemobile.ssc.fitfat.stage.HelpStage;
import com.doodlemobile.ssc.fitfat.stage.PauseUi;
import com.doodlemobile.ssc.fitfat.stage.PrepareStage;
import com.doodlemobile.ssc.fitfat.util.FlurryHelper;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.NumberRender;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;
import com.ssc.fitfat.DoodleGame;
import com.ssc.fitfat.FitFatGame;

public abstract class MIGameScreen implements MGameScreen {
	Stage gameStage;
	GameUi uiStage;
	GameOverStage overStage;
	PauseUi pauseUi;
	HelpStage helpStage;
	GameLoseStage loseStage;
	RateStage rateStage;
	public PrepareStage prepareStage;
	Background background;

	public NumberRender targetNumberRender;

	public int level;
	public float number;
	public float noCoachHelpNumber;
	public float levelProcessNumber;
	/**
	 * Static, so it counts game ends across screen instances; `mLose` uses it to space out
	 * platform message 9.
	 */
	public static int gamePlayNumber=0;
	
	public STATUS status = STATUS.HELP;

	public boolean isItem1Buy;

	public InputMultiplexer mInputMultiplexer;

	public BackInputProcess backInputProcess;

	final int LOW_LEVEL = 0;
	final int HIGH_LEVEL = 1;
	

	/**
	 * Grade from the last `calculateGameLevel`, from 0 to 4; 0 means the first threshold was
	 * already failed.
	 */
	public int currentLevel;

	public STATUS lastStatus;

	final float TIME_X = 210;
	final float TIME_Y = 800 - 200;

	Image reduceOne;

	Array<Sound> sounds = new Array<Sound>();

	/**
	 * Weight caps indexed by [where-1][level-1]. Reaching level i lowers `girlWeight` to
	 * `lbs[row][i-1]` if it is above that, so weight only ever goes down.
	 */
	int[][] lbs = { 
			{ 198, 196, 193, 190 }, 
			{ 188, 186, 183, 180 }, 
			{ 175, 170, 165, 160 }, 
			{ 155, 150, 145, 140 }, 
			{ 135, 130, 125, 120 }, 
			{ 115, 110, 105, 100 },
			{ 99, 98, 97, 96 },
			{ 96, 96, 96, 96 } };
	/**
	 * Four thresholds per game, with the row chosen by `LoadingScreen.where-1`. The score reaches
	 * level i+1 only if `failsTarget(i)` is false for threshold i.
	 */
	public float[][] target = { 
			{ 5.0f, 8.0f, 12.0f, 20.0f },
			{ 80f, 95.0f, 110.0f, 125.0f },
			{ 40.0f, 60.0f, 85.0f, 105.0f }, 
			{ 20.0f, 15.0f, 10.5f, 6.5f },
			{ 50.0f, 65.0f, 80.0f, 100f }, 
			{ 8.0f, 7.5f, 7.0f, 6.5f },
			{ 30.0f, 35.0f, 40.0f, 50.0f },
			{ 8.0f, 9.0f, 10.0f, 12.0f } };

	final String TAG = "MIGameScreen";
	boolean isGameStart = false;

	/**
	 * Minimum seconds between queued sounds; 0.05 allows at most about 20 sounds per second.
	 */
	float soundIntervalTime = 0.05f;

	float soundPlayTime;

	public MIGameScreen() {
		init();
	}

	/**
	 * A coach item bought earlier is consumed here: it is claimed for this round and the persisted
	 * flag is cleared straight away, so it cannot apply to a second round.
	 */
	void init() {
		 if (GameData.getInstance().isItem1Use) {
		 isItem1Buy = true;
		 GameData.getInstance().isItem1Use = false;
		 GameData.getInstance().updateItem1Status();
		 } else {
		 isItem1Buy = false;
			
		 }

		// Order matters: `initTimeUi` uses `uiStage`, and stages may depend on loaded resources,
		// so resources and stages come first. `setGameData` runs before help is shown.
		initResource();
		initGameStage();
		initUiStage();
		initTimeUi();
		
		initScoreUi();
		initSprites();
		setGameData();
		initPrepare();
		initHelp();
		initBaseGameInputProcessor();
		start();
		// The rate prompt is only built while the player has not rated, so `rateStage` can be null
		// everywhere else in this class.
		if (!GameData.getInstance().isRated) {
			rateStage = new RateStage();
		}
	}

	void start() {
		if (helpStage != null) {
			helpStage.show();
		}
	}

	void initBaseGameInputProcessor() {
		// Starts empty; processors are added later by `setRunningStatusInputProcessor`, `mPause`
		// or `mLose` as the status changes.
		mInputMultiplexer = new InputMultiplexer();
		backInputProcess = new BackInputProcess();
	}

	public void initPrepare() {
		prepareStage = new PrepareStage(this);
	}

	public void initHelp() {
		helpStage = new HelpStage(this);
		status = STATUS.HELP;
	}

	void initGameStage() {
		gameStage = new Stage(480, 800, false);
	}

	void mStart() {
		status = STATUS.RUNNING;
	}

	void initUiStage() {
		uiStage = new GameUi(this);
		overStage = new GameOverStage(this);
		pauseUi = new PauseUi(this);
		loseStage = new GameLoseStage(this);
	}

	/**
	 * `uiStage` is added before the back handler so it sees touches first. The back handler always
	 * returns false, so it never hides events from later processors.
	 */
	public void setRunningStatusInputProcessor() {
		mInputMultiplexer.clear();
		mInputMultiplexer.addProcessor(uiStage);
		mInputMultiplexer.addProcessor(backInputProcess);
	}

	public void initTimeUi() {
		uiStage.initTime();
	}

	/**
	 * The game and UI stages are always drawn beneath the status overlay. `playSound` runs at the
	 * end on every frame, whatever the status.
	 */
	@Override
	public void render(float delta) {
		if (gameStage != null) {
			gameStage.act(delta);
			gameStage.draw();
		}

		if (uiStage != null) {
			uiStage.act();
			uiStage.draw();
		}
		
		switch (status) {
		case HELP:
			if(helpStage!=null){
				helpStage.act();
				helpStage.draw();
			}
			
			break;
		case PREPARE:
			updatePrepare(delta);
			break;
		case RUNNING:
			updateRunning(delta);
			updateLevel(delta);
			checkGameOver();
			break;
		case PAUSE:
			pauseUi.act();
			pauseUi.draw();
			break;
		case OVER:
			overStage.act();
			overStage.draw();
			
			// While the rate prompt is showing it draws over the result, and the `break` skips the
			// input rebuild below.
			if (rateStage != null && rateStage.isShow) {
				rateStage.act();
				rateStage.draw();
				break;
			}else{
				// A size of 3 means the input set from `mLose` still holds the rate prompt at
				// index 0. Once the prompt is dismissed, the set is rebuilt with only back and
				// result input, and the size drops to 2, so this runs once.
				if(mInputMultiplexer.size()==3){
					mInputMultiplexer.clear();
					mInputMultiplexer.addProcessor(backInputProcess);
					mInputMultiplexer.addProcessor(overStage);
					Gdx.input.setInputProcessor(mInputMultiplexer);
				}
			}
			break;
		case FAIL:
			if(loseStage!=null){
				loseStage.act();
				loseStage.draw();
			}
			
			break;
			
		}
		
		playSound();
	}

	public void updatePrepare(float delta) {
		if (prepareStage != null) {
			prepareStage.act();
			prepareStage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// Play time is only counted while `isFirst` is set.
		if(GameData.getInstance().isFirst){
			GameData.getInstance().playTime++;
		}
		
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {
		mPause();

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public void mPause() {
		// Only a running game pauses, so a second pause call, or a back press in another status,
		// does nothing here.
		if (status == STATUS.RUNNING) {
			setGameGray();
			setGameUiGray();
			status = STATUS.PAUSE;
			mInputMultiplexer.clear();
			mInputMultiplexer.addProcessor(backInputProcess);
			mInputMultiplexer.addProcessor(pauseUi);
			Gdx.input.setInputProcessor(mInputMultiplexer);

			if (!GameData.getInstance().addFree) {
				// Platform failures are swallowed so that the pause itself still completes.
				try{
					Message.obtain(Platform.getHandler( DoodleGame._instance),
							5, 14,12,new Rect(0, 700, 480, 800)).sendToTarget();
				}catch (Exception e) {}
				
			}
		}

	}

	@Override
	public void mQuit() {
		// Input is detached before switching screens so that this screen receives no further
		// events.
		Gdx.input.setInputProcessor(null);
		LoadingScreen.where=LoadingScreen.MAIN;
		FitFatGame.m_instance.setScreen(new LoadingScreen());
		try{
			
			Message msg = Platform.getHandler(DoodleGame._instance)
					.obtainMessage(6);
			Platform.getHandler(DoodleGame._instance).sendMessage(msg);
		}catch (Exception e) {}
	}

	@Override
	public void mContinue() {
		// Continue goes back through PREPARE rather than straight to RUNNING, with input detached
		// while the prepare stage plays.
		setGameLight();
		setGameUiLight();
		status = STATUS.PREPARE;
		prepareStage.show();
		Gdx.input.setInputProcessor(null);
		
		try{
			Message msg = Platform.getHandler(DoodleGame._instance)
					.obtainMessage(6);
			Platform.getHandler(DoodleGame._instance).sendMessage(msg);
		}catch (Exception e) {}
	}

	@Override
	public void mLose() {
		addSound(ResourceManager.getInstance().public_game_over);

		setGameGray();
		setGameUiGray();
		// This must run before saving, because it may lower `girlWeight`, raise `gameLevel` and
		// update the best score.
		calculateGameLevel();

		// Saving GirlWeight
		GameData.getInstance().saveGirlInfo();
		GameData.getInstance().flush();

		mInputMultiplexer.clear();
		mInputMultiplexer.addProcessor(backInputProcess);

		// Level 0 goes to the lose overlay; any other level goes to the result overlay.
		if (currentLevel == 0) {
			status = STATUS.FAIL;
			loseStage.score1.setNumber(number);
			if(LoadingScreen.where==LoadingScreen.BARBELL){
				loseStage.score2.setNumber(targetNumberRender.number);
			}
			mInputMultiplexer.addProcessor(loseStage);
			loseStage.show();
		} else {

			if(currentLevel>=3){
				GameData.getInstance().saveALevelNumber();
			}
			
			status = STATUS.OVER;
			mInputMultiplexer.addProcessor(overStage);
			overStage.show(currentLevel);
		}

		// The rate prompt is inserted at index 0 so its touches are handled before the result
		// overlay. This gives the 3-processor input set that `render` checks for.
		if (GameData.getInstance().aLevelNumber == 2 && !GameData.getInstance().isRated) {
			if (rateStage != null) {
				rateStage.isShow = true;
				mInputMultiplexer.addProcessor(0, rateStage);

				GameData.getInstance().saveRateStatus();
			}
		} else {
			// Otherwise every third game end sends platform message 9 when `addFree` is false; the
			// counter then restarts at 0.
			gamePlayNumber++;
			 if(!GameData.getInstance().addFree&&gamePlayNumber>=3){
				 gamePlayNumber=0;
				 try{
					 Message msg = Platform.getHandler(DoodleGame._instance)
								.obtainMessage(
										9,false);
						Platform.getHandler(DoodleGame._instance).sendMessage(msg);
				 }catch (Exception e) {
					Gdx.app.error("feature show", " feature error "+e.getMessage());
		           }
				 
			 }
		}

		Gdx.input.setInputProcessor(mInputMultiplexer);
	}

	/**
	 * The score is truncated, not rounded, to one decimal: 12.37 becomes 123.7, then 123, then
	 * 12.3. `noCoachHelpNumber` keeps that value before `coachHelp` changes it. With a row of
	 * {5,8,12,20} and a higher-is-better score of 10, thresholds 0 and 1 pass and threshold 2
	 * fails, so the level is 2 and the weight is capped at `lbs[row][1]`.
	 */
	public void calculateGameLevel() {
		number *= 10;
		int temp = (int) number;
		number = temp / 10.0f;
		noCoachHelpNumber = number;
		coachHelp();

		updateBsetScore();

		overStage.reduceNumber.setNumber(GameData.getInstance().girlWeight);

		overStage.newWeight = GameData.getInstance().girlWeight;

		currentLevel = 0;

		for (int i = 0; i < target[LoadingScreen.where-1].length; i++) {
			if (failsTarget(i)) {

				// The stored level per game only rises on a failed threshold; passing all four
				// sets it to 4 below.
				if (GameData.getInstance().gameLevel[LoadingScreen.where-1] < i) {
					GameData.getInstance().gameLevel[LoadingScreen.where-1] = i;
				}
				currentLevel = i;

				// `i != 0` because failing the first threshold earns no weight cap. `reduceNumber`
				// shows the old weight and `newWeight` the capped one.
				if (i != 0
						&& GameData.getInstance().girlWeight > lbs[LoadingScreen.where-1][i - 1]) {
					overStage.reduceNumber.setNumber(GameData.getInstance().girlWeight);
					GameData.getInstance().girlWeight = lbs[LoadingScreen.where-1][i - 1];
					overStage.newWeight = GameData.getInstance().girlWeight;
				}
				break;
			}

			// This is reached only when no threshold failed, so the loop ends without a `break`
			// and the top grade and the last weight cap apply.
			if (i == target[LoadingScreen.where-1].length - 1) {
				GameData.getInstance().gameLevel[LoadingScreen.where-1] = 4;
				currentLevel = GameData.getInstance().gameLevel[LoadingScreen.where-1];

				if (GameData.getInstance().girlWeight > lbs[LoadingScreen.where-1][i]) {

					overStage.reduceNumber.setNumber(GameData.getInstance().girlWeight);
					GameData.getInstance().girlWeight = lbs[LoadingScreen.where-1][i];
					overStage.newWeight = GameData.getInstance().girlWeight;
				}
			}

		}

		GameData.getInstance().updateMaxLevel(LoadingScreen.where - 1, true);
	}

	/**
	 * Threshold i fails when the score is worse than it: above it for lower-is-better games, below
	 * it otherwise.
	 */
	protected boolean failsTarget(int i) {
		if(isSmallerGreateGame()){
			return number > target[LoadingScreen.where-1][i];
		}else{
			return number < target[LoadingScreen.where-1][i];
		}
		
	}

	/**
	 * The comparison is strict, so a tie with the best score is not a new record. The best score
	 * shown is whatever is stored after any update.
	 */
	protected void updateBsetScore() {
		if(isSmallerGreateGame()){
			if (GameData.getInstance().bestScore[LoadingScreen.where-1] > number) {
				setNewBsetScore();
			} else {
				overStage.isNewRecord = false;
			}	
		}else{
			if ( GameData.getInstance().bestScore[LoadingScreen.where-1]<number) {
				setNewBsetScore();
			} else {
				overStage.isNewRecord = false;
			}
		}
		
		
		Gdx.app.error(TAG, "GameData.getInstance().bestScore[LoadingScreen.where" +
				" "+GameData.getInstance().bestScore[LoadingScreen.where-1]);
		overStage.bestScoreRender.setNumber(GameData.getInstance().bestScore[LoadingScreen.where-1]);
	}

	protected void setNewBsetScore() {
		overStage.isNewRecord = true;
		GameData.getInstance().bestScore[LoadingScreen.where-1] = number;
		GameData.getInstance().updateBestScore();
	}

	/**
	 * The coach item shifts the score by 20% in the player's favour, once per round. For example,
	 * 12.3 becomes 14.76 when higher is better, or 9.84 when lower is better, and the result is
	 * not truncated again.
	 */
	protected void coachHelp() {
		if (isItem1Buy) {
			if(isSmallerGreateGame()){
				number = number - (number / 10 * 2);
			}else{
				number = number + (number / 10 * 2);
			}
			
			isItem1Buy = false;
			overStage.shouldHaveCoach = true;
		}
	}
	
	/**
	 * 
	 * @return true if is smaller to great game and false if is great game
	 */
	public boolean isSmallerGreateGame(){
		// Games 4 and 6 score lower-is-better. This flips the comparisons in failsTarget,
		// updateBsetScore and coachHelp.
		return (LoadingScreen.where==LoadingScreen.BARBELL||LoadingScreen.where==LoadingScreen.BOXSING);
	}

	@Override
	public void mRestart() {
		// The coach bonus is cleared first so a restarted round never inherits it.
		isItem1Buy = false;

		// When `reduceLife` reports no life left, the player is sent back to the main loading
		// screen instead of replaying.
		if (GameData.getInstance().reduceLife()) {
			level = 1;
			setGameLight();
			setGameUiLight();
			setGameData();
			if(helpStage!=null){
				helpStage.show();	
			}
			
		} else {
			LoadingScreen.where=LoadingScreen.MAIN;
			FitFatGame.m_instance.setScreen(new LoadingScreen());
		}
		
		try{
			Message msg = Platform.getHandler(DoodleGame._instance)
			.obtainMessage(6);
			Platform.getHandler(DoodleGame._instance).sendMessage(msg);
		}catch (Exception e) {}
	}

	/**
	 * Both the batch colour and each actor's colour are set, so actors and anything drawn directly
	 * through the batch darken together.
	 */
	public void setGameGray() {
		// mix the background screen for pause & fail
		if (gameStage != null) {
			gameStage.getSpriteBatch().setColor(Color.DARK_GRAY);
			for (Actor a : gameStage.getActors()) {
				a.setColor(Color.DARK_GRAY);
			}
		}
	}

	/**
	 * Plain white (1,1,1,1) restores untinted drawing after `setGameGray`.
	 */
	public void setGameLight() {
		// mix the background screen for pause & fail
		if (gameStage != null) {
			gameStage.getSpriteBatch().setColor(1, 1, 1, 1);
			for (Actor a : gameStage.getActors()) {
				a.setColor(1, 1, 1, 1);
			}
		}
	}

	public void setGameUiGray() {
		// mix the background screen for pause & fail
		if (uiStage != null) {
			uiStage.getSpriteBatch().setColor(Color.DARK_GRAY);
			for (Actor a : uiStage.getActors()) {
				a.setColor(Color.DARK_GRAY);
			}
		}
	}

	public void setGameUiLight() {
		// mix the background screen for pause & fail
		if (uiStage != null) {
			uiStage.getSpriteBatch().setColor(1, 1, 1, 1);
			for (Actor a : uiStage.getActors()) {
				a.setColor(1, 1, 1, 1);
			}
		}

	}

	abstract void checkGameOver();

	abstract void setGameData();

	protected abstract void initResource();

	abstract void initSprites();

	public abstract void initScoreUi();

	/**
	 * Handles only the BACK key, and always returns false, so other processors in the multiplexer
	 * still get the event.
	 */
	class BackInputProcess implements InputProcessor {

		@Override
		public boolean keyDown(int keycode) {
			if (keycode == Keys.BACK) {
				switch (status) {
				case RUNNING:
					mPause();
					break;
				case PAUSE:
					mContinue();
					break;
				case OVER:
					// In OVER, a back press first closes a full-screen platform view, then the
					// rate prompt, and only then leaves the screen, one step per press.
					if(Platform.isFullScreenSmallShowing()||Platform.isFullScreenShowing()){
						try{
							Platform.getHandler(DoodleGame._instance).sendEmptyMessage(16);
						}catch (Exception e) {}
						
						break;
					}
					if (rateStage != null && rateStage.isShow) {
						rateStage.isShow = false;
						break;
					}
					mQuit();
					break;
				case FAIL:
					// In FAIL only the small full-screen view is checked before quitting.
					if(Platform.isFullScreenSmallShowing()){
						try{
							Platform.getHandler(DoodleGame._instance).sendEmptyMessage(16);
						}catch (Exception e) {}
					}else{
						mQuit();		
					}
					break;
				}

			}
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
		public boolean touchDown(int screenX, int screenY, int pointer,
				int button) {
			return false;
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

	}

	/**
	 * Both time helpers assume `initUiStage` has already created `uiStage`.
	 */
	void addTime(float time) {
		uiStage.timeInGame.addTime(time);
	}

	void reduceTime(float time) {
		uiStage.timeInGame.reduceTime(time);
	}

	void updateLevel(float delta) {
	}

	abstract void updateRunning(float delta);

	public static final int FEATURE_VIEW_SHOW_NUMBER_LIMIT=3;
	/**
	 * A rate-the-app overlay on its own 480x800 stage. Its visibility is controlled by `isShow`,
	 * which `render` and the back handler read.
	 */
	class RateStage extends Stage {

		public boolean isShow;

		public RateStage() {
			super(480, 800, false);
			Image black = new Image(ResourceManager.getInstance().rateBlack);

			black.setSize(480, 800);
			// Claiming `touchDown` on the full-screen backdrop and the panel stops taps from
			// reaching the result overlay behind it.
			black.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					return true;
				}
			});
			addActor(black);

			Image bg = new Image(ResourceManager.getInstance().rateBg);
			bg.setPosition(240 - bg.getWidth() / 2,
					400 - bg.getHeight() / 2);

			bg.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					return true;
				}
			});
			addActor(bg);

			Image button = new Image(ResourceManager.getInstance().rateButton);

			button.setPosition(240 - button.getWidth() / 2,
					bg.getY() + 10);
			button.addListener(new ClickListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Starting an activity and showing a Toast are done on the Android UI thread
					// rather than the render thread.
					FitFatGame.m_instance.activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The prompt is hidden before the attempt, so it closes even if the
							// market link fails and the Toast is shown instead.
							isShow = false;
							try {
								FlurryHelper.rate();
								ResourceManager.getInstance().playButton();
								Intent intent = new Intent(
										Intent.ACTION_VIEW);
								String url = "market://details?id="
										+ FitFatGame.m_instance.activity
												.getPackageName();
								intent.setData(Uri.parse(url));
								FitFatGame.m_instance.activity
										.startActivity(intent);
							} catch (Exception e) {
								final Toast toast = Toast.makeText(
										FitFatGame.m_instance.activity
												.getBaseContext(),
										"Market Not Work", Toast.LENGTH_LONG);
								toast.show();
							}

						}
					});

					return true;
				}
			});
			addActor(button);

			Image back = new Image(ResourceManager.getInstance().rateBack);
			back.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					isShow = false;
					return true;
				}
			});
			// Centres the close button on the panel's top-right corner.
			back.setPosition(bg.getRight() - back.getWidth() / 2, bg.getTop()
					- back.getHeight() / 2);
			addActor(back);
		}

	}

	/**
	 * Null entries are allowed; `playSound` dequeues and skips them.
	 */
	public void addSound(Sound sound) {
		sounds.add(sound);
	}

	public void ClearSound() {
		sounds.clear();
	}

	public void initGlobalBackground() {
		background = new Background(
				ResourceManager.getInstance().gameBackground);
	}

	/**
	 * Frame time is accumulated, and at most one queued sound, the oldest, plays per interval. The
	 * timer only resets when a sound is taken, so after a quiet spell the first sound plays at
	 * once. With sound off, queued sounds are still dequeued and dropped.
	 */
	public void playSound() {
		soundPlayTime += Gdx.graphics.getDeltaTime();
		if (soundPlayTime >= soundIntervalTime) {
			if (sounds.size > 0) {
				soundPlayTime = 0;

				Sound sound = sounds.removeIndex(0);

				if (sound != null && GameData.getInstance().isSoundOn) {
					try {
						sound.play();
					} catch (Exception e) {

					}
				}
			}
		}
	}

}
