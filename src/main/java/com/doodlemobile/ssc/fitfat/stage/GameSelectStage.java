/*
 * Runs the 480x800 level-selection screen: a horizontal row of one GameIcon per game spaced 480
 * apart, moved by the arrow buttons or by swiping, with the icon currently on screen written to
 * the static LoadingScreen.where. That value drives which of play or unlock is shown and which
 * game the dialogs act on. The GameData singleton is the shared state: act() methods re-read life,
 * item counts and the item2 timer every frame, and the dialog buttons change them. Pressing play
 * can open the coach or energy dialog, the store, or startGame(), which animates an icon and then
 * switches to LoadingScreen.
 */
package com.doodlemobile.ssc.fitfat.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.NumberRender;
import com.doodlemobile.ssc.fitfat.util.PositionInfo;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;
import com.doodlemobile.ssc.fitfat.util.TouchableTimer;
import com.ssc.fitfat.FitFatGame;

public class GameSelectStage extends Stage {
	String TAG = "GameSelectStage";
	/**
	 * Layout of the shared dialog panel: the background position, the x of its left and right
	 * buttons, and the buttons' common y.
	 */
	final float WANNENG_X = 32;
	final float WANNENG_Y = 263;
	final float LEFT_X = 74;
	final float RIGHT_X = 282;
	final float BUTTON_Y = 286;

	/**
	 * Games are numbered from 1, so array slot i holds game i + leftIndex.
	 */
	final int leftIndex = 1;
	GameIcon[] gameIcons = new GameIcon[GameData.GAME_NUMBER];
	/**
	 * Zero-based slot of the icon meant to be centred, kept within 0..GAME_NUMBER-1 by every
	 * handler that changes it.
	 */
	int currentIndex = 0;

	/**
	 * Drag state shared by all icons. lastMoveX == 0 means no drag sample has been taken yet; the
	 * other values are stage x coordinates.
	 */
	float downX, lastMoveX, moveX, totalMoveX;

	final MainScreen mainScreen;
	Image left, right, play, unlock;
	final Image item1Big;
	ItemIcon item1, item2, item3;
	Image life;
	public NumberRender lifeNumber;
	public Image full;
	LifeTimeProcessor lifeTimeProcessor;
	EnergyTime energyTimer;
	Image energyIcon, reduceOne;

	// Dialog overlays
	public boolean isAskCoachShow, isBuyKeyShow, isUseKeyShow;
	Image useCoachBlack, useCoachBg, useCoachYes, useCoachNo, coachIcon;
	Image buyKeyBg, buyKeyYes, buyKeyNo, buyKeyWord, buyKeyGray;
	Image useKeyBg, useKeyYes, useKeyNo, useKeyWord, useKeyGray;
	Image energy, energyBg, energyNo, energyGray, energyUse;

