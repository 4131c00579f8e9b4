/*
 * Builds the 480x800 main menu, where each button slides in from a screen edge over moveTime and
 * only gets its listener from a run action at the end of that slide, so taps during the intro do
 * nothing. Most handlers first check TouchableTimer.isCanTouch. Play and option ask MainScreen to
 * change status. Eat either spends a food ticket and switches to LoadingScreen, or, with no
 * tickets, shows a hidden popup made of foodGameBg, foodZero, foodOk and one of two words, which
 * foodOk or dismisFoodBg hides again. The sale button and its countdown are only added while
 * calulateSaleTime() is above zero.
 */
package com.doodlemobile.ssc.fitfat.stage;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.ssc.fitfat.item.SaleTime;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.FlurryHelper;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.NumberRender;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;
import com.doodlemobile.ssc.fitfat.util.TouchableTimer;
import com.ssc.fitfat.DoodleGame;
import com.ssc.fitfat.FitFatGame;

public class MainStage extends Stage {
	float playTargetX = 103;
	/**
	 * Evaluates to 800 - 508 - 80 = 212, the y that the play image is set to below.
	 */
	float playTargety = 800 - 508 - 80;
	float moreGameX = playTargetX;
	float moreGameY = 94;
	/**
	 * Overwritten in the constructor before any action is built, so this initial value never
	 * reaches an action.
	 */
	float moveTime = 0.4f;
	/**
	 * Evaluates to 121, the girl's resting x after her slide from the right edge.
	 */
	float girlX = 368 - 247;
	float wordX = 40;
	float wordY = 546;
	Image boy;
	Image girl;
	Eye eye;
	Image word;
	public NumberRender eatNumberRender;
	/**
	 * Stays null when calulateSaleTime() is not above zero, because the sale block is skipped.
	 */
	public Image sale;
	/**
	 * Created only in the sale block, so it is null whenever sale is.
	 */
	SaleTime time;
	public Image foodGameBg;
	Image foodZero;
	Image foodOk;
	Image foodWord1;
	Image foodWord2;
	Image eatBlack;
	Image eatLight;

