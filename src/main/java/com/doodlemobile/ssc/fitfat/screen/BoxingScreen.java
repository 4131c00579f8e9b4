/*
 * Runs a boxing mini-game where sandbags advance through four rows toward the player and must be
 * hit in the front row: a centre bag with one touch, or a left and right pair with two touches at
 * once. Each Sandbag comes from a Pool whose listener holds the hit rules. A correct hit sends the
 * bag flying, moves the rest forward one row, adds a new group at the back and steps the road
 * marker. The fields expectedIndex, flySandbag and touchIndex carry a half-done pair across
 * listener calls. The round ends once all 30 groups are cleared or after 15 seconds, and
 * setGameData returns every bag to the pool before refilling the rows.
 */
package com.doodlemobile.ssc.fitfat.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.doodlemobile.ssc.fitfat.stage.HelpStage;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

import java.util.Random;

public class BoxingScreen extends MIGameScreen {

	//初始化y轴的位置
	static final float[] initY = { 519, 420, 288, 80 };
	//每个滚道的链接路的y坐标
	static final float[] roadY = { 425, 345, 160 };

	/**
	 * x per lane and row: the first index is the bag's index (0 left, 1 centre, 2 right) and the
	 * second is the row, in initY order.
	 */
	public static final float[][] X_TARGET = {
			{ 165, 144, 117, 73 },
			{ 222, 218, 212, 203 },
			{ 282, 291, 308, 333 } };

	Array<Sandbag> sandBags;
	Random random;
	Girl girl;
	/**
	 * Groups created so far; addSandbag stops adding at targetNumber.
	 */
	int addSandbagNumber;

	Image road;
	int touchIndex;
	final String TAG = "BoxingScreen";
	final int targetNumber = 30;

	int roadYIndex = 0;

	/**
	 * First bag of a pair that is waiting for its partner; null when no pair is half done.
	 */
	Sandbag flySandbag;

	//-1代表没有 0代表左脚，1代表双脚，2代表右脚
	float expectedIndex = -1;

	@Override
	void init() {
		super.init();
	}

