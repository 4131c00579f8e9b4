/*
 * Runs a dumbbell rhythm mini-game in which pooled arrows slide rightwards across a track, at a
 * speed that rises with each wave, and a fling in an arrow's direction while it is in the hit zone
 * scores it. updateRunning spawns arrows in waves through updateArrows and returns passed arrows
 * to the pool through deleteArrows. Each Arrow's act moves it and claims or releases currentArrow,
 * the only arrow a fling is checked against. Hits add score and start a Player pose, while wrong
 * flings and arrows that pass unhit add a miss to GameLife, and checkGameOver loses the round at
 * three misses. setGameData resets speed, misses, pose, score, level and arrows for a fresh round.
 */
package com.doodlemobile.ssc.fitfat.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.doodlemobile.ssc.fitfat.stage.HelpStage;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

import java.util.Random;

public class DumbbellScreen extends MIGameScreen implements GestureDetector.GestureListener{

	MGestureDetector gestureDetector;
	ArrowPool arrowPool;
	ArrowStatusPool arrowStatusPool;
	/**
	 * Arrows in spawn order, so the last entry is always the newest and leftmost one.
	 */
	Array<Arrow> arrows;
	/**
	 * Set and cleared only in Arrow.act; null whenever no visible arrow lies inside the hit zone.
	 */
	Arrow currentArrow;
	Player player;
	GameLife gameLife;
	/**
	 * Filled by Arrow.act once an arrow passes x 500, and emptied by deleteArrows every running
	 * frame.
	 */
	Array<Arrow> toDeleteArrows;
	final String TAG = "DumbbellScreen";
	/**
	 * Arrow speed in pixels per second: 250 for the first wave, then 40 more for each new wave.
	 */
	final float SPEED_START = 250f;
	final float SPEED_ADD = 40f;
	float speed = SPEED_START;
	/**
	 * Hit zone: x at least 272 and right edge at most 475. The perfect zone inside it is 301 to
	 * 446.
	 */
	final float ARROW_LIMIT_LEFT_X = 272f;
	final float ARROW_LIMIT_RIGHT_X = 475;
	final float ARROW_PERFECT_LEFT_X = 301f;
	final float ARROW_PERFECT_RIGHT_X = 446f;
	final float ARROW_BG_Y = 37;
	
	/**
	 * arrowNumber counts the arrows still to spawn in the current wave.
	 */
	final int ARROW_NUMBER_PER_TIME = 4;
	int arrowNumber = ARROW_NUMBER_PER_TIME;
	float arrowPerTime = 0.5f;
	
	
	void updateSpeed() {
		speed += SPEED_ADD;
	}
	
	@Override
	public void initHelp() {
		helpStage = new HelpStage(this);
		status = STATUS.HELP;
	}
	
	@Override
	public void initTimeUi() {
		
	}

	
	@Override
	void init() {
		super.init();
	}




	/**
	 * Detaches every arrow and every floating rating label from the stage, returns them to their
	 * pools, then starts a new wave.
	 */
	void resetArrow() {
		for(Arrow arrow : arrows) {
			if(arrow.getStage() != null && arrow.getStage().getRoot() != null) {
				arrow.getStage().getRoot().removeActor(arrow);
			}
		}
		arrowPool.freeAll(arrows);
		
		for(Arrow arrow : toDeleteArrows) {
			if(arrow.getStage() != null && arrow.getStage().getRoot() != null) {
				arrow.getStage().getRoot().removeActor(arrow);
			}
		}
		arrowPool.freeAll(toDeleteArrows);
		
		// toArray copies the actor list, so removing actors inside this loop does not disturb the
		// iteration.
		for(final Actor actor : gameStage.getActors().toArray()) {
			if(ArrowStatus.class.isInstance(actor)) {
				if(actor.getStage() != null && actor.getStage().getRoot() != null) {
					actor.getStage().getRoot().removeActor(actor);
				}
				arrowStatusPool.free((ArrowStatus) actor);
			}
		}
		
		toDeleteArrows.clear();
		arrows.clear();
		
		// addNewArrow counts the arrow it spawns, so after a reset three more arrows remain to
		// spawn in this wave.
		arrowNumber = ARROW_NUMBER_PER_TIME;
		addNewArrow();
	}
	
