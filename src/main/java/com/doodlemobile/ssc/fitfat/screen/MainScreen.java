/*
 * Runs the menu screen of the game, holding four sliding pages (settings, main, mode and game
 * select) indexed by the static status value, plus login reward, sale, store and quit overlays
 * drawn on top of them. Only the current page sits at x=0; the others wait off-screen at plus or
 * minus 480 and slide in through changeStatus, which calls dismiss and then setShow. One
 * InputMultiplexer is shared: each overlay or page swap clears it and refills it with the active
 * stage and the back-key handler, and input is switched off while a slide runs. Platform messages
 * are sent inside try blocks whose failures are ignored.
 */
package com.doodlemobile.ssc.fitfat.screen;

import android.graphics.Rect;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.ssc.fitfat.item.Black;
import com.doodlemobile.ssc.fitfat.stage.FitFatStore;
import com.doodlemobile.ssc.fitfat.stage.GameSelectStage;
import com.doodlemobile.ssc.fitfat.stage.MainStage;
import com.doodlemobile.ssc.fitfat.stage.ModeStage;
import com.doodlemobile.ssc.fitfat.stage.SaleStage;
import com.doodlemobile.ssc.fitfat.stage.SetStage;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.NumberRender;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;
import com.doodlemobile.ssc.fitfat.util.TouchableTimer;
import com.ssc.fitfat.DoodleGame;
import com.ssc.fitfat.FitFatGame;

public class MainScreen implements Screen {
	public MainStage mainStage;
	public ModeStage modeStage;
	public SetStage setStage;
	public SaleStage saleStage;
	public QuitStage quitStage;
	public GameSelectStage gameSelectStage;
	/**
	 * Static, so it outlives this screen and a new MainScreen opens on the last page shown; it is
	 * also the index into stages.
	 */
	public static int status = 1;

	public boolean isLoginShow;
	public boolean isQuitShow;
	public boolean isSaleShow;

	public static final int MAIN = 1;
	public static final int MODE = 2;
	public static final int SELECT = 3;
	public static final int SET = 0;

	/**
	 * Filled so that stages[status] is the current page; the array index doubles as each page's
	 * left-to-right order when sliding.
	 */
	Stage[] stages = new Stage[4];

	Login login;

	float CHANGE_TIME = 0.1f;

	static final String TAG = "MainScreen";

	Stage stage;

	public FitFatStore store;

	/**
	 * Five x,y pairs, one per login day image, read two at a time by Login.
	 */
	float[] loginDayPosition = { 33, 364, 175, 364, 317, 364, 104, 208, 246,
			208 };

	MyInputProcessor myInputProcessor;
	InputMultiplexer inputMultiplexer;

	public MainScreen() {
		ResourceManager.getInstance().initStore();

		ResourceManager.getInstance().initMusic();
		ResourceManager.getInstance().playMainMusic();

		stage = new Stage(480, 800, false);

		mainStage = new MainStage(this);
		modeStage = new ModeStage(this);
		setStage = new SetStage(this);
		saleStage = new SaleStage(this);
		quitStage = new QuitStage(this);
		stage.addActor(new Image(ResourceManager.getInstance().mainScreenBackground));

		gameSelectStage = new GameSelectStage(this);

		stages[SET] = setStage;
		stages[MAIN] = mainStage;
		stages[MODE] = modeStage;
		stages[SELECT] = gameSelectStage;

		store = new FitFatStore(this);

		myInputProcessor = new MyInputProcessor();
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(myInputProcessor);

		// The current page gets input and stays in place; every other page is moved off-screen
		// without animation.
		for (int i = 0; i < stages.length; i++) {

			if (i == status) {
				if (status == MAIN) {

					// When a login gift is due, the Login overlay takes input in place of the main
					// page until handleLoginTouch swaps it back.
					if (GameData.getInstance().checkLoginGift()) {
						isLoginShow = true;
						login = new Login();
						inputMultiplexer.addProcessor(login);
					} else {
						inputMultiplexer.addProcessor(stages[i]);
						isLoginShow = false;
					}

					if(!GameData.getInstance().addFree){
						try {
							Message.obtain(
									Platform.getHandler(DoodleGame._instance),
									5,
									14, 12, new Rect(0, 700, 480, 800)).sendToTarget();
						} catch (Exception e) {}
					}
				} else {

					inputMultiplexer.addProcessor(stages[i]);
				}
			} else {

				// Called while status still holds the starting page, so pages with a higher index
				// go right and lower ones go left.
				dismissQuick(stages[i], i);
			}
		}

		Gdx.input.setInputProcessor(inputMultiplexer);

		// The sale overlay opens only on the main page, only when no login overlay is up, and only
		// while isTimeLimitSaleHaveShow is false.
		if (!isLoginShow && GameData.getInstance().calulateSaleTime() > 0
				&& status == 1) {

			if (GameData.getInstance().isTimeLimitSaleHaveShow == false) {
				isSaleShow = true;
				setSaleInput();
				GameData.getInstance().updateTimeLimitSale();
			}

		}

	}