	public GameSelectStage(final MainScreen mainScreen) {
		super(480, 800, false);
		this.mainScreen = mainScreen;
		
		// currentLevel is 1-based; for example currentLevel 3 gives currentIndex 2.
		currentIndex = GameData.getInstance().currentLevel - 1;
		
		// back
		ResourceManager.getInstance().initSelect();
		Image back = new Image(ResourceManager.getInstance().gameSelectBack);
		back.setPosition(20, 729);
		back.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (TouchableTimer.isCanTouch()) {
					ResourceManager.getInstance().playButton();
					mainScreen.changeStatus(MainScreen.MODE);
				}
			}

		});
		addActor(back);

		// black
		Image black = new Image(ResourceManager.getInstance().gameSelectBlack);
		black.setPosition(0, 15);
		addActor(black);

		// game icon
		for (int i = 0; i < GameData.GAME_NUMBER; i++) {
			final int where = i + leftIndex;
			// x = (i - currentLevel + 1) * 480 + 64. With currentLevel 2, slot 1 sits at 64 (on
			// screen), slot 0 at -416 and slot 2 at 544, so the saved level opens centred.
			gameIcons[i] = new GameIcon(where, (i - GameData.getInstance().currentLevel
					+ leftIndex)
					* 480 + 64, 310);
			addActor(gameIcons[i]);
		}

		// left
		left = new Image(ResourceManager.getInstance().gameSelectLeft);
		left.setPosition(12, 405);
		left.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Touches outside the arrow image are claimed but ignored.
				if(x<=0||x>=left.getWidth()||y<=0||y>=left.getHeight())return true;
				// Ignores presses while the previous slide is still running; every icon gets the
				// same action at once, so slot 0 stands for all of them.
				if (!TouchableTimer.isCanTouch()
						|| gameIcons[0].getActions().size != 0) {
					return true;
				}
				Gdx.app.error(TAG, "LEFT");
				for (int i = 0; i < GameData.GAME_NUMBER; i++) {
					// Slides the whole row one screen right (revealing the previous game), with
					// icons untouchable during the 0.3 s move.
					gameIcons[i].addAction(Actions.sequence(
							Actions.touchable(Touchable.disabled), Actions
									.moveBy(480, 0,
											0.3f), Actions
									.touchable(Touchable.enabled)));
				}
				currentIndex--;
				if (currentIndex < 0) {
					currentIndex = 0;
				} else if (currentIndex > GameData.GAME_NUMBER - 1) {
					currentIndex = GameData.GAME_NUMBER - 1;
				}
				return true;
			}
		});
		addActor(left);

		// right
		right = new Image(ResourceManager.getInstance().gameSelectRight);
		right.setPosition(426, 405);
		right.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(x<=0||x>=right.getWidth()||y<=0||y>=right.getHeight())return true;
				if (!TouchableTimer.isCanTouch()
						|| gameIcons[0].getActions().size != 0) {
					return true;
				}
				Gdx.app.error(TAG, "RIGHT");
				for (int i = 0; i < GameData.GAME_NUMBER; i++) {
					// Mirror of the left arrow: the row moves one screen left to reveal the next
					// game.
					gameIcons[i].addAction(Actions.sequence(
							Actions.touchable(Touchable.disabled), Actions
									.moveBy(-480, 0,
											0.3f), Actions
									.touchable(Touchable.enabled)));
				}
				currentIndex++;
				if (currentIndex < 0) {
					currentIndex = 0;
				} else if (currentIndex > GameData.GAME_NUMBER - 1) {
					currentIndex = GameData.GAME_NUMBER - 1;
				}
				return true;
			}

		});
		addActor(right);

		// play
		play = new Image(ResourceManager.getInstance().gameSelectStart);
		play.setPosition(150, 180);
		play.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Acts only on an unlocked game. With no life and item2 inactive, the energy
				// dialog opens if an item2 is owned, otherwise the store. Otherwise an owned item1
				// opens the coach dialog. If not, an active item2 starts the game without spending
				// a life (the || stops reduceLife() from being called), and otherwise the game
				// starts only when reduceLife() returns true.
				if (LoadingScreen.where <= GameData.getInstance().currentGameMaxIndex) {
					if (GameData.getInstance().life <= 0
							&& !GameData.getInstance().isItem2Use) {
						if (GameData.getInstance().item2Number > 0) {
							setEnergy(true);
						} else {
							mainScreen.openStore();
						}
					} else {
						if (GameData.getInstance().item1Number > 0) {
							setAskCoach(true);
						} else if (GameData.getInstance().isItem2Use
								|| GameData.getInstance().reduceLife()) {
							startGame();
						}
					}
				}
				return true;
			}
		});
		addActor(play);

		// unlock
		unlock = new Image(ResourceManager.getInstance().gameSelectUnlock);
		unlock.setPosition(150, 180);
		unlock.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Only for the game just past the highest unlocked one (the only case where act()
				// shows this button). An owned key (item3) offers to use it; otherwise the dialog
				// offers to buy one.
				if (LoadingScreen.where > GameData.getInstance().currentGameMaxIndex) {
					if (GameData.getInstance().item3Number > 0) {
						setUseKey(true);
					} else {
						setBuyKey(true);
					}
				}
			}
		});
		unlock.setVisible(false);
		addActor(unlock);

		// shop
		Image shop = new Image(ResourceManager.getInstance().gameSelectShop);
		shop.setPosition(7, 15);
		shop.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainScreen.openStore();
			}
		});
		addActor(shop);

		// item-1-big
		item1Big = new Image(ResourceManager.getInstance().gameSelectItem1Big);
		item1Big.setPosition(292, 539);
		// The large item1 image appears only while the coach item is active.
		if (!GameData.getInstance().isItem1Use)
			item1Big.setVisible(false);
		addActor(item1Big);

		// item
		item1 = new ItemIcon(1,
				ResourceManager.getInstance().gameSelectItems[0],
				ResourceManager.getInstance().add, 200, 15);
		addActor(item1);

		item2 = new ItemIcon(2,
				ResourceManager.getInstance().gameSelectItems[1],
				ResourceManager.getInstance().add, 310, 15);
		addActor(item2);

		item3 = new ItemIcon(3,
				ResourceManager.getInstance().gameSelectItems[2],
				ResourceManager.getInstance().add, 90, 15);
		addActor(item3);

		// life
		life = new Image(ResourceManager.getInstance().gameSelectLife);
		life.setPosition(PositionInfo.lifeX, PositionInfo.lifeY);
		life.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (TouchableTimer.isCanTouch()) {
					// Selects store entry 3, after the 0..2 entries that ItemIcon uses for the
					// three items.
					mainScreen.openStore(true, false);
					mainScreen.store.setSelectIconShow(3);
				}
			}
		});
		addActor(life);

		lifeNumber = new NumberRender(ResourceManager.getInstance().gameLifeNumber, false, PositionInfo.lifeNumberX, PositionInfo.lifeNumberY);
		lifeNumber.setNumber(GameData.getInstance().life);
		addActor(lifeNumber);
		full = new Image(ResourceManager.getInstance().full);
		// Right-aligned with the life number.
		full.setPosition(PositionInfo.lifeNumberX - full.getWidth() + 3, 752);
		addActor(full);

		// bar
		lifeTimeProcessor = new LifeTimeProcessor();
		addActor(lifeTimeProcessor);

		energyTimer = new EnergyTime();
		addActor(energyTimer);

		// Each init must come before its set call because the set methods dereference the images
		// it creates. The dialogs are added after the main widgets, so they draw on top, and their
		// full-screen gray layers are hit first.
		initBuyKey();
		setBuyKey(false);

		initUseKey();
		setUseKey(false);

		initAskCoach();
		setAskCoach(false);

		// Stays hidden until startGame() flies it from the life icon to the play button.
		energyIcon = new Image(ResourceManager.getInstance().energyIcon);
		energyIcon.setVisible(false);
		addActor(energyIcon);

		reduceOne = new Image(ResourceManager.getInstance().reduceOne);
		reduceOne.setVisible(false);
		addActor(reduceOne);

		// Draws the item2 countdown at the same spot as Time; Time draws nothing while item2 is
		// active and EnergyTime draws only then, so the two never overlap.
		EnergyTime energyTime = new EnergyTime();
		addActor(energyTime);

		initEnergy();
		setEnergy(false);

		Time time = new Time();
		addActor(time);
	}

	@Override
	public void act(float delta) {
		// Children act first, so this method's visibility settings for lifeNumber and full
		// override any set during their act().
		super.act(delta);

		lifeNumber.setNumber(GameData.getInstance().life);
		// At 10 lives the "full" image replaces the number.
		if (GameData.getInstance().life >= 10) {
			full.setVisible(true);
			lifeNumber.setVisible(false);
		} else {
			lifeNumber.setVisible(true);
			full.setVisible(false);
		}
		if (GameData.getInstance().isItem2Use) {
			lifeNumber.setVisible(false);
			full.setVisible(false);
		}

		// At the first game the left arrow is dimmed and disabled, and at the last game the right
		// arrow is; otherwise both are enabled. This is reapplied every frame.
		if (LoadingScreen.where == leftIndex) {
			left.setColor(0.5f, 0.5f, 0.5f, 0.5f);
			left.setTouchable(Touchable.disabled);
			right.setTouchable(Touchable.enabled);
			right.setColor(1, 1, 1, 1);
		} else if (LoadingScreen.where == GameData.GAME_NUMBER) {
			right.setColor(0.5f, 0.5f, 0.5f, 0.5f);
			left.setColor(1, 1, 1, 1);
			right.setTouchable(Touchable.disabled);
			left.setTouchable(Touchable.enabled);
		} else {
			right.setColor(1, 1, 1, 1);
			left.setColor(1, 1, 1, 1);
			left.setTouchable(Touchable.enabled);
			right.setTouchable(Touchable.enabled);
		}
	}

	/**
	 * One page of the row for game `where`, 360x349. It draws the game image, its level badge and
	 * a lock, and its drag listener moves the whole row.
	 */
	class GameIcon extends Actor {
		public final int where;
		float touchDownX = 0;
		boolean directionRight;
		boolean isDraged;

		public GameIcon(final int where, float x, float y) {
			setSize(360, 349);
			setPosition(x, y);
			this.where = where;
			addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Records the start only for touches inside the icon, but always returns true
					// so this icon receives the drag and up events.
					if (TouchableTimer.isCanTouch()
							&& x > 0
							&& x < getWidth()
							&& y > 0
							&& y < getHeight()) {
						isDraged = false;
						touchDownX = x;
						downX = event.getStageX();
					}
					return true;
				}

				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
					// The first drag event only sets the baseline; a real stage x of exactly 0
					// would also read as "no sample".
					if (lastMoveX == 0) {
						lastMoveX = event.getStageX();
					} else {
						moveX = event.getStageX();
						// no dragging past the first or the last game
						if (where == leftIndex && moveX > downX) {
							lastMoveX = 0;
							touchDownX = x;
							downX = event.getStageX();
						} else if (where == GameData.GAME_NUMBER
								&& moveX < downX) {
							lastMoveX = 0;
							touchDownX = x;
							downX = event.getStageX();
						} else {
							// Moves every icon by the finger's change since the last event so the
							// row follows the touch, and locks the arrows meanwhile.
							left.setTouchable(Touchable.disabled);
							right.setTouchable(Touchable.disabled);
							for (int i = 0; i < GameData.GAME_NUMBER; i++) {
								gameIcons[i].translate(moveX - lastMoveX, 0);
							}
							lastMoveX = moveX;
							totalMoveX = moveX - downX;
							isDraged = true;
						}
					}
				}

				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// Clearing the sentinel makes the next drag start a fresh baseline.
					lastMoveX = 0;
					if (isDraged) {
						// Any drag distance moves exactly one page: a release right of the down
						// point goes to the previous game, otherwise to the next; at an end the
						// row is left where it was dragged.
						if (event.getStageX() > downX) {
							if (where == leftIndex) {
								return;
							}
							currentIndex--;
						} else {
							if (where == GameData.GAME_NUMBER) {
								return;
							}
							currentIndex++;
						}

						if (currentIndex < 0) {
							currentIndex = 0;
						} else if (currentIndex > GameData.GAME_NUMBER - 1) {
							currentIndex = GameData.GAME_NUMBER - 1;
						}

						// Snaps each icon to (i - currentIndex) * 480 + 64 over 0.2 s. For
						// example, currentIndex 1 puts slot 0 at -416, slot 1 at 64 and slot 2 at
						// 544; the arrows are re-enabled once each slide ends.
						for (int i = 0; i < GameData.GAME_NUMBER; i++) {
							gameIcons[i]
									.addAction(Actions.sequence(Actions
											.touchable(Touchable.disabled),
											Actions
													.moveTo(
															(i - currentIndex)
																	* 480
																	+ 64,
															310, 0.2f),
											Actions.touchable(Touchable.enabled),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													left
															.setTouchable(Touchable.enabled);
													right
															.setTouchable(Touchable.enabled);
												}
											})));
						}
					}
				}
			});
		}

		@Override
		public void act(float delta) {
			super.act(delta);

			// With 480 spacing, at most one icon's x can lie strictly inside (0, 480), so that
			// icon alone becomes LoadingScreen.where, and only when it changes.
			if (getX() > 0 && getX() < 480) {
				if (LoadingScreen.where != where) {
					LoadingScreen.where = where;
					// With max index 3: games 1-3 show play, game 4 shows unlock, and game 5 and
					// beyond show neither.
					if (where > GameData.getInstance().currentGameMaxIndex) {
						if (GameData.getInstance().currentGameMaxIndex < where - 1) {
							play.setVisible(false);
							unlock.setVisible(false);
						} else {
							play.setVisible(false);
							unlock.setVisible(true);
						}
					} else {
						play.setVisible(true);
						unlock.setVisible(false);
					}
				}
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Skips icons entirely off screen.
			if (getX() > 480 || getRight() < 0)
				return;

			if (MainScreen.status == MainScreen.SELECT) {
				batch.draw(ResourceManager.getInstance().gameSelectGames[where - 1],
						getX(), getY());

				// The badge's y (495 - 214 = 281) is fixed rather than relative to getY(). A
				// negative level draws no badge.
				int level = GameData.getInstance().gameLevel[where - 1];
				if (level >= 0) {
					batch.draw(ResourceManager.getInstance().gameSelectLevel[level], getX()
							+ 280 - 20, 495 - 214);
				}

				if (where > GameData.getInstance().currentGameMaxIndex) {
					batch.draw(ResourceManager.getInstance().gameSelectLock, getX() + 300
							- 96, getY() + 295 - 310);
					// needs is indexed from game 2, so this relies on game 1 always counting as
					// unlocked (currentGameMaxIndex >= 1).
					batch.draw(ResourceManager.getInstance().needs[where - 2],
							getX() + 163, getY() + 47);
				}
			}

		}
	}

	/**
	 * Item button showing the owned count, or an add sign at zero; tapping it with zero owned
	 * opens the store on that item.
	 */
	class ItemIcon extends Actor {
		public int index;
		int number = 0;
		TextureRegion[] numbers = ResourceManager.getInstance().gameSelectNumber;
		TextureRegion icon, add;

		public ItemIcon(int i, TextureRegion icon, TextureRegion add, float x,
				float y) {
			index = i;
			this.icon = icon;
			this.add = add;

			setSize(icon.getRegionWidth(), icon.getRegionHeight());
			setPosition(x, y);

			addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if (number == 0) {
						mainScreen.openStore();
						int temp = 0;
						// Maps item 1..3 to store entry 0..2.
						switch (i) {
						case 1:
							temp = 0;
							break;
						case 2:
							temp = 1;
							break;
						case 3:
							temp = 2;
							break;
						default:
							break;
						}
						mainScreen.store.setSelectIconShow(temp);
					}
					return true;
				}
			});
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Pulls the count from GameData each frame so purchases and uses show up at once.
			switch (index) {
			case 1:
				number = GameData.getInstance().item1Number;
				break;
			case 2:
				number = GameData.getInstance().item2Number;
				break;
			case 3:
				number = GameData.getInstance().item3Number;
				break;
			default:
				break;
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(icon, getX(), getY());
			int temp = number;
			// Digits are drawn right to left, each further left by one digit width + 4. For 12 the
			// 2 goes at right - 16 and the 1 at right - 16 - (w + 4); a single digit starts at
			// right - 28.
			if (temp == 0) {
				batch.draw(add, getX() + getWidth() - 28, getY() + 7);
			} else if (temp < 10) {
				int rightOffset = 28;
				while (temp != 0) {
					int j = temp % 10;
					temp /= 10;
					batch.draw(numbers[j], getX() + getWidth() - rightOffset,
							getY() + 7);
					rightOffset += (numbers[0].getRegionWidth() + 4);
				}
			} else {
				int rightOffset = 16;
				while (temp != 0) {
					int j = temp % 10;
					temp /= 10;
					batch.draw(numbers[j], getX() + getWidth() - rightOffset,
							getY() + 7);
					rightOffset += (numbers[0].getRegionWidth() + 4);
				}
			}
		}
	}

	/**
	 * Item2 bar at fixed screen coordinates. Its fill is the progress region scaled on x by the
	 * actor's scaleX.
	 */
	class LifeTimeProcessor extends Actor {
		TextureRegion background, icon, progress;

		public LifeTimeProcessor() {
			background = ResourceManager.getInstance().gameSelectFrame;
			icon = ResourceManager.getInstance().gameSelectIcon;
			progress = ResourceManager.getInstance().gameSelectProcess;

			checkItem2Status();
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(background, 142, 745);
			batch.draw(progress, 145, 748, 0, 0, progress.getRegionWidth(),
					progress.getRegionHeight(), getScaleX(), 1, 0);
			batch.draw(icon, 131, 739);
		}

		@Override
		public void act(float delta) {
			super.act(delta);

			// item2EndTime is used here as a duration in seconds. For example, with 300 and 75 s
			// elapsed the scale is 1 - 75/300 = 0.75; it is capped at 1 if the start time is in
			// the future.
			setScaleX(1 - ((System.currentTimeMillis() - GameData.getInstance().item2StartTime) / 1000f)
					/ GameData.getInstance().item2EndTime);
			if (getScaleX() > 1) {
				setScaleX(1);
			}

			checkItem2Status();
		}

		/**
		 * Expires item2 once whole elapsed seconds (integer division, so 299.9 s counts as 299)
		 * reach item2EndTime, and sets the bar and the life widgets' visibility to match. The
		 * stage's act() then sets lifeNumber again.
		 */
		public void checkItem2Status() {
			if (GameData.getInstance().isItem2Use
					&& (System.currentTimeMillis() - GameData.getInstance().item2StartTime) / 1000
							>= GameData.getInstance().item2EndTime) {
				GameData.getInstance().isItem2Use = false;
				setVisible(false);
				life.setVisible(true);
				lifeNumber.setVisible(true);

			} else if (GameData.getInstance().isItem2Use) {
				setVisible(true);
				life.setVisible(false);
				lifeNumber.setVisible(false);
			} else if (!GameData.getInstance().isItem2Use) {
				setVisible(false);
				life.setVisible(true);
				lifeNumber.setVisible(true);
			}
		}
	}

	/**
	 * Countdown to the next life refill, 5 minutes after lifeAddTime, drawn as M:SS.
	 */
	class Time extends Actor {

		long remainingTime;
		int remainingMinute, remainingSecond;
		long minute = 60, seconde = 1,  totalTime = 5 * 60 * 1000;

		TextureRegion mao;
		TextureRegion[] regions;

		public Time() {
			setPosition(380, 710);
			mao = ResourceManager.getInstance().gameSelectMao;
			regions = ResourceManager.getInstance().gameSelectNumber;
		}

		void caculateRemainningTime() {
			// At 10 lives the timer holds at the full 5 minutes. Once the time runs out,
			// addLife(10 - life) tops the lives up to 10.
			if (GameData.getInstance().life >= 10) {
				remainingTime = totalTime;
			} else {
				remainingTime = totalTime
						- (System.currentTimeMillis() - GameData.getInstance().lifeAddTime);
				if (remainingTime <= 0) {
					remainingTime = 0;
					GameData.getInstance().addLife(10 - GameData.getInstance().life);
				}
			}
			// Converts to seconds. For example, 125000 ms left gives 125 s, so 2 minutes and 5
			// seconds.
			remainingTime /= 1000;
			remainingMinute = (int) (remainingTime / minute);
			remainingSecond = (int) (remainingTime - remainingMinute * 60);
		}

		@Override
		public void act(float delta) {
			super.act(delta);

			caculateRemainningTime();

		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			if (GameData.getInstance().life >= 10
					|| GameData.getInstance().isItem2Use) {
				return;
			}

			// Nothing is drawn if either value is negative.
			if (remainingMinute < 0
					|| remainingSecond < 0) {
				return;
			}
			super.draw(batch, parentAlpha);
			// Layout: minute digit at x, separator at +19, tens of seconds at +31, units at +50;
			// only the last minute digit is drawn.
			batch.draw(regions[remainingMinute % 10], getX(), getY());
			batch.draw(mao, getX() + 19, getY());
			batch.draw(regions[remainingSecond / 10 % 10], getX() + 12 + 19,
					getY());
			batch.draw(regions[remainingSecond % 10], getX() + 12 + 19 + 19,
					getY());

		}

	}

	/**
	 * Shows or hides every part of the buy-key dialog together and records the state in
	 * isBuyKeyShow.
	 */
	public void setBuyKey(boolean show) {
		isBuyKeyShow = show;
		buyKeyGray.setVisible(show);
		buyKeyBg.setVisible(show);
		buyKeyYes.setVisible(show);
		buyKeyNo.setVisible(show);
		buyKeyWord.setVisible(show);
	}

	void initBuyKey() {
		buyKeyGray = new Image(ResourceManager.getInstance().gameSelectGray);
		buyKeyGray.setSize(480, 800);
		// Full-screen layer that claims every touch, so widgets behind the dialog cannot be
		// pressed while it is open.
		buyKeyGray.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
		});
		addActor(buyKeyGray);

		buyKeyBg = new Image(ResourceManager.getInstance().gameSelectWanneng);
		buyKeyBg.setPosition(WANNENG_X, WANNENG_Y);
		addActor(buyKeyBg);

		buyKeyWord = new Image(ResourceManager.getInstance().gameSelectPerchase);
		// Centred on the 480-wide stage.
		buyKeyWord.setPosition(240 - buyKeyWord.getWidth() / 2, 402);
		addActor(buyKeyWord);

		buyKeyYes = new Image(ResourceManager.getInstance().gameSelectYes);
		buyKeyYes.setPosition(RIGHT_X, BUTTON_Y);
		buyKeyYes.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Sends the player to the store and closes the dialog.
				mainScreen.openStore();
				setBuyKey(false);
				return true;
			}

		});
		addActor(buyKeyYes);

		buyKeyNo = new Image(ResourceManager.getInstance().gameSelectNo);
		buyKeyNo.setPosition(LEFT_X, BUTTON_Y);
		buyKeyNo.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				setBuyKey(false);
				return true;
			}

		});
		addActor(buyKeyNo);
	}

	void initUseKey() {
		useKeyGray = new Image(ResourceManager.getInstance().gameSelectGray);
		useKeyGray.setSize(480, 800);
		useKeyGray.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
		});
		addActor(useKeyGray);

		useKeyBg = new Image(ResourceManager.getInstance().gameSelectWanneng);
		useKeyBg.setPosition(WANNENG_X, WANNENG_Y);
		addActor(useKeyBg);

		useKeyWord = new Image(ResourceManager.getInstance().gameSelectUseLock);
		useKeyWord.setPosition(240 - useKeyWord.getWidth() / 2, 402);
		addActor(useKeyWord);

		useKeyYes = new Image(ResourceManager.getInstance().gameSelectYes);
		useKeyYes.setPosition(RIGHT_X, BUTTON_Y);
		useKeyYes.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Spends one key, unlocks the selected game through updateGameMaxIndex, and swaps
				// unlock for play at once without waiting for the next icon change.
				unlock.setVisible(false);
				play.setVisible(true);
				GameData.getInstance().updateItem3(-1, false);
				GameData.getInstance().updateGameMaxIndex(LoadingScreen.where, true);
				setUseKey(false);
				return true;
			}

		});
		addActor(useKeyYes);

		useKeyNo = new Image(ResourceManager.getInstance().gameSelectNo);
		useKeyNo.setPosition(LEFT_X, BUTTON_Y);
		useKeyNo.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				setUseKey(false);
				return true;
			}

		});
		addActor(useKeyNo);
	}

	public void setUseKey(boolean isShow) {
		isUseKeyShow = isShow;
		useKeyGray.setVisible(isShow);
		useKeyYes.setVisible(isShow);
		useKeyNo.setVisible(isShow);
		useKeyWord.setVisible(isShow);
		useKeyBg.setVisible(isShow);
	}

	/**
	 * Same pattern as setBuyKey, for the coach dialog.
	 */
	public void setAskCoach(boolean isShow) {
		useCoachBlack.setVisible(isShow);
		useCoachBg.setVisible(isShow);
		useCoachYes.setVisible(isShow);
		useCoachNo.setVisible(isShow);
		coachIcon.setVisible(isShow);

		isAskCoachShow = isShow;
	}

	void initAskCoach() {

		useCoachBlack = new Image(ResourceManager.getInstance().gameSelectGray);
		useCoachBlack.setSize(480, 800);
		useCoachBlack.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
		});
		addActor(useCoachBlack);

		useCoachBg = new Image(ResourceManager.getInstance().gameSelectWanneng);
		useCoachBg.setPosition(WANNENG_X, WANNENG_Y);
		addActor(useCoachBg);

		coachIcon = new Image(ResourceManager.getInstance().gameSelectCoach);
		coachIcon.setPosition(60, 402);
		addActor(coachIcon);

		useCoachYes = new Image(ResourceManager.getInstance().gameSelectHireCoach);
		// In this dialog the accept button sits on the left, unlike the key dialogs.
		useCoachYes.setPosition(LEFT_X, BUTTON_Y);
		useCoachYes.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Activates and consumes one item1, spends a life, then starts the game.
				GameData.getInstance().isItem1Use = true;
				GameData.getInstance().updateItem1(-1, true);
				item1Big.setVisible(true);
				GameData.getInstance().reduceLife();
				startGame();
				setAskCoach(false);
				return true;
			}

		});
		addActor(useCoachYes);

		useCoachNo = new Image(ResourceManager.getInstance().gameSelectLater);
		useCoachNo.setPosition(RIGHT_X, BUTTON_Y);
		useCoachNo.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Declining still spends a life and starts; startGame() hides this dialog.
				GameData.getInstance().reduceLife();
				startGame();
				return true;
			}

		});
		addActor(useCoachNo);
	}

	void initEnergy() {
		energyGray = new Image(ResourceManager.getInstance().gameSelectGray);
		energyGray.setSize(480, 800);
		energyGray.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
		});
		addActor(energyGray);

		energyBg = new Image(ResourceManager.getInstance().gameSelectWanneng);
		energyBg.setPosition(WANNENG_X, WANNENG_Y);
		addActor(energyBg);

		energy = new Image(ResourceManager.getInstance().gameSelectChocolate);
		energy.setPosition(53, 377);
		addActor(energy);

		energyUse = new Image(ResourceManager.getInstance().gameSelectEatButton);
		energyUse.setPosition(RIGHT_X, BUTTON_Y);
		energyUse.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Activates and consumes one item2 but does not start the game. A later play press
				// then passes the life check because isItem2Use is set.
				GameData.getInstance().isItem2Use = true;
				GameData.getInstance().updateItem2(-1, true);
				setEnergy(false);
				return true;
			}

		});
		addActor(energyUse);

		energyNo = new Image(ResourceManager.getInstance().gameSelectLater);
		energyNo.setPosition(LEFT_X, BUTTON_Y);
		energyNo.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				setEnergy(false);
				return true;
			}

		});
		addActor(energyNo);
	}

	/**
	 * Hides or shows the energy dialog parts together; unlike the other dialogs it keeps no flag.
	 */
	void setEnergy(boolean isShow) {
		energyBg.setVisible(isShow);
		energyUse.setVisible(isShow);
		energyNo.setVisible(isShow);
		energy.setVisible(isShow);
		energyGray.setVisible(isShow);
	}

	/**
	 * Item2 time remaining, drawn as M:SS at the same spot as Time, only while item2 is active.
	 */
	class EnergyTime extends Actor {

		long remainingTime;
		int remainingMinute, remainingSecond;
		long minute = 60, seconde = 1,  totalTime = 5 * 60 * 1000;

		TextureRegion mao;
		TextureRegion[] regions;

		public EnergyTime() {
			setPosition(380, 710);
			mao = ResourceManager.getInstance().gameSelectMao;
			regions = ResourceManager.getInstance().gameSelectNumber;
		}

		void caculateRemainningTime() {
			// For example, with item2EndTime 600 and 75.4 s elapsed: 600 - 75.4 = 524.6, truncated
			// to 524, which is 8:44. The value is clamped at 0 once it expires.
			remainingTime = (long) (GameData.getInstance().item2EndTime
					- ((System.currentTimeMillis() - GameData.getInstance().item2StartTime) / 1000f));
			if (remainingTime < 0) {
				remainingTime = 0;
			}
			remainingMinute = (int) (remainingTime / minute);
			remainingSecond = (int) (remainingTime - remainingMinute * 60);
		}

		@Override
		public void act(float delta) {
			super.act(delta);

			caculateRemainningTime();

		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			if (!GameData.getInstance().isItem2Use) {
				return;
			}

			super.draw(batch, parentAlpha);
			batch.draw(regions[remainingMinute % 10], getX(), getY());
			batch.draw(mao, getX() + 19, getY());
			batch.draw(regions[remainingSecond / 10 % 10], getX() + 12 + 19,
					getY());
			batch.draw(regions[remainingSecond % 10], getX() + 12 + 19 + 19,
					getY());

		}

	}

	/**
	 * Clearing the input processor blocks every touch during the animation, so the game cannot be
	 * started twice.
	 */
	void startGame() {
		Gdx.input.setInputProcessor(null);
		setAskCoach(false);

		// The icon jumps to the life icon, appears, glides to the play button's centre x in 0.5 s
		// and hides. Only then is the screen switched and the selected game saved as currentLevel.
		energyIcon.addAction(Actions.sequence(
				Actions.moveTo(life.getX(), life.getY()), Actions.show(),
				Actions.moveTo(play.getRight() - play.getWidth() / 2,
						play.getY(), 0.5f), Actions.hide(), Actions.run(new Runnable() {
					@Override
					public void run() {
						FitFatGame.m_instance.setScreen(new LoadingScreen());
						GameData.getInstance().currentLevel = LoadingScreen.where;
						GameData.getInstance().saveCurrentLevel(true);
					}
				})));
	}

}
