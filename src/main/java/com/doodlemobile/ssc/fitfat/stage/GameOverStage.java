/*
 * Shows the end-of-round result panel on a 480x800 stage and animates it over several frames. The
 * constructor builds every actor once and show(level) resets the shared state for each result; the
 * panel and buttons scale in first. act() then grows the progress bar, counts the shown score up
 * and, when a coach is requested, slides the coach in before a second count to the final value.
 * Star badges, particle bursts, a new-record badge and a weight countdown are triggered from
 * act(), and draw() renders the pooled particles after the actors.
 */
package com.doodlemobile.ssc.fitfat.stage;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.ssc.fitfat.item.MenuButton;
import com.doodlemobile.ssc.fitfat.item.ReStartButton;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.util.FlurryHelper;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.NumberRender;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;
import com.ssc.fitfat.DoodleGame;
import com.ssc.fitfat.FitFatGame;

public class GameOverStage extends Stage {
	public boolean shouldHaveCoach;
	/**
	 * Seconds that must pass between two one-unit steps of the weight countdown in act().
	 */
	float REDUCE_NUMBER_TIME_LIMIT = 0.18f;
	boolean isTimeToReduceWeightNumber = false; // 默认为false
	float reduceNumberTime;
	/**
	 * X positions of the four level markers; calculateLevelTarget overwrites them with positions
	 * along the progress bar for the current game.
	 */
	float[] levelX = { 10, 100, 200, 300 };
	Image[] upFabcsWord = new Image[4];
	float levelY = 500;
	int shownLevel;
	float coachPositionX = 292;
	/**
	 * Particle bursts that are still running; draw() returns each one to bombEffectPool and drops
	 * it once it completes.
	 */
	Array<ParticleEffectPool.PooledEffect> effects = new Array<ParticleEffectPool.PooledEffect>();
	final MIGameScreen screen;
	Image background, perfect, great, score;
	MenuButton quit;
	ReStartButton retry;
	Image levelBg;
	public NumberRender scoreRender;
	public NumberRender reduceNumber;
	public NumberRender bestScoreRender;
	StarBg[] starBgs;
	Image newRecord;
	public boolean isNewRecord;
	/**
	 * Fraction of the progress bar's width to fill, from 0 to 1; act() scales levelBg's X scale to
	 * it.
	 */
	float levelTarget = 0;
	/**
	 * 0 while the score counts toward the no-coach value, 1 once the coach phase has started in
	 * act().
	 */
	int step = 0;
	public int newWeight;
	float bigTime = 1.5f;

	String TAG = "OverUi";

	public GameOverStage(MIGameScreen gameScreen) {
		// Fixed 480x800 virtual viewport, so every setPosition below is in those units.
		super(480, 800, false);
		this.screen = gameScreen;

		background = new Image(
				ResourceManager.getInstance().gameoverUiBackground);
		background.setPosition(37, 252);
		addActor(background);
		perfect = new Image(ResourceManager.getInstance().gameoverPerfect);
		perfect.setPosition(57, 628);
		addActor(perfect);
		great = new Image(ResourceManager.getInstance().gameoverGreat);
		great.setPosition(57, 628);
		addActor(great);
		score = new Image(ResourceManager.getInstance().gameoverScore);
		score.setPosition(67, 330);
		addActor(score);
		quit = new MenuButton(screen,
				ResourceManager.getInstance().gameoverUiQuit);
		quit.setPosition(64, 210);
		addActor(quit);
		retry = new ReStartButton(screen,
				ResourceManager.getInstance().gameoverUiRetry);
		retry.setPosition(195, 210);
		addActor(retry);
		levelBg = new Image(ResourceManager.getInstance().gameoverLevel);
		// The bar is anchored at its left edge and starts at scale 0, so it grows rightwards as
		// act() raises its X scale toward levelTarget.
		levelBg.setPosition(240 - levelBg.getWidth()/2 - levelX[0], 540.5f);
		levelBg.setOrigin(0, levelBg.getHeight() / 2);
		levelBg.setScale(0);
		addActor(levelBg);
		scoreRender = new NumberRender(
				ResourceManager.getInstance().gameoverNumberN, true, 238, 432);
		scoreRender.setNumber(0);
		scoreRender.dotRegion = ResourceManager.getInstance().wMao;

		addActor(scoreRender);
		reduceNumber = new NumberRender(
				ResourceManager.getInstance().gameoverNumberN, false, 238, 332);
		reduceNumber.setNumber(0);

		addActor(reduceNumber);

		bestScoreRender = new NumberRender(
				ResourceManager.getInstance().gameoverNumberB, true, 238, 382);
		bestScoreRender.dotRegion = ResourceManager.getInstance().oMao;
		addActor(bestScoreRender);

		for (int i = 0; i < upFabcsWord.length; i++) {
			upFabcsWord[i] = new Image(
					ResourceManager.getInstance().gameoverA[i]);

			upFabcsWord[i].setPosition(levelX[i] - 25, levelY);

			addActor(upFabcsWord[i]);
		}

		starBgs = new StarBg[4];
		addStarBg(0);
		addStarBg(1);
		addStarBg(2);
		addStarBg(3);

		newRecord = new Image(ResourceManager.getInstance().gameoverNewrecord);
		newRecord.setPosition(250, 580);

		newRecord.setOrigin(newRecord.getWidth() / 2, newRecord.getHeight() / 2);
		newRecord.setVisible(false);
		addActor(newRecord);

		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal("particle/star.p"),
				Gdx.files.internal("particle"));
		// Pool holds 2 effects at first and keeps at most 4 free ones; one burst is obtained at
		// once and centred on the first star badge.
		bombEffectPool = new ParticleEffectPool(effect, 2, 4);
		ParticleEffectPool.PooledEffect effect2 = bombEffectPool.obtain();
		effect2.setPosition(starBgs[0].getX() + starBgs[0].getWidth() / 2,
				starBgs[0].getY() + starBgs[0].getHeight() / 2);
		effects.add(effect2);