	public MainStage(final MainScreen mainScreen) {
		super(480, 800, false);
		// Runs before the first ResourceManager region is read by the images below.
		ResourceManager.getInstance().initMainStage();
		// The main page plays the 0.4s slide-in. Any other status uses a zero duration, so every actor
		// snaps straight to its final spot.
		if (MainScreen.status == MainScreen.MAIN)
			moveTime = 0.4f;
		else
			moveTime = 0;

		// boy
		boy = new Image(ResourceManager.getInstance().mainScreenBoy);
		// The instant moveTo parks the boy just off the left edge at x = -width, then the timed
		// moveTo slides him to x = 0; with moveTime 0 he lands there on the first act.
		boy.addAction(sequence(moveTo(-boy.getWidth(), 182),
				moveTo(0, 182, moveTime)));
		addActor(boy);
		// girl
		girl = new Image(ResourceManager.getInstance().mainScreenGirl);
		girl.addAction(sequence(moveTo(480, 0),
				moveTo(girlX, 0, moveTime)));
		addActor(girl);
		eye = new Eye();
		// Hidden until play's slide ends, so the eye animation does not appear before the figures
		// are in place.
		eye.setVisible(false);
		addActor(eye);

		word = new Image(ResourceManager.getInstance().mainScreenWord);
		word.addAction(sequence(moveTo(-word.getWidth(), wordY),
				moveTo(wordX, wordY, moveTime)));
		addActor(word);

		// play
		final Image play = new Image(ResourceManager.getInstance().mainScreenPlay);
		play.addAction(sequence(moveTo(-play.getWidth(), playTargety),
				moveTo(playTargetX, playTargety, moveTime),
				run(new Runnable() {

					@Override
					public void run() {
						eye.setVisible(true);
						play.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x,
									float y) {
								if (TouchableTimer.isCanTouch()) {
									mainScreen.changeStatus(MainScreen.MODE);
								}
							}
						});
					}
				})));
		// The instant first moveTo in the sequence replaces this position on the first act, so
		// this only holds until then.
		play.setPosition(91, 212);
		play.setOrigin(play.getWidth() / 2f, play.getHeight() / 2f);

		addActor(play);
		// rate
		final Image rate = new Image(ResourceManager.getInstance().mainRate);
		// 800 - 26 - 60 = 714, the same y the slide starts from and ends on.
		rate.setPosition(403, 800 - 26 - 60);
		rate.addAction(sequence(moveTo(480, 800 - 26 - 60),
				moveTo(403, 800 - 26 - 60, moveTime), run(new Runnable() {

					@Override
					public void run() {
						rate.addListener(new ClickListener() {
							@Override
							public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
								if (TouchableTimer.isCanTouch()) {
									// The Intent and Toast are Android UI calls, so they are
									// posted to the activity's UI thread rather than run on the
									// render thread that delivers scene2d events.
									FitFatGame.m_instance.activity
											.runOnUiThread(new Runnable() {
												public void run() {
													FlurryHelper.rate();
													ResourceManager
															.getInstance()
															.playButton();
													Intent goToMarket = new Intent(
															Intent.ACTION_VIEW);
													String url = "market://details?id="
															+ FitFatGame.m_instance.activity
																	.getPackageName();
													goToMarket.setData(Uri
															.parse(url));
													// With no app able to open a market: URI,
													// startActivity throws, and the catch falls back to
													// a long toast instead of crashing.
													try {
														FitFatGame.m_instance.activity.startActivity(goToMarket);
													} catch (Exception e) {
														Toast toast = Toast
																.makeText(
																		FitFatGame.m_instance.activity
																				.getBaseContext(),
																		"Market Not Work",
																		Toast.LENGTH_LONG);
														toast.show();
													}
												}
											});
								}
								return true;
							}
						});
					}
				})));
		addActor(rate);
		// option
		final Image option = new Image(ResourceManager.getInstance().mainOption);
		// Starts at y = 6 but ends at y = 95, so the option button moves diagonally as well as
		// sideways.
		option.addAction(sequence(moveTo(-option.getWidth(), 6),
				moveTo(6, 95, moveTime), run(new Runnable() {

					@Override
					public void run() {
						option.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x,
									float y) {
								if (TouchableTimer.isCanTouch()) {
									ResourceManager.getInstance().playButton();
									mainScreen.changeStatus(MainScreen.SET);
								}
							}
						});
					}
				})));
		addActor(option);

		eatBlack = new Image(ResourceManager.getInstance().highBlack);
		eatBlack.setPosition(342, 70);
		eatBlack.setVisible(false);
		addActor(eatBlack);
		final Image eat = new Image(ResourceManager.getInstance().modeEat);
		// Slides from x = 480, off the right edge, to 480 - 88 = 392.
		eat.addAction(sequence(moveTo(480, 100), moveTo(
				480 - 88, 100, moveTime), run(new Runnable() {

			@Override
			public void run() {
				eatBlack.setVisible(true);
				// Centres eatBlack on eat by matching centres: eat x + eat width/2 - eatBlack
				// width/2, and the same for y.
				eatBlack.setPosition(eat.getX() + eat.getWidth() / 2f
						- eatBlack.getWidth() / 2f, eat.getY()
						+ eat.getHeight() / 2f - eatBlack.getHeight() / 2f);
				// eatLight is assigned further down the constructor, after this runnable is
				// created; it is safe here because the run action only fires during act, after the
				// constructor has returned.
				eatLight.setVisible(true);
				// eatLight is added after eat, so it lies on top; disabling touch lets taps fall
				// through the spinning light to eat.
				eatLight.setTouchable(Touchable.disabled);
				eatLight.setPosition(eat.getX() + eat.getWidth() / 2f
						- eatLight.getWidth() / 2f, eat.getY()
						+ eat.getHeight() / 2f - eatLight.getHeight() / 2f);
				eat.addListener(new ClickListener() {
					@Override
					public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
						if (TouchableTimer.isCanTouch()) {
							Gdx.app.error("MainStage", " food number="
									+ GameData.getInstance().foodTicketNumber);
							if (GameData.getInstance().foodTicketNumber > 0) {
								// Clearing the input processor stops any further taps from
								// reaching the stage while the screen change is under way.
								Gdx.input.setInputProcessor(null);
								ResourceManager.getInstance().playButton();

								// Set before the LoadingScreen is built so the new screen sees
								// FOOD.
								LoadingScreen.where = LoadingScreen.FOOD;
								FlurryHelper.logFood();
								// One ticket is consumed before the loading screen (where = FOOD)
								// starts.
								GameData.getInstance().updateFoodTicketNumber(
										-1, true);
								FitFatGame.m_instance
										.setScreen(new LoadingScreen());
								try {
									// Sends message codes 6, 1 and 16 to the Platform handler; any
									// failure is swallowed because the screen switch has already
									// happened.
									Platform.getHandler(DoodleGame._instance)
											.sendEmptyMessage(6);
									Platform.getHandler(DoodleGame._instance)
											.sendEmptyMessage(1);
									Platform.getHandler(DoodleGame._instance)
											.sendEmptyMessage(16);
								} catch (Exception e) {

								}
							} else {
								// With no tickets the popup is shown instead, and one of the two
								// words is picked below.
								foodGameBg.setVisible(true);
								foodZero.setVisible(true);
								foodOk.setVisible(true);
								ConnectivityManager connectivityManager = (ConnectivityManager) DoodleGame._instance
										.getSystemService(Context.CONNECTIVITY_SERVICE);
								NetworkInfo activeNetworkInfo = connectivityManager
										.getActiveNetworkInfo();
								// word2 is shown only when an active network is available and
								// Platform.isFullScreenSmallIsReady() is true; otherwise word1 is
								// shown.
								if (activeNetworkInfo != null
										&& activeNetworkInfo.isAvailable()
										&& Platform.isFullScreenSmallIsReady()) {
									foodWord2.setVisible(true);
								} else {
									foodWord1.setVisible(true);
								}
							}
						}
						return true;
					}
				});
			}

		})));
		addActor(eat);
		eatLight = new Image(ResourceManager.getInstance().highLight);
		eatLight.setPosition(392, 100);
		eatLight.setOrigin(eatLight.getWidth() / 2, eatLight.getHeight() / 2);
		// With the origin at its centre, the light spins in place at 30 degrees per second for
		// good; it stays hidden until eat's slide ends.
		eatLight.addAction(Actions.repeat(RepeatAction.FOREVER,
				Actions.rotateBy(30, 1)));
		eatLight.setVisible(false);
		addActor(eatLight);

		// Placed at (451, 104) over the eat button and given the ticket count once, when the stage
		// is built.
		eatNumberRender = new NumberRender(
				ResourceManager.getInstance().mainSaleNumber, false, 480 - 29,
				100 + 4);
		eatNumberRender.setNumber(GameData.getInstance().foodTicketNumber);
		addActor(eatNumberRender);
		// sale
		if (GameData.getInstance().calulateSaleTime() > 0) {
			sale = new Image(ResourceManager.getInstance().mainSale);
			// Only a short slide, from x = 0 to 8, at y = 351.
			sale.addAction(sequence(moveTo(0, 351), moveTo(8, 351, moveTime),
					run(new Runnable() {

						@Override
						public void run() {
							sale.addListener(new ClickListener() {
								@Override
								public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
									// Unlike the other buttons there is no TouchableTimer check;
									// the tap flags the sale as shown and hands input to
									// MainScreen.setSaleInput.
									mainScreen.isSaleShow = true;
									mainScreen.setSaleInput();
									return true;
								}
							});
						}
					})));
			addActor(sale);
			time = new SaleTime(
					ResourceManager.getInstance().mainSaleNumber,
					ResourceManager.getInstance().mainSaleMao);
			time.setTimePosition(6, 28, 46, 60, 81, 103, 113, 134, 360);
			addActor(time);
		}
		final Image more = new Image(ResourceManager.getInstance().mainScreenMoregame);
		more.addAction(sequence(moveTo(-more.getWidth(), moreGameY),
				moveTo(moreGameX, moreGameY, moveTime), run(new Runnable() {
					@Override
					public void run() {
						more.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x,
									float y) {
								if (TouchableTimer.isCanTouch()) {
									ResourceManager.getInstance().playButton();
									try {
										// Message code 2 goes to the Platform handler; any
										// exception is ignored, so the tap just plays the button
										// sound.
										Platform.getHandler(
												FitFatGame.m_instance.activity)
												.sendEmptyMessage(2);
									} catch (Exception e) {

									}
								}
							}
						});
					}
				})));
		addActor(more);

		// foods
		foodGameBg = new Image(ResourceManager.getInstance().dayBg);
		// Centred on (240, 480), the middle of the 480x800 stage.
		foodGameBg
				.setPosition(240 - foodGameBg.getWidth() / 2, 480 - foodGameBg
						.getHeight() / 2);
		foodGameBg.setVisible(false);
		addActor(foodGameBg);

		// Uses the first region of mainSaleNumber, drawn just right of and above the popup centre.
		foodZero = new Image(ResourceManager.getInstance().mainSaleNumber[0]);
		foodZero.setPosition(240 + 12, 480 + 72);
		foodZero.setVisible(false);
		addActor(foodZero);

		foodOk = new Image(ResourceManager.getInstance().ok);
		foodOk.setPosition(240 - foodOk.getWidth() / 2, 240);
		foodOk.setVisible(false);
		foodOk.addListener(new ClickListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				// Hides every popup part, including both words whichever one was shown, then logs
				// the click.
				foodGameBg.setVisible(false);
				foodZero.setVisible(false);
				foodOk.setVisible(false);
				foodWord1.setVisible(false);
				foodWord2.setVisible(false);

				FlurryHelper.clickFood();

				return true;
			}
		});
		addActor(foodOk);

		// The two words sit at different heights: word1 at y 340 and word2 at y 400, both centred
		// horizontally.
		foodWord1 = new Image(ResourceManager.getInstance().word1);
		foodWord1.setPosition(240 - foodWord1.getWidth() / 2, 340);
		foodWord1.setVisible(false);
		addActor(foodWord1);

		foodWord2 = new Image(ResourceManager.getInstance().word2);
		foodWord2.setPosition(240 - foodWord2.getWidth() / 2, 400);
		foodWord2.setVisible(false);
		addActor(foodWord2);
	}

	/**
	 * Plays the looping mainEye animation at the fixed point (297, 386), 0.4s per frame, ignoring
	 * the actor's own position; stateTime only grows while the actor is acted on.
	 */
	class Eye extends Actor {
		float stateTime;

		Animation animation = new Animation(0.4f, ResourceManager.getInstance().mainEye);

		public Eye (){
		}

		@Override
		public void draw (SpriteBatch batch, float parentAlpha) {
			batch.draw(animation.getKeyFrame(stateTime, true), 297, 386);
		}

		@Override
		public void act (float delta) {
			super.act(delta);
			stateTime += delta;

		}
	}

	/**
	 * Hides the same popup parts as the foodOk handler, but without logging the click.
	 */
	public void dismisFoodBg() {
		foodGameBg.setVisible(false);
		foodOk.setVisible(false);
		foodWord1.setVisible(false);
		foodWord2.setVisible(false);
		foodZero.setVisible(false);
	
	}
}