	/**
	 * Builds the pool only on the first call, then fills the rows and restacks the actors so the
	 * girl draws above the bags and the road below them.
	 */
	void initMyInfo() {
		if (SandbagPool == null) {
			SandbagPool = new Pool<Sandbag>(16) {

				@Override
				protected Sandbag newObject() {
					final Sandbag sandbag = new Sandbag();
					sandbag.addListener(new ClickListener() {
						public void touchUp(InputEvent event, float x,
								float y, int pointer, int button) {
							// Releasing while a pair is half done cancels it with the wrong sound,
							// so both sides must be held together.
							super.touchUp(event, x, y, pointer, button);

							if (flySandbag != null) {
								addSound(ResourceManager.getInstance().boxWrongSound);
								flySandbag = null;
								expectedIndex = -1;
							}

						};

						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							// Records which pointer pressed; the pair rules need the first side
							// from pointer 0 and the partner from another pointer.
							touchIndex = event.getPointer();
							isGameStart = true;

							// Only a front-row bag that is not already flying reacts.
							if (sandbag.getY() == initY[3] && !sandbag.isFlying) {

								//左脚
								if (sandbag.index == 0) {
									// The first side of a pair must come from pointer 0. The
									// partner must come from another pointer and match
									// expectedIndex. Anything else plays the wrong sound and leaves
									// the state unchanged.
									if (expectedIndex == -1 && touchIndex == 0) {
										expectedIndex = 2;
									} else if (expectedIndex == sandbag.index
											&& touchIndex != 0) {
										expectedIndex = -1;
									} else {
										addSound(ResourceManager
												.getInstance().boxWrongSound);
										return true;
									}									
								}
								//双脚, 默认为正确的
								else if (sandbag.index == 1) {
									expectedIndex = -1;
								}
								//右脚
								else {
									if (expectedIndex == -1 && touchIndex == 0) {
										expectedIndex = 0;
									} else if (expectedIndex == sandbag.index
											&& touchIndex != 0) {
										expectedIndex = -1;
									} else {
										addSound(ResourceManager
												.getInstance().boxWrongSound);
										return true;
									}
								}

								// A centre bag, or a pair that has just been completed, makes the
								// girl punch (frame 1 or 2 at random for the centre, 3 for a
								// pair), moves the other bags forward and adds a new group. The
								// hit bag is in the front row, which move() leaves in place.
								if (sandbag.index == 1) {
									sandbag.isFlying = true;
									girl.playAnimation(random.nextInt(2) + 1);
									sandMoveAndNew();
								}else if (expectedIndex == -1) {
									girl.playAnimation(sandbag.index == 1 ? random
											.nextInt(2) + 1 : 3);
									sandMoveAndNew();
									sandbag.isFlying = true;
								}
								
								// The first side of a pair is parked in flySandbag and does not
								// fly yet; when the partner completes the pair, both fly.
								if (sandbag.index != 1) {
									if (expectedIndex != -1) {
										flySandbag = sandbag;
										return true;
									} else if (flySandbag != null) {
										flySandbag.isFlying = true;
										sandbagFly(flySandbag);
										flySandbag = null;
									}
								}
								
								sandbagFly(sandbag);
								nextRoad();
							}
							return true;
						};
					});
					return sandbag;
				}
			};
		}
		// Adds groups from the front row back to initY[0]; each call adds one group and counts
		// toward targetNumber.
		for (int i = initY.length - 1; i >= 0; i--) {
			addSandbag(initY[i]);
		}
		if (sandBags.size > 0) {
			// Z-order example with 5 bags: the girl gets 7, the bags get 6 down to 2 in array
			// order, and the road gets 1, so bags added earlier (nearer rows) draw above later
			// ones.
			int n = sandBags.size + 2;
			girl.setZIndex(n);//设置的z坐标和n的大小有关系，人物的n是sandbags的sand.size + 2
			n--;
			for (Sandbag sand : sandBags) {
				sand.setZIndex(n);
				n--;
			}
			road.setZIndex(n);
		}
	}

	void sandbagFly(final Sandbag sandbag) {

		// Old actions are dropped and the origin is centred so the bag spins about its middle;
		// Sandbag.set puts the origin back to 0,0 on reuse.
		sandbag.clearActions();
		sandbag.setOrigin(sandbag.getWidth() / 2, sandbag.getHeight() / 2);

		// The bag spins two turns while moving 880 right or 400 left and 0 to 599 up over 0.5 s,
		// then is removed and returned to the pool.
		sandbag.addAction(Actions.sequence(Actions.parallel(
				Actions.rotateBy(720, 0.5f),
				Actions.moveBy(random.nextBoolean() ? 880 : -400, random.nextInt(600), 0.5f)), Actions.run(new Runnable() {
					@Override
					public void run() {
						removeSandbag(sandbag);					
					}
				})));
		addSound(ResourceManager.getInstance().boxingRightSound1);
	}

	void sandMoveAndNew() {

		// Only bags that are not flying step forward one row; front-row bags match no branch of
		// move and stay where they are.
		if (sandBags.size > 0) {
			for (Sandbag sandbag : sandBags) {
				//没有在飞行状态才能移动
				if (!sandbag.isFlying) {
					sandbag.move();
				}
			}
		}
		// New groups enter at the back row, so addOneSandbag picks the back-row x and scale.
		addSandbag(initY[0]);
	}

	@Override
	public void initScoreUi() {
	}

	@Override
	public void initTimeUi() {
		super.initTimeUi();
		uiStage.timeInGame.dotRegion = ResourceManager.getInstance().uiDot;
		uiStage.timeInGame.word = null;
		uiStage.timeInGame.setTimePosition(176, 210, 258, 697, 245, 697);
	}
	
	@Override
	public void initHelp() {
		// The help stage is shown first, with the status set to HELP.
		helpStage = new HelpStage(this);
		status = MGameScreen.STATUS.HELP;
	}

	@Override
	void checkGameOver() {
		// && binds tighter than ||, so the round ends when all 30 groups have been added and
		// cleared, or at 15 seconds, whichever comes first.
		if (sandBags.size == 0 && addSandbagNumber == targetNumber
				|| uiStage.timeInGame.time >= 15) {
			number = uiStage.timeInGame.time;
			mLose();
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

	@Override
	protected void initResource() {
		ResourceManager.getInstance().initBoxing();
	}

	class Girl extends Actor {
		public float animationTimeLimit = 0.2f;
		public float animationTime;
		public int index;//默认站立
		TextureRegion[] regions;

		public Girl() {
			super();
			regions = ResourceManager.getInstance().boxingGirl;
			setPosition(240, 0);
			reset();
		}

		/**
		 * Shows the punch frame at once; act reverts it to standing after animationTimeLimit.
		 */
		public void playAnimation(int index) {
			animationTime = 0;
			this.index = index;
		}

		public void reset() {
			this.index = 0;

		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(regions[index], getX(), getY());
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Non-standing frames last 0.2 s. x follows xPosition so each frame lines up, e.g.
			// frame 2 at x 100.
			if (index != 0) {
				animationTime += delta;
				if (animationTime >= animationTimeLimit) {
					index = 0;//每次射完还原成站立状态
					animationTime = 0;
				}
			}
			setX(xPosition[index]);
		}
	}

	public float[] xPosition = new float[] { 62, 62, 100, 0 };

	@Override
	protected void initSprites() {
		Image bg = new Image(ResourceManager.getInstance().boxingBg);
		gameStage.addActor(bg);

		road = new Image(ResourceManager.getInstance().boxingRoad);
		// The road starts centred at the first marker height with scale 0.3.
		road.setPosition(240 - road.getWidth() / 2, roadY[roadYIndex]);
		road.setOrigin(road.getWidth() / 2, road.getHeight() / 2);
		road.setScale(0.3f);
		gameStage.addActor(road);

		girl = new Girl();

		gameStage.addActor(girl);

		sandBags = new Array<BoxingScreen.Sandbag>();
		random = new Random();
	}

	void nextRoad() {
		// Cycles through 0, 1, 2 and back to 0; the scale is (index + 1) / 4, e.g. index 2 gives
		// 0.75 at y 160.
		roadYIndex++;
		if (roadYIndex >= roadY.length) {
			roadYIndex = 0;
		}
		road.setY(roadY[roadYIndex]);
		road.setScale((roadYIndex + 1) / 4f);
	}

	@Override
	void updateRunning(float delta) {
		if (isGameStart) {
			uiStage.timeInGame.addTime(delta);
			if (sandBags.size > 0) {
				// The restack runs every frame because new bags are appended to the stage and
				// would otherwise draw above the girl.
				int n = sandBags.size + 2;
				girl.setZIndex(n);//人物的n是sandbags的n的大小有关系
				n--;
				for (Sandbag sand : sandBags) {
					sand.setZIndex(n);
					n--;
				}
				road.setZIndex(n);
			}

		}
	}

	float Y_START = 483;

	void addSandbag(float y) {
		// Each call adds one group: a 50% chance of a single centre bag, otherwise a left and
		// right pair in the same row.
		if (addSandbagNumber != targetNumber) {
			addSandbagNumber++;

			if (random.nextBoolean()) {
				addOneSandbag(1, y);
			} else {
				addOneSandbag(0, y);
				addOneSandbag(2, y);
			}
		}
	}

	void addOneSandbag(int index, float y) {
		Sandbag sandbag = SandbagPool.obtain();
		sandbag.set(index);
		sandbag.setY(y);
		sandbag.clearActions();
		// Exact float comparison against initY picks x and scale; a y matching no row keeps
		// whatever x and scale the pooled bag already had.
		if (y == initY[0]) {
			sandbag.setScale(0.45f);
			sandbag.setX(X_TARGET[index][0]);
		} else if (y == initY[1]) {
			sandbag.setX(X_TARGET[index][1]);
			sandbag.setScale(0.6f);
		} else if (y == initY[2]) {
			sandbag.setX(X_TARGET[index][2]);
			sandbag.setScale(0.8f);
		} else if (y == initY[3]) {
			sandbag.setX(X_TARGET[index][3]);
			sandbag.setScale(1f);
		}

		sandBags.add(sandbag);

		gameStage.addActor(sandbag);
	}

	void removeSandbag(Sandbag sandbag) {
		// Detaches the bag from the stage, frees it to the pool (which calls reset for a
		// Poolable), and removes it from the list by identity.
		sandbag.getStage().getRoot().removeActor(sandbag);
		SandbagPool.free(sandbag);
		sandBags.removeValue(sandbag, true);
	}

	@Override
	void updateLevel(float delta) {
		super.updateLevel(delta);
	}

	Pool<Sandbag> SandbagPool;

	/**
	 * Pooled bag; index is its lane and isFlying keeps it from being hit again or moved forward.
	 */
	class Sandbag extends Actor implements Pool.Poolable {
		TextureRegion region;
		public boolean isFlying;
		int index;

		public Sandbag() {
			region = ResourceManager.getInstance().sandBag;
			setSize(region.getRegionWidth(), region.getRegionHeight());
			// New bags stay hidden until set makes them visible.
			setVisible(false);
			setY(Y_START);
			setOrigin(0, 0);
		}

		public void move() {
			// Steps one row forward, taking the next row's x for this lane and a larger scale.
			if (getY() == initY[0]) {
				setPosition(X_TARGET[index][1], initY[1]);
				setScale(0.6f);
			} else if (getY() == initY[1]) {
				setPosition(X_TARGET[index][2], initY[2]);
				setScale(0.8f);
			} else if (getY() == initY[2]) {
				setPosition(X_TARGET[index][3], initY[3]);
				setScale(1.0f);
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Drawn with its scale and rotation about the current origin, so the spin from
			// sandbagFly shows.
			batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
					getWidth(), getHeight(), getScaleX(), getScaleY(),
					getRotation());
		}

		@Override
		public void reset() {
			setVisible(false);
			clearActions();
		}

		/**
		 * Undoes what sandbagFly left behind: rotation, the centred origin and the flying flag.
		 */
		public void set(int index) {
			this.index = index;
			setVisible(true);
			setRotation(0);
			setOrigin(0, 0);
			isFlying = false;
		}
	}

	@Override
	protected void setGameData() {
		isGameStart = false;
		level = 1;
		number = 0;
		addSandbagNumber = 0;
		expectedIndex = -1;
		flySandbag = null;
		// Every live bag is returned to the pool before the list is cleared; initMyInfo then
		// refills the rows using the reset counters.
		for (Sandbag sand : sandBags) {
			sand.getStage().getRoot().removeActor(sand);
			SandbagPool.free(sand);
		}
		sandBags.clear();
		uiStage.timeInGame.reset();
		initMyInfo();
	}

	@Override
	public void mRestart() {
		super.mRestart();
	}

	@Override
	public void setRunningStatusInputProcessor() {
		// Events go to uiStage first, then gameStage, then the back-key handler.
		mInputMultiplexer.clear();
		mInputMultiplexer.addProcessor(uiStage);
		mInputMultiplexer.addProcessor(gameStage);
		mInputMultiplexer.addProcessor(backInputProcess);
		Gdx.input.setInputProcessor(mInputMultiplexer);
	}
}