		coach = new Image(ResourceManager.getInstance().gameoverCoach);

		// Parked off screen until startCoach moves it in.
		coach.setPosition(1000, 0);
		addActor(coach);

	}

	Image coach, next;
	ParticleEffectPool bombEffectPool;
	boolean coachComing;
	/**
	 * Teleports the coach to (-100, 600), makes it visible, slides it to coachPositionX over 0.5
	 * s, then fades it out over 4 s and hides it. act() waits for getX() to equal coachPositionX
	 * before starting the second count, and clearing shouldHaveCoach stops a second run.
	 */
	void startCoach() {
		coachComing = true;
		coach.addAction(Actions.sequence(Actions.moveTo(-100, 600),Actions.fadeIn(0),Actions.show(),Actions.moveTo(coachPositionX, 568f, 0.5f),Actions.fadeOut(4f),Actions.hide()));
		shouldHaveCoach = false;
	}

	/**
	 * Star badge whose background region is always drawn unrotated while the word region on top
	 * uses the actor's rotation; both are scaled about their centres.
	 */
	class StarBg extends Actor {

		TextureRegion word;
		TextureRegion region;

		public StarBg(TextureRegion region, TextureRegion word) {
			super();
			this.word = word;
			this.region = region;
			setSize(region.getRegionWidth(), region.getRegionHeight());

		}

		@Override
		public void act(float delta) {
			super.act(delta);

			// showStar clears this actor's actions and scales it from 3 down to 1, so the forever
			// rotateBy from addStarBg is gone; from scale 1 on, this turns the word 10 degrees per
			// second.
			if (getScaleX() == 1) {
				setRotation(getRotation() + 10 * Gdx.graphics.getDeltaTime());
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Drawn with rotation 0, so only the word layer below spins.
			batch.draw(region, getX(), getY(), region.getRegionWidth() / 2f,
					region.getRegionHeight() / 2f, region.getRegionWidth(),
					region.getRegionHeight(), getScaleX(), getScaleY(), 0);

			batch.draw(word, getX(), getY(), word.getRegionWidth() / 2f,
					word.getRegionHeight() / 2f, word.getRegionWidth(),
					word.getRegionHeight(), getScaleX(), getScaleY(),
					getRotation());
		}

	}

	void addStarBg(int index) {
		starBgs[index] = new StarBg(
				ResourceManager.getInstance().gameoverUiWordBg[index],
				ResourceManager.getInstance().gameoverUiBigWordRegions[index]);

		starBgs[index].setPosition(282, 314);
		starBgs[index].setVisible(false);
		starBgs[index].setOrigin(starBgs[index].getWidth() / 2,
				starBgs[index].getHeight() / 2);
		// Every badge is stacked at the same spot and hidden; showStar makes only the one for the
		// reached level visible.
		starBgs[index].addAction(Actions.forever(Actions.rotateBy(10, 0.5f)));
		addActor(starBgs[index]);
	}

	@Override
	public void draw() {
		super.draw();
		// Particle bursts are drawn only while the shown score equals the final (coach) result,
		// in a separate batch pass after the stage draw.
		if (currentAppearScore == getCoachTargetNumber()) {
			
			getSpriteBatch().begin();
			// Walks backwards so removeIndex(i) does not shift effects that have not yet been
			// drawn this frame.
			for (int i = effects.size - 1; i >= 0; i--) {
				ParticleEffectPool.PooledEffect effect = effects.get(i);
				effect.draw(getSpriteBatch(), Gdx.graphics.getDeltaTime());
				if (effect.isComplete()) {
					effect.free();
					effects.removeIndex(i);
				}
			}
			getSpriteBatch().end();
		}
	}

	float currentAppearScore = 0f;
	float totalScore = 0;

	/**
	 * Resets the counters, the step flag and the coach flag, then rebuilds the next button,
	 * restarts the scale-in animations and recomputes the bar target. Each call starts a new
	 * result from a shown score of 0.
	 */
	public void show(int level) {
		FlurryHelper.gameover(level);
		isTimeToReduceWeightNumber = false;
		totalScore = 0;
		step  = 0;
		coachComing = false;
		shownLevel = level;
		FlurryHelper.gameLevel(level);
		currentAppearScore = 0f;
		boolean appearNextLevelButton = false;
		// The next button needs a following game to exist and to be unlocked. A level of 4 always
		// qualifies; otherwise game 1 needs level 2 or more, and games 2 to 4 need level 3 or more
		// here and in every earlier game.
		if (LoadingScreen.where < GameData.GAME_NUMBER && GameData.getInstance().currentGameMaxIndex > LoadingScreen.where) {
				if (level == 4){
					appearNextLevelButton = true;
				}else if (LoadingScreen.where == 1 && level >= 2) {
					appearNextLevelButton = true;
				}else if (LoadingScreen.where == 2 && level >= 3 && GameData.getInstance().gameLevel[0] >= 3) {
					appearNextLevelButton = true;
				}else if (LoadingScreen.where == 3 && level >= 3 && GameData.getInstance().gameLevel[0] >= 3 && GameData.getInstance().gameLevel[1] >= 3) {
					appearNextLevelButton = true;
				}else if (LoadingScreen.where == 4 && level >= 3 && GameData.getInstance().gameLevel[0] >= 3 && GameData.getInstance().gameLevel[1] >= 3 && GameData.getInstance().gameLevel[2] >= 3) {
					appearNextLevelButton = true;
				}
		}
		
		// A next button from an earlier result goes; only this result's qualification counts.
		if (next != null) {
			next.remove();
		}
		if (appearNextLevelButton) {
			next = new Image(ResourceManager.getInstance().gameoverNext);
			next
					.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							// The game index is incremented before currentLevel is saved, so the
							// saved level is the new index.
							LoadingScreen.where++;

							FitFatGame.m_instance.setScreen(new LoadingScreen());
							GameData.getInstance().currentLevel = LoadingScreen.where;
							GameData.getInstance().saveCurrentLevel(true);
							Message msg2 = Platform.getHandler(
									DoodleGame._instance).obtainMessage(6);
							Platform.getHandler(DoodleGame._instance)
									.sendMessage(msg2);
						}
					});
			next.setPosition(337, 210);
			addActor(next);
		}

		// Bottom-centre origins make the panel and buttons grow upward from their base. act() does
		// nothing until the panel's scale reaches 1, about 0.2 s after show().
		background.setOrigin(background.getWidth() / 2, 0);
		background.clearActions();
		background.addAction(getBigScale(0.2f));
		retry.setOrigin(retry.getWidth() / 2, 0);
		retry.clearActions();
		retry.addAction(getBigScale(0.2f));
		quit.setOrigin(quit.getWidth() / 2, 0);
		quit.clearActions();
		quit.addAction(getBigScale(0.2f));
		newRecord.setScale(2);
		newRecord.setVisible(false);
		// Level 4 gets the perfect banner; any other level gets the great banner.
		perfect.setVisible(shownLevel == 4);
		great.setVisible(shownLevel != 4);
		levelBg.setScaleX(0);
		levelBg.clearActions();
		scoreRender.setNumber(0);
		calculateLevelTarget();
		for (int i = 0; i < starBgs.length; i++) {
			starBgs[i].clearActions();
			starBgs[i].setVisible(false);
		}
	}

	/**
	 * Maps the values in this game's target row onto the bar width. In a normal game a value v
	 * sits at v / target[3]: with a row of {10, 20, 30, 40} and a 200-wide bar, marker 1 lands 100
	 * past the bar's left edge. When isSmallerGreateGame is true the scale is reversed, so lower
	 * values sit further right.
	 */
	protected void calculateLevelTarget() {
		
		if (screen.isSmallerGreateGame()) {
			// Reversed range is t0 - t3 plus the gap t0 - t1. With a row of {50, 40, 30, 20} this
			// is 30 + 10 = 40, and a value v maps to (60 - v) / 40, so 20 gives 1 and 50 gives
			// 0.25.
			totalScore = screen.target[LoadingScreen.where - 1][0] - screen.target[LoadingScreen.where - 1][3] + (screen.target[LoadingScreen.where - 1][0] - screen.target[LoadingScreen.where - 1][1]);
		}else{
			totalScore = screen.target[LoadingScreen.where - 1][3];
		}
		for (int i = 0; i < 4; i++) {
			if (screen.isSmallerGreateGame()) {
				levelX[i] = levelBg.getX()+ (levelBg.getWidth() * (
					(( screen.target[LoadingScreen.where - 1][0] + (screen.target[LoadingScreen.where - 1][0] - screen.target[LoadingScreen.where - 1][1]) - screen.target[LoadingScreen.where - 1][i]))
					/
					totalScore));
			}else{
				levelX[i] = levelBg.getX()+ (levelBg.getWidth() * 
						(screen.target[LoadingScreen.where - 1][i] / totalScore));
			}
		}
		for (int i = 0; i < upFabcsWord.length; i++) {
			upFabcsWord[i].setPosition(levelX[i] - 12.5f, levelY);
		}
		if (screen.isSmallerGreateGame()) {
			levelTarget = (
					( screen.target[LoadingScreen.where - 1][0] + (screen.target[LoadingScreen.where - 1][0] - screen.target[LoadingScreen.where - 1][1]) - getBigNumber())
					/
					totalScore);
		}else{
			levelTarget = (getSmallNumber()
					/ 
					totalScore);
		}
		// Caps the fill at 1 so a result beyond the last target cannot stretch the bar past its
		// full width.
		if (levelTarget > 1) {
			levelTarget = 1;
		}
	}
	/**
	 * Larger of the player's own result and the result without coach help.
	 */
	protected float getBigNumber() {
			return screen.number > screen.noCoachHelpNumber  ?
					screen.number : screen.noCoachHelpNumber;
	}
	
	/**
	 * The value the first count aims at: the smaller of the two results when isSmallerGreateGame
	 * is false, the larger when it is true.
	 */
	float getNoCoachTargetNumber() {
		return screen.isSmallerGreateGame() ?  getBigNumber() : getSmallNumber();
	}
	
	/**
	 * The value the second count aims at: the opposite one of the two results from
	 * getNoCoachTargetNumber.
	 */
	float getCoachTargetNumber() {
		return screen.isSmallerGreateGame() ? getSmallNumber() : getBigNumber();
	}
	
	protected float getSmallNumber() {
		return screen.noCoachHelpNumber > screen.number  ?
				screen.number : screen.noCoachHelpNumber;
	}
	

	@Override
	public void act(float delta) {
		super.act(delta);

		if (background.getScaleX() == 1) {

			// Starts the bar growth once, on the first frame after the panel has scaled in, over
			// bigTime / 2 = 0.75 s.
			if (currentAppearScore == 0 && levelBg.getActions().size == 0) {

				levelBg.clearActions();
				levelBg.setOriginX(0);
				levelBg.addAction(Actions.scaleTo(levelTarget, 1, bigTime / 2));
			}

			// First phase: counts up by at most 2 per frame toward the result without coach help.
			if (currentAppearScore < getNoCoachTargetNumber()
					&& step == 0) {
				float diff = screen.noCoachHelpNumber - currentAppearScore;

				updateScore(diff);

				// Stars and the weight countdown fire here only when both results are equal, so no
				// coach phase will follow.
				if (currentAppearScore == screen.noCoachHelpNumber
						&& screen.noCoachHelpNumber == screen.number) {

					showStar();

					if (getNoCoachTargetNumber() == getCoachTargetNumber()) {
						isTimeToReduceWeightNumber = true;
					}

					if (!GameData.getInstance().addFree) {

						Message msg2 = Platform.getHandler(DoodleGame._instance)
								.obtainMessage(5);
						Platform.getHandler(DoodleGame._instance).sendMessage(
								msg2);
					}
				}

				// The new-record badge appears once and shrinks from scale 2 to 1 over one second.
				if (isNewRecord && !newRecord.isVisible()) {

					newRecord.setVisible(true);
					newRecord.addAction(Actions.scaleTo(1, 1, 1));
				}

			} else if (currentAppearScore != getCoachTargetNumber()
					&& screen.number != screen.noCoachHelpNumber) {
				// Second phase: the two results differ and the final value has not been reached
				// yet.
				step = 1;

				if (!coachComing && shouldHaveCoach) {
					startCoach();
				}

				// The coach's X equals coachPositionX only once its 0.5 s slide has finished, and
				// it stays there while fading.
				if (coach.getX() == coachPositionX) {
					levelBg.clearActions();
					if (screen.isSmallerGreateGame()) {
						levelTarget = (
								(screen.target[LoadingScreen.where - 1][0] + (screen.target[LoadingScreen.where - 1][0] - screen.target[LoadingScreen.where - 1][1]) - getSmallNumber())
								/ 
								totalScore);
					}else{
						levelTarget = (getBigNumber()
								/ 
								totalScore);
					}
					if (levelTarget > 1) {
						levelTarget = 1;
					}
					// Regrows the bar to the coach result over the full bigTime of 1.5 s.
					levelBg.addAction(Actions.scaleTo(levelTarget, 1, bigTime));
					float diff = screen.number  - currentAppearScore;
					updateScore(diff);
					showStar();
					isTimeToReduceWeightNumber = true;
				}

				
			}

			// Lowers the shown weight by 1 each time more than 0.18 s has built up; going from 60
			// to 57 takes three steps, a little over 0.54 s.
			if (isTimeToReduceWeightNumber && (reduceNumber.number > newWeight)) {
				reduceNumberTime += Gdx.graphics.getDeltaTime();
				if (reduceNumberTime > REDUCE_NUMBER_TIME_LIMIT) {
					reduceNumberTime = 0;
					reduceNumber
							.setNumber(reduceNumber.number - 1);
				}
				if (reduceNumber.number == newWeight) {
					isTimeToReduceWeightNumber = false;
				}
			}

		}

	}

	/**
	 * Moves the shown score toward its target by at most 2 per call. A diff of 5 adds 2 and a diff
	 * of 1.5 adds 1.5, so a large gap takes several frames.
	 */
	private void updateScore(float diff) {
		if (diff > 0) {
			if (diff > 2) {
				currentAppearScore += 2;
			} else {
				currentAppearScore += diff;
			}
		} else {
			if (diff < -2) {
				currentAppearScore += -2;
			} else {
				currentAppearScore += diff;
			}
		}

		scoreRender.setNumber(currentAppearScore);

		// In a game where smaller is better, a falling count pulls the best value down; in all
		// other cases the best value only rises to match.
		if (screen.isSmallerGreateGame() && diff < 0) {
			if (bestScoreRender.number > currentAppearScore) {
				bestScoreRender.setNumber(currentAppearScore);
			}

		} else {
			if (bestScoreRender.number < currentAppearScore) {
				bestScoreRender.setNumber(currentAppearScore);
			}
		}
	}

	/**
	 * Adds a particle burst centred on the badges, and shows and scales in only the badge for
	 * shownLevel: level 1 uses index 0 and level 4 uses index 3.
	 */
	void showStar() {
		ParticleEffectPool.PooledEffect effect2 = bombEffectPool.obtain();
		effect2.setPosition(starBgs[0].getX() + starBgs[0].getWidth() / 2,
				starBgs[0].getY() + starBgs[0].getHeight() / 2);
		effects.add(effect2);
		int starAppearIndex = shownLevel - 1;
		for (int i = 0; i < starBgs.length; i++) {
			starBgs[i].setVisible((i == starAppearIndex));
			if (i == starAppearIndex) {
				starBgs[i].clearActions();
				starBgs[i].setScale(3f);
				starBgs[i].addAction(getBigScale(0.3f));
			}
		}
	}

	/**
	 * Scales an actor back to full size over the given seconds; show() and showStar use it for
	 * their scale-in effects.
	 */
	Action getBigScale(float time) {
		return Actions.scaleTo(1, 1, time);
	}

}