	/**
	 * One sliding arrow; index is the direction the player must fling, and the arrow is reused
	 * through ArrowPool.
	 */
	class Arrow extends Actor implements Pool.Poolable {
		/**
		 * These values match Player's UP, LEFT, DOWN and RIGHT, which calculateDirection returns,
		 * so a fling result compares directly with index.
		 */
		final int LEFT = 1;
		final int RIGHT = 3;
		final int UP = 0;
		final int DOWN = 2;
		final int DIRECTION_NUMBER = 4;
		int index;
		final float ARROW_Y = 44;
		Random random = new Random();
		final float arrowBgWidth;
		final float arrowBgHeight;
		final float arrowWidth;
		final float arrowHeight;
		/**
		 * Cleared once the arrow has been judged, so it is neither drawn nor judged again while it
		 * drifts off.
		 */
		public boolean isVisible;
		
		public Arrow() {
			arrowBgWidth = ResourceManager.getInstance().arrowBgBlue.getRegionWidth();
			arrowBgHeight = ResourceManager.getInstance().arrowBgBlue.getRegionHeight();
			arrowWidth = ResourceManager.getInstance().arrowGray.getRegionWidth();
			arrowHeight = ResourceManager.getInstance().arrowGray.getRegionHeight();
			setSize(arrowBgWidth, arrowBgHeight);
			setY(ARROW_Y);
			reset();
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			if(isVisible) {
				// The arrow in the hit zone gets a circle behind it and the yellow and light
				// textures; the others use blue and gray.
				if(currentArrow == this) {
					batch.draw(ResourceManager.getInstance().dumbbellCircle, getX() + getWidth() / 2 - ResourceManager.getInstance().dumbbellCircle.getRegionHeight() / 2f,
							getY() + getHeight() / 2 - ResourceManager.getInstance().dumbbellCircle.getRegionHeight() / 2f);
					batch.draw(ResourceManager.getInstance().arrowBgYellow, getX(), getY());
					drawArrow(batch, ResourceManager.getInstance().arrowLight, arrowBgWidth, arrowBgHeight, arrowWidth, arrowHeight);
				} else {
					batch.draw(ResourceManager.getInstance().arrowBgBlue, getX(), getY());
					drawArrow(batch, ResourceManager.getInstance().arrowGray, arrowBgWidth, arrowBgHeight, arrowWidth, arrowHeight);
				}
			}
			
		}
		
		/**
		 * Centres the arrow inside its background and rotates it about its own centre by the angle
		 * reset set.
		 */
		void drawArrow(SpriteBatch batch, TextureRegion region, float bgWidth, float bgHeight, float width, float height) {
			batch.draw(region, getX() + bgWidth / 2 - width / 2, getY() + bgHeight / 2 - height / 2, width / 2, height / 2, 
					width, height, 1, 1, getRotation());
		}
		
		@Override
		public void act(float delta) {
			// Arrows move only while the game is running, so help or other states freeze them in
			// place.
			if(status == STATUS.RUNNING) {
				translate(speed * delta, 0);
				// A still-visible arrow this far right was never flung at, so it counts as a miss,
				// with its label shown at x 350.
				if(getX() > 500) {
					if(isVisible) {
						gameLife.timeNumber++;
						addArrowStatus(ArrowStatus.MISS, 350);
						isVisible = false;
					} 
					
					if(getX() > 480) {
						// Queued here and removed from the stage and the list by deleteArrows
						// later in the frame.
						toDeleteArrows.add(this);
					}
				} else {
					// Claims currentArrow only while fully inside the hit zone, and gives it up on
					// leaving the zone or being hidden.
					if(getX() >= ARROW_LIMIT_LEFT_X && getRight() <= ARROW_LIMIT_RIGHT_X && isVisible) {
						currentArrow = this;
					} else if(currentArrow == this) {
						currentArrow = null;
					}
					
					if(!isVisible && currentArrow == this) {
						currentArrow = null;
					}
				}
				
			}
		}
		