	/**
	 * Input goes off here and comes back only when setShow's slide ends, so no touch or back key
	 * lands mid-slide. The stage moves to i*480 over 0.2 s; changeStatus passes old index minus
	 * new, so MAIN to MODE gives -1 and the main page leaves to x=-480.
	 */
	public void dismiss(final Stage stage, int i) {
		Gdx.input.setInputProcessor(null);

		stage.addAction(Actions.moveTo(i * 480, 0, 0.2f));
	}

	public void dismissQuick(final Stage stage, int i) {
		// Hide, move and show are zero-length actions that all apply on the stage's next act, so
		// the page jumps off-screen without a visible slide.
		stage.addAction(Actions.hide());
		if (i > status) {
			stage.addAction(Actions.moveTo(480, 0));
		} else {
			stage.addAction(Actions.moveTo(-480, 0));
		}
		stage.addAction(Actions.show());

	}

	/**
	 * Slides the page to x=0 over 0.2 s, then rebuilds the multiplexer with the back-key handler
	 * first and the page second and re-enables input.
	 */
	public void setShow(final Stage stage) {

		stage.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.2f), Actions
				.run(new Runnable() {

					@Override
					public void run() {
						inputMultiplexer.clear();
						inputMultiplexer.addProcessor(myInputProcessor);
						inputMultiplexer.addProcessor(stage);
						Gdx.input.setInputProcessor(inputMultiplexer);

					}
				})));
	}

	void handleLoginTouch() {
		isLoginShow = false;
		setMainInput();
	}

	void handleSaleTouchBack() {
		isSaleShow = false;
		setMainInput();
	}

	/**
	 * InputMultiplexer offers each event to processors in the order added until one returns true;
	 * MyInputProcessor returns true only for the back key.
	 */
	public void setMainInput() {
		inputMultiplexer.clear();
		inputMultiplexer.addProcessor(mainStage);
		inputMultiplexer.addProcessor(myInputProcessor);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	public void setSaleInput() {
		inputMultiplexer.clear();
		inputMultiplexer.addProcessor(saleStage);
		inputMultiplexer.addProcessor(myInputProcessor);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	public void setLoginInput() {
		inputMultiplexer.clear();
		inputMultiplexer.addProcessor(login);
		inputMultiplexer.addProcessor(myInputProcessor);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	public void setSaleDismiss() {
		isSaleShow = false;
	}

	/**
	 * The SELECT page sends one platform message and every other page sends another with a
	 * rectangle; both are skipped on failure.
	 */
	public void changeStatus(int newStatus) {
		if(newStatus == SELECT){
			try {
				Platform.getHandler(DoodleGame._instance).sendEmptyMessage(6);
			} catch (Exception e) {
			}
		}else{
			
			if(!GameData.getInstance().addFree){
			try {
				Message.obtain(
						Platform.getHandler(DoodleGame._instance),
						5,
						14, 12, new Rect(0, 700, 480, 800)).sendToTarget();
			} catch (Exception e) {}
			}
		}
		// dismiss must run before status is updated, since it needs the old page and the old index
		// to pick the slide direction.
		dismiss(stages[status], status - newStatus);
		status = newStatus;
		setShow(stages[status]);

	}

	@Override
	public void render(float delta) {
		// The shared background stage is not drawn while the store or login overlay is showing.
		if (!store.isShow && !isLoginShow) {
			stage.act();
			stage.draw();
		}

		// The food ticket count is copied into the main page every frame, so changes elsewhere
		// show up without a separate call.
		mainStage.eatNumberRender
				.setNumber(GameData.getInstance().foodTicketNumber);
		// Every page is acted and drawn each frame; off-screen pages fall outside the 480-wide
		// view. Overlays come after the pages so they are drawn on top.
		mainStage.act();
		mainStage.draw();
		modeStage.act();
		modeStage.draw();

		setStage.act();
		setStage.draw();

		modeStage.act();
		modeStage.draw();

		gameSelectStage.act();
		gameSelectStage.draw();

		if (isLoginShow) {
			login.act();
			login.draw();
		}

		if (isSaleShow) {
			saleStage.act();
			saleStage.draw();
		}

		if (store.isShow) {
			store.act();
			store.draw();
		}

		if (isQuitShow) {

			quitStage.act();
			quitStage.draw();
			
			if(Platform.isFullScreenSmallShowing()){
			}
			
		}

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	/**
	 * Catches only the back key and returns false for all else, so touches always reach the stage
	 * after it in the multiplexer.
	 */
	class MyInputProcessor implements InputProcessor {

		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			// The back key steps one level back: SET and MODE go to MAIN, SELECT goes to MODE, and
			// an open overlay is closed before the page changes.
			if (keycode == Input.Keys.BACK) {
				switch (status) {
				case SET:
					changeStatus(MainScreen.MAIN);
					break;

				case MAIN:

					// When either full-screen platform view is showing, the back key only sends
					// two platform messages and is consumed, leaving the overlays as they are.
					if(Platform.isFullScreenShowing() || Platform.isFullScreenSmallShowing()){
						try {
							Platform.getHandler(DoodleGame._instance).sendEmptyMessage(16);
							Platform.getHandler(DoodleGame._instance).sendEmptyMessage(1);
						} catch (Exception e) {
						}
						return true;
					}
					
					// Overlays close in a fixed order of priority: login, sale, quit, then the
					// main page's food panel; only when none is open does the quit dialog appear.
					if (isLoginShow) {
						// Pressing back on the login overlay still records the login day, so the
						// gift cannot be shown again by backing out.
						GameData.getInstance().saveLoginDay(true);

						handleLoginTouch();
					} else if (isSaleShow) {
						handleSaleTouchBack();
					} else if (isQuitShow) {
						isQuitShow = false;
						setMainInput();
					} else {

						if (mainStage.foodGameBg.isVisible()) {
							mainStage.dismisFoodBg();
						} else {

							isQuitShow = true;
							setQuitInput();
							
							GameData.getInstance().saveSaleData();
							
							
							if(!GameData.getInstance().addFree){
								try {
									Message msg =Platform.getHandler(DoodleGame._instance).obtainMessage(17,true);
									Platform.getHandler(DoodleGame._instance).sendMessage(msg);
									// The layout chosen here lasts only until QuitStage.act runs,
									// which picks the layout again each frame from the full-screen
									// state.
									quitStage.setPositionForFeature();
									
								} catch (Exception e) {
									quitStage.setPositionWhenNoFeature();
								}
							}else{
								quitStage.setPositionWhenNoFeature();
							}
								
							try {
								Platform.getHandler(DoodleGame._instance).sendEmptyMessage(6);
							} catch (Exception e) {
							}
						}
					}

					break;
				case MODE:

					if (store.isShow) {
						closeStore();
					} else {
						changeStatus(MainScreen.MAIN);
					}

					break;

				case SELECT:

					if (gameSelectStage.isAskCoachShow) {
						gameSelectStage.setAskCoach(false);
					} else if (gameSelectStage.isBuyKeyShow) {
						gameSelectStage.setBuyKey(false);
					} else if (gameSelectStage.isUseKeyShow) {
						gameSelectStage.setUseKey(false);
					} else {
						changeStatus(MainScreen.MODE);
					}

					break;
				}
				return true;
			}
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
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
	 * Shows the daily login reward: five day images, a shadow over each past and future day, and a
	 * click listener only on the current day from dayIndex.
	 */
	class Login extends Stage {
		public Image add3;
		public Image add5;
		public NumberRender number;

		public Image foodIcon;

		public Login() {
			super(480, 800, false);

			Black black = new Black(ResourceManager.getInstance().saleBlack);
			addActor(black);

			Image bg = new Image(ResourceManager.getInstance().dayBg);
			bg.setPosition(0, 155);
			addActor(bg);

			number = new NumberRender(ResourceManager.getInstance().loginNumber,
					false, 269, 504);
			number.setNumber(GameData.getInstance().foodTicketNumber);
			addActor(number);

			add3 = new Image(ResourceManager.getInstance().loginAdd3);
			add3.setVisible(false);
			addActor(add3);

			add5 = new Image(ResourceManager.getInstance().loginAdd5);
			add5.setVisible(false);
			addActor(add5);

			// loginDayPosition has 10 values, giving 5 days; day i reads x at 2i and y at 2i+1, so
			// day 3 sits at 104,208.
			for (int i = 0; i < loginDayPosition.length / 2; i++) {
				final Image day = new Image(ResourceManager.getInstance().days[i]);
				day.setPosition(loginDayPosition[i * 2], loginDayPosition[i * 2 + 1]);
				addActor(day);
				// The origin is centred on the day image, and the food icon starts its flight from
				// the day's position.
				day.setOrigin(day.getWidth() / 2, day.getHeight() / 2);
				Image shadow = null;
				if (i < GameData.getInstance().dayIndex) {
					shadow = new Image(ResourceManager.getInstance().dayShadowYes);
				} else if (i == GameData.getInstance().dayIndex) {
					day.addListener(new ClickListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y,
								int pointer, int button) {

							// Input stays off until the reward animation calls handleLoginTouch.
							if (TouchableTimer.isCanTouch()) {

								Gdx.input.setInputProcessor(null);
								// The food icon jumps to the tapped day, then spins 720 degrees
								// while it moves to 160,482 and shrinks to nothing, all over 1
								// second.
								foodIcon.addAction(Actions.sequence(
										Actions.moveTo(day.getX(), day.getY()),
										Actions.show(),
										Actions.parallel(
												Actions.rotateBy(720, 1f),
												Actions.moveTo(160, 482, 1),
												Actions.scaleTo(0, 0, 1))));

								Image shadow = new Image(
										ResourceManager.getInstance().dayShadowYes);
								shadow.setPosition(day.getX(), day.getY());
								addActor(shadow);

								// Days with index 0 to 2 show the add3 label and later days show
								// add5; both float up 100 pixels while fading out over 1 second,
								// then hand input back to the main page.
								if (GameData.getInstance().dayIndex < 3) {
									add3.addAction(Actions.sequence(Actions.moveTo(210,
											504), Actions.show(), Actions.fadeIn(0),
											Actions.parallel(Actions.moveBy(0, 100, 1),
													Actions.fadeOut(1)),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													handleLoginTouch();
												}
											})));
								}

								else {
									add5.addAction(Actions.sequence(Actions.moveTo(210,
											504), Actions.fadeIn(0), Actions.show(),
											Actions.parallel(Actions.moveBy(0, 100, 1),
													Actions.fadeOut(1)),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													GameData.getInstance().saveLoginDay(
															true);
													handleLoginTouch();
												}
											})));
								}

								GameData.getInstance().saveLoginDay(true);
								// Reads the outer login field, which is assigned once this
								// constructor returns; the listener only runs after a touch, so
								// the field is set by then.
								login.number.setNumber(GameData.getInstance().foodTicketNumber);

							}

							return true;
						}
					});

				} else {
					shadow = new Image(ResourceManager.getInstance().dayShadow);
				}

				if (shadow != null) {
					shadow.setPosition(day.getX(), day.getY());
					addActor(shadow);
				}

			}

			// Created after the day loop, so it is drawn above every day image; the listeners
			// reach it through the field only at touch time.
			foodIcon = new Image(ResourceManager.getInstance().foodIcon);
			foodIcon.setVisible(false);
			foodIcon.setOrigin(foodIcon.getWidth() / 2, foodIcon.getHeight() / 2);
			addActor(foodIcon);
		}
	}

	/**
	 * Quit dialog with exit, cancel and a third button that sends a platform message; two layouts
	 * share x positions and differ only in height.
	 */
	class QuitStage extends Stage {
		Image yes, no, moregame;
		Image title;

		float TITLE_X = 77, TITLE_Y = 695;
		float YES_X = 20, YES_Y = 78;
		float NO_X = 346, NO_Y = 78;
		float MORE_X = 162, MORE_Y = 78;

		public QuitStage(final MainScreen screen) {
			super(480, 800, false);

			Black black = new Black(ResourceManager.getInstance().quitBlack);
			addActor(black);

			yes = new Image(ResourceManager.getInstance().mainYes);
			yes.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					// Gdx.app.exit asks the app to close, and System.gc only hints the VM to
					// collect garbage.
					Gdx.app.exit();
					System.gc();
					return true;
				};
			});
			no = new Image(ResourceManager.getInstance().mainNo);
			no.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Closing the dialog brings back the main page input, and sends one platform
					// message when the small full-screen view is showing.
					screen.isQuitShow = false;

					screen.setMainInput();
					if (Platform.isFullScreenSmallShowing()) {
						try {
							Platform.getHandler(DoodleGame._instance).sendEmptyMessage(16);
						} catch (Exception e) {
						}
					}

					return true;
				};
			});
			moregame = new Image(ResourceManager.getInstance().mainQuitMoregame);
			moregame.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					ResourceManager.getInstance().playButton();

					try {
						Platform.getHandler(FitFatGame.m_instance.activity)
								.sendEmptyMessage(2);
					} catch (Exception e) {
					}

					return true;
				}
			});
			title = new Image(ResourceManager.getInstance().mainQuitTitle);

			addActor(yes);
			addActor(no);
			addActor(moregame);
			addActor(title);

		}

		public void setPositionWhenNoFeature() {
			yes.setPosition(YES_X, 289);
			no.setPosition(NO_X, 289);
			title.setPosition(TITLE_X, 482);
			moregame.setPosition(MORE_X, 289);
		}

		public void setPositionForFeature() {
			yes.setPosition(YES_X, YES_Y);
			no.setPosition(NO_X, NO_Y);
			title.setPosition(TITLE_X, TITLE_Y);
			moregame.setPosition(MORE_X, MORE_Y);
		}

		@Override
		public void act() {
			super.act();
			// Layout is picked again every frame, so it follows the full-screen state even if that
			// changes while the dialog is open.
			if(Platform.isFullScreenShowing() || Platform.isFullScreenSmallShowing()){setPositionForFeature();}else{setPositionWhenNoFeature();}
		}

	}

	public void closeStore() {
		store.close();
	}

	public void openStore() {
		// The store is given the shared multiplexer so that it can handle input while it is open.
		store.open(this.inputMultiplexer);
	}

	/**
	 * The store opens first and then item and gold decide which parts of it are visible.
	 */
	public void openStore(boolean item, boolean gold) {
		openStore();
		store.setStoreVisible(item, gold);
	}

	/**
	 * The quit stage comes first so its buttons take touches before the back-key handler sees
	 * them.
	 */
	void setQuitInput() {
		inputMultiplexer.clear();
		inputMultiplexer.addProcessor(quitStage);
		inputMultiplexer.addProcessor(myInputProcessor);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
}