		/**
		 * Judges a fling against this arrow and returns true only when it was the current arrow
		 * inside the zone. That return value tells the gesture detector the fling was consumed.
		 */
		public boolean responseFling(float direction) {
			if(currentArrow == this && getX() >= ARROW_LIMIT_LEFT_X && getRight() <= ARROW_LIMIT_RIGHT_X) {
				if(direction == index) {
					// Perfect needs x ≥ 301 and x + width ≤ 446 and gives 5 points. Anywhere else
					// in the zone is Great and gives 3.
					if(getX() >= ARROW_PERFECT_LEFT_X && getRight() <= ARROW_PERFECT_RIGHT_X) {
						addArrowStatus(ArrowStatus.PERFECT, getX());
						uiStage.scoreNumberRender.addNumber(5);
						addSound(ResourceManager.getInstance().girlDumbBellPerfect);
							
					} else {
						addArrowStatus(ArrowStatus.GREAT, getX());
						addSound(ResourceManager.getInstance().girlDumbBellGreat);
						uiStage.scoreNumberRender.addNumber(3);
					}
					player.startAction(index);
				} else {
					addArrowStatus(ArrowStatus.MISS, getX());
					addSound(ResourceManager.getInstance().girlDumbBellMiss);
					gameLife.timeNumber++;
					player.startAction(Player.SHAKE);
				}
				// Hidden after any judgment, hit or miss, so act releases currentArrow on its next
				// frame.
				isVisible = false;
				return true;
			}
			return false;
		}

		@Override
		public void reset() {
			isVisible = true;
			// Starts just off the left edge with a random direction of 0 to 3. Its rotation is 0,
			// 90, 180 or 270 degrees.
			setX(-getWidth());
			index = random.nextInt(DIRECTION_NUMBER);
			setRotation(90 * index);
		}
	}
	
	class ArrowPool extends Pool<Arrow> {

		@Override
		protected Arrow newObject() {
			return new Arrow();
		}
		
	}
	
	/**
	 * Shows a rating label at x and height 140. The label rises 100 pixels while fading out over
	 * half a second, then removes itself from its stage.
	 */
	void addArrowStatus(final int type, float x) {
		final ArrowStatus arrowStatus = arrowStatusPool.obtain();
		arrowStatus.setType(type);
		arrowStatus.setPosition(x, 140);
		arrowStatus.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 100, 0.5f), Actions.fadeOut(0.5f)), Actions.run(new Runnable() {

			@Override
			public void run() {
				arrowStatus.getStage().getRoot().removeActor(arrowStatus);
			}
			
		})));
		gameStage.addActor(arrowStatus);
	}
	
	class ArrowStatus extends Actor implements Pool.Poolable{
		final public static int PERFECT = 0;
		final public static int GREAT = 1;
		final public static int MISS = 2;
		public int type;
		
		public void setType(int type) {
			this.type = type;
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Drawn in the label's own colour, so its fade-out shows; the batch colour is kept.
			float batchColor = batch.getColor().toFloatBits();
			// The alpha is multiplied by parentAlpha so the label also fades with its parent.
			batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
			switch(type) {
			case PERFECT:
				batch.draw(ResourceManager.getInstance().flybirdPerfect, getX(), getY());
				break;
			case GREAT:
				batch.draw(ResourceManager.getInstance().flybirdGreat, getX(), getY());
				break;
			case MISS:
				batch.draw(ResourceManager.getInstance().flybirdMiss, getX(), getY());
				break;
			}
			batch.setColor(batchColor);
		}

		/**
		 * Restores opaque white and drops leftover move and fade actions, so a reused label starts
		 * visible and still.
		 */
		@Override
		public void reset() {
			setColor(1, 1, 1, 1);
			clearActions();
		}
		
	}
	
	class ArrowStatusPool extends Pool<ArrowStatus> {
		
		@Override
		protected ArrowStatus newObject() {
			return new ArrowStatus();
		}
	
	}

	/**
	 * Spawns the next arrow of the wave once the newest one has passed x 80, which spaces arrows
	 * about 80 plus their width apart. Example: a wave of 4 at speed 250, then 5 at 290.
	 */
	void updateArrows() {
		int size = arrows.size;
		if(arrowNumber > 0 && 
				(size != 0 && arrows.get(size - 1).getX() > 80
				|| size == 0)) {
			addNewArrow();
		}
		
		
		// The wave ends once nothing is left to spawn and its last arrow is past 480 or already
		// gone.
		if(arrowNumber <= 0 && (size == 0 || 
				arrows.size > 0 && arrows.get(arrows.size - 1).getX() > 480)) {
			// The pre-increment raises level first, so each wave holds one more arrow than the one
			// before.
			arrowNumber = ++level;
			updateSpeed();
		}
		
	}
	
	/**
	 * Pool.obtain returns an arrow that was reset when it was created or freed, so it starts
	 * off-screen left.
	 */
	void addNewArrow() {
		Arrow arrow = arrowPool.obtain();
		arrows.add(arrow);
		gameStage.addActor(arrow);
		arrowNumber--;
	}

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
		// Only the current arrow is judged; with none in the zone the fling returns false and
		// falls through to later input processors.
		int direction = calculateDirection(velocityX, velocityY);
		return currentArrow != null ? currentArrow.responseFling(direction) : false;
	
	}
	
	// Maps a fling velocity to a direction: 0 up, 1 left, 2 down, 3 right
	int calculateDirection(float x, float y) {
		// Screen-space y grows downward, so a positive y velocity means down. When |x| equals |y|
		// the fling counts as horizontal.
		return Math.abs(x) < Math.abs(y) ? y > 0? Player.DOWN : Player.UP : x > 0? Player.RIGHT : Player.LEFT;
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
	protected void initResource() {
		ResourceManager.getInstance().initDumbbellScreen();
	}
	
	@Override
	void initSprites() {
		initGlobalBackground();
		gameStage.addActor(background);
		
		player = new Player();
		gameStage.addActor(player);
		
		Image arrowBg = new Image(ResourceManager.getInstance().arrowFrame);
		arrowBg.setPosition(0, ARROW_BG_Y);
		gameStage.addActor(arrowBg);
		
		
		gameLife = new GameLife(this);
		gameStage.addActor(gameLife);
		
		// The lists and pools must exist before resetArrow, which frees into them and spawns the
		// first arrow.
		arrows = new Array<DumbbellScreen.Arrow>();
		toDeleteArrows = new Array<DumbbellScreen.Arrow>();
		arrowPool = new ArrowPool();
		arrowStatusPool = new ArrowStatusPool();
		resetArrow();
		
	}
	
	/**
	 * Counts misses and draws the time icon with one digit beside it at fixed screen coordinates.
	 */
	class GameLife extends Actor {
		public final int INIT_NUMBER = 0;
		public int timeNumber;
		final DumbbellScreen screen;
		
		TextureRegion region;
		public GameLife(DumbbellScreen screen) {
			this.screen = screen;
			timeNumber = INIT_NUMBER;
			region = ResourceManager.getInstance().uiTime;
			setPosition(10, 658);
			setWidth(region.getRegionWidth());
		}
		
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(region, 0, 617);
			// Only the units digit is drawn; checkGameOver ends the round at 3, so the count stays
			// below 10.
			batch.draw(ResourceManager.getInstance().blueNumber[timeNumber % 10], 109, 617);
		}
		
		
	}
	
	/**
	 * Draws the girl in one pose chosen by index and times that pose through stateTime.
	 */
	class Player extends Actor{
		final float ARM_Y = 224;
		final float ARM_X = 78f;
		final float BODY_Y = 139;
		final float FACE_Y = 360;
		float ox = 197f;
		float oy = 354f;
		Animation upAnimation;
		Animation downAnimation; 
		public float stateTime = 0.6f;
		public float timeAdd = -0.1f;
		
		public int index = READY;
		
		public Player() {
			setY(BODY_Y);
			stateTime = 0;
			upAnimation = new Animation(0.2f, ResourceManager.getInstance().dumbbellGirlUp);
			TextureRegion[] down = {ResourceManager.getInstance().dumbbellGirldown1, ResourceManager.getInstance().dumbbellGirldown};
			downAnimation = new Animation(0.1f, down);
		}
		
		public static final int SHAKE = -2;
		public static final int READY = -1;
		public static final int UP = 0;
		public static final int LEFT = 1;
		public static final int DOWN = 2;
		public static final int RIGHT = 3;
		
		/**
		 * Restarts the pose clock and drops running actions, so a new pose always begins from its
		 * first frame and angle.
		 */
		public void startAction(int index) {
			clearActions();
			this.index = index;
			stateTime = 0;
			switch(index) {
			case UP:
				break;
			case LEFT:
				break;
			case RIGHT:
				break;
			case DOWN:
				break;
			}
		}
		
		
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			float width = ResourceManager.getInstance().dumbbellGirlArm.getRegionWidth();
			switch(index) {
			case UP:
				batch.draw(upAnimation.getKeyFrame(stateTime), 240f - upAnimation.getKeyFrame(stateTime).getRegionWidth() / 2f, BODY_Y);
				break;
			case LEFT:
				drawArm(batch, ResourceManager.getInstance().dumbbellGirlArm, ARM_X, ARM_Y, ox - ARM_X, oy - ARM_Y, 1, -stateTime);
				// The x here reduces to 402 − 2(ox − ARM_X) = 164. Mirrored about its origin, this
				// arm pivots at 164 + 119 = 283, and the left arm at 78 + 119 = 197, both 43 from
				// centre 240.
				drawArm(batch, ResourceManager.getInstance().dumbbellGirlArm, 402f - 2f * (width - (ARM_X + width - ox)), ARM_Y, ox - ARM_X, oy - ARM_Y, -1, 0);
				batch.draw(ResourceManager.getInstance().dumbbellGirlBody, 240f - ResourceManager.getInstance().dumbbellGirlBody.getRegionWidth() / 2f,
						BODY_Y);
				batch.draw(ResourceManager.getInstance().dumbbellGirlEnergy, 
						240f - ResourceManager.getInstance().dumbbellGirlEnergy.getRegionWidth() / 2f, FACE_Y);
				break;
			case RIGHT:
				drawArm(batch, ResourceManager.getInstance().dumbbellGirlArm, ARM_X, ARM_Y, ox - ARM_X, oy - ARM_Y, 1, 0);
				drawArm(batch, ResourceManager.getInstance().dumbbellGirlArm, 402f - 2f * (width - (ARM_X + width - ox)), ARM_Y, ox - ARM_X, oy - ARM_Y, -1, stateTime);
				batch.draw(ResourceManager.getInstance().dumbbellGirlBody, 240f - ResourceManager.getInstance().dumbbellGirlBody.getRegionWidth() / 2f,
						BODY_Y);
				batch.draw(ResourceManager.getInstance().dumbbellGirlEnergy, 
						240f - ResourceManager.getInstance().dumbbellGirlEnergy.getRegionWidth() / 2f, FACE_Y);
				break;
			case DOWN:
				// Without looping, after the first act stateTime is already past 0.1, so the last
				// of the two frames stays shown.
				batch.draw(downAnimation.getKeyFrame(stateTime, false), 
						240f - ResourceManager.getInstance().dumbbellGirldown.getRegionWidth() / 2f, BODY_Y);
				break;
			case READY:
				drawArm(batch, ResourceManager.getInstance().dumbbellGirlArm, ARM_X, ARM_Y, ox - ARM_X, oy - ARM_Y, 1, -getRotation());
				drawArm(batch, ResourceManager.getInstance().dumbbellGirlArm, 402f - 2f * (width - (ARM_X + width - ox)), ARM_Y, ox - ARM_X, oy - ARM_Y, -1, getRotation());
				batch.draw(ResourceManager.getInstance().dumbbellGirlBody, 240f - ResourceManager.getInstance().dumbbellGirlBody.getRegionWidth() / 2f,
						BODY_Y);
				batch.draw(ResourceManager.getInstance().dumbbellGirlReady, 
						240f - ResourceManager.getInstance().dumbbellGirlReady.getRegionWidth() / 2f, FACE_Y);
				break;
			case SHAKE:
				drawArm(batch, ResourceManager.getInstance().dumbbellGirlArm, ARM_X, ARM_Y, ox - ARM_X, oy - ARM_Y, 1, -getRotation());
				drawArm(batch, ResourceManager.getInstance().dumbbellGirlArm, 402f - 2f * (width - (ARM_X + width - ox)), ARM_Y, ox - ARM_X, oy - ARM_Y, -1, getRotation());
				batch.draw(ResourceManager.getInstance().dumbbellGirlBody, 240f - ResourceManager.getInstance().dumbbellGirlBody.getRegionWidth() / 2f,
						BODY_Y);
				batch.draw(ResourceManager.getInstance().dumbbellGirlAngry, 
						240f - ResourceManager.getInstance().dumbbellGirlAngry.getRegionWidth() / 2f, FACE_Y);
				break;
			}
			
		}
		
		void drawArm(SpriteBatch batch, TextureRegion region, float x, float y, float originX, float originY, float scaleX, float rotation) {
			batch.draw(region, x, y, originX, originY, region.getRegionWidth(), region.getRegionHeight(), scaleX, 1, rotation);
		}

		/**
		 * For the LEFT and RIGHT poses stateTime is also the arm angle in degrees, so it grows by
		 * 2 each frame on top of delta.
		 */
		@Override
		public void act(float delta) {
			if(status == STATUS.RUNNING) {
				super.act(delta);
				stateTime += delta;
				switch(index) {
				case SHAKE:
					stateTime += 2;
					// At 60 frames per second, 2 per frame reaches 60 in about 30 frames, after
					// which the pose returns to READY.
					if(stateTime >= 60) {
						index = READY;
					}
					break;
				case READY:
					break;
				case UP:
					if(upAnimation.isAnimationFinished(stateTime)) {
						index = READY;
					}
					break;
				case LEFT:
					stateTime += 2;
					if(stateTime >= 60) {
						index = READY;
					}
					break;
				case RIGHT:
					stateTime += 2;
					if(stateTime >= 60) {
						index = READY;
					}
					break;
				case DOWN:
					stateTime += 2;
					// DOWN is held longer, until 90, about 45 frames at 60 per second.
					if(stateTime >= 90) {
						index = READY;
					}
					break;
				}
			}
		}

		/**
		 * Swings the actor's rotation to angle, pauses half a second and returns to 0, forever.
		 * READY and SHAKE draw the arms at plus and minus that rotation.
		 */
		public void doFlyBirdAction(float angle, float time) {
			addAction(Actions.repeat(-1, Actions.sequence(Actions.rotateTo(angle, time), Actions.delay(0.5f), Actions.rotateTo(0, time))));
		}
		
		
	}
	
	@Override
	public void setRunningStatusInputProcessor() {
		// The gesture detector is added first, so flings reach it before the UI stage and the
		// back-key processor.
		mInputMultiplexer.clear();
		gestureDetector = new MGestureDetector(this);
		mInputMultiplexer.addProcessor(gestureDetector);
		mInputMultiplexer.addProcessor(uiStage);
		mInputMultiplexer.addProcessor(backInputProcess);
		Gdx.input.setInputProcessor(mInputMultiplexer);
	}

	@Override
	void setGameData() {
		// Resets the round: speed, misses, pose and score. setLevel must run before resetArrow,
		// since later waves grow from level.
		speed = SPEED_START;
		
		gameLife.timeNumber = gameLife.INIT_NUMBER;
		
		player.index = Player.READY;
		player.stateTime = 0;
		
		uiStage.scoreNumberRender.setNumber(0);
		
		setLevel();
		resetArrow();
	}
	
	@Override
	void updateRunning(float delta) {
		// Spawns first, then purges arrows queued by act, so an arrow past x 500 leaves within the
		// same update.
		updateArrows();
		deleteArrows();
	}
	
	void deleteArrows() {
		for(Arrow arrow : toDeleteArrows) {
			arrow.getStage().getRoot().removeActor(arrow);
		}
		// Identity comparison removes exactly the queued instances. Freeing them resets them for
		// reuse by addNewArrow.
		arrows.removeAll(toDeleteArrows, true);
		arrowPool.freeAll(toDeleteArrows);
		toDeleteArrows.clear();
	}
	
	@Override
	void checkGameOver() {
		// Three misses, from wrong flings or arrows that passed unhit, lose the round.
		if(gameLife.timeNumber >= 3) {
			mLose();
		}
	}
	
	class MGestureDetector extends GestureDetector {

		public MGestureDetector(GestureDetector.GestureListener listener) {
			super(listener);
		}
		
	}
	
	@Override
	void updateLevel(float delta) {
		super.updateLevel(delta);
	}
	
	@Override
	public void calculateGameLevel() {
		// Dumbbell scores are whole numbers, so both result renders drop the decimal part before
		// the base class uses the copied score.
		overStage.bestScoreRender.isDecimal = false;
		overStage.scoreRender.isDecimal = false;
		number = uiStage.scoreNumberRender.number;
		super.calculateGameLevel();
	}
	
	void setLevel() {
		// Level starts at the first wave's size, so the second wave gets 5 arrows.
		level = ARROW_NUMBER_PER_TIME;
	}

	@Override
	public void initScoreUi() {
		uiStage.initScore(392f);
	}

}
