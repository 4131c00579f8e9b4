/*
 * Builds and runs an animated tutorial on a 480x800 libGDX Stage for whichever minigame
 * LoadingScreen.where names. init wires an InputMultiplexer and dispatches to one initX method,
 * which first adds the shared background, score pictures and pulsing start button, then that
 * game's demo actors. The inner Actor classes drive the demos each frame by reading or changing
 * outer fields (swimGirl, barBellHand, the sandbeach girls and platforms, platWidth), so those
 * fields must be assigned before the actors that read them act or draw. show() hands input to the
 * multiplexer and marks the screen as HELP; tapping start moves the screen to PREPARE and detaches
 * all input.
 */
package com.doodlemobile.ssc.fitfat.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;
import com.doodlemobile.ssc.fitfat.util.TouchableTimer;

public class HelpStage extends Stage {

	/**
	 * Built in init with the stage first and BackInputProcess second, so BackInputProcess only
	 * sees events the stage does not consume. It takes effect only after show() installs it.
	 */
	public InputMultiplexer mInputMultiplexer;
	final MIGameScreen screen;

	/**
	 * Read by the two HandTwoFrame instances each frame; its rotation decides where they appear.
	 */
	BalanceGirl girl;
	Image girl2, girl3;

	/**
	 * Its x and y are polled by BarBellArrow and BarBellGirl, so those two animate in step with
	 * this hand's actions.
	 */
	BarBellHand barBellHand;
	
	/**
	 * Platforms, girls and swimGirl are fields because SandbeachHand and SwimHand reposition or
	 * poll them during act and draw.
	 */
	Image score, scoreS;
	Image sandGirl,sandGirl1;
	Image plat1,plat2,plat3;
	Image swimGirl;

	/**
	 * Both x values are shared by the TaBan hand images and HandTwoFrame.draw, which resets its
	 * animation whenever its x equals neither value.
	 */
	final float TABAN_HAND_X_LEFT = 88;
	final float TABAN_HAND_X_RIGHT = 317;

	public HelpStage(final MIGameScreen screen) {
		// Every hard-coded position in this class is in this 480x800 virtual space, with y
		// measured up from the bottom.
		super(480, 800, false);
		this.screen = screen;
		init();
	}

	void init() {
		mInputMultiplexer = new InputMultiplexer();
		mInputMultiplexer.addProcessor(this);
		mInputMultiplexer.addProcessor(new BackInputProcess());

		// When where matches none of these cases, nothing is added, not even the background or
		// start button.
		switch (LoadingScreen.where) {
		case LoadingScreen.BALANCE:
			initBalance();
			break;
		case LoadingScreen.TABAN:
			initTaBan();
			break;
		case LoadingScreen.DUMBBELL:
			initDumbbell();
			break;
		case LoadingScreen.BARBELL:
			initBarbell();
			break;
		case LoadingScreen.SWIM:
			initSwim();
			break;
		case LoadingScreen.BOXSING:
			initBoxing();
			break;
		case LoadingScreen.SANDBEACH:
			initSandbeach();
			break;
		case LoadingScreen.FASHION_SHOW:
			initFashionshow();
			break;
		}
	}

	/**
	 * The Boxing actor carries the whole demo on a 0.3 s state clock; the road is the only static
	 * part.
	 */
	void initBoxing() {
		initGeneralItem();
		
		Image road = new Image(ResourceManager.getInstance().road);
		road.setPosition(21, 137);
		this.addActor(road);
		
		Boxing boxing = new Boxing();
		this.addActor(boxing);
	}

	/**
	 * Each initX calls this first so the background is added first and therefore drawn beneath
	 * everything added afterwards.
	 */
	void initGeneralItem() {
		Image bg = new Image(ResourceManager.getInstance().helpBg);
		this.addActor(bg);

		score = new Image(ResourceManager.getInstance().helpC);
		score.setPosition(293, 640);
		this.addActor(score);
		scoreS = new Image( ResourceManager.getInstance().helpS);
		scoreS.setPosition( 92, 640);
		this.addActor(scoreS);

		final Image start = new Image(
				ResourceManager.getInstance().helpAtlas.findRegion("start"));
		start.setPosition(233, 8);
		// Centering the origin makes the endless 1.1 to 0.95 scale loop, 0.5 s per half, pulse
		// about the button's middle rather than its corner.
		start.setOrigin(start.getWidth() / 2, start.getHeight() / 2);
		start.addAction(Actions.repeat(-1, Actions.sequence(
				Actions.scaleTo(1.1f, 1.1f, 0.5f),
				Actions.scaleTo(0.95f, 0.95f, 0.5f))));
		start.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Touches are ignored while the timer forbids them, yet the method still returns
				// true, so the touch is consumed either way.
				if (TouchableTimer.isCanTouch()) {
					screen.status = MGameScreen.STATUS.PREPARE;
					screen.prepareStage.show();
					// Clearing the processor stops this stage and the back-key handler from seeing
					// further input while the prepare stage takes over.
					Gdx.input.setInputProcessor(null);
				}
				return true;
			}

		});
		this.addActor(start);

	}

	void initBarbell() {
		initGeneralItem();

		Image word = new Image(ResourceManager.getInstance().help4Word);
		word.setPosition(37, 537);
		this.addActor(word);

		Image ok = new Image(ResourceManager.getInstance().help4Ok);
		ok.setPosition(69, 128);
		this.addActor(ok);

		Image buttonBg = new Image(ResourceManager.getInstance().help4ButtonBG);
		buttonBg.setPosition(370, 133);
		this.addActor(buttonBg);

		BarBellArrow arrow = new BarBellArrow();
		this.addActor(arrow);

		barBellHand = new BarBellHand();
		barBellHand.setPosition(363, 59);
		this.addActor(barBellHand);
		// One loop lasts 2.6 s: two up-and-down strokes between y 59 and 201 at 0.4 s per leg,
		// then a 0.5 s glide to (72,71) and a 0.5 s pause. The next loop's first moveTo has no
		// duration, so the hand snaps back to (363,59).
		barBellHand.addAction(Actions.repeat(
				-1,
				Actions.sequence(
						Actions.moveTo(363, 59),
						Actions.repeat(
								2,
								Actions.sequence(
										Actions.moveTo(363, 201, 0.4f),
										Actions.moveTo(363, 59, 0.4f))),

						Actions.moveTo(72, 71, 0.5f), Actions.delay(0.5f))));
		
		// Added last so the girl picture, chosen from the hand's height, draws over the button and
		// arrow.
		BarBellGirl girl = new BarBellGirl();
		this.addActor(girl);
		
	}

	void initTaBan() {
		initGeneralItem();

		TaBanGirl girl = new TaBanGirl();
		girl.setPosition(160, 265);
		this.addActor(girl);

		Image buttonLeft = new Image(ResourceManager.getInstance().help2ButtonLeft);
		buttonLeft.setPosition(56, 140);
		// The four button images form two pairs on a 2 s cycle: left normal and right gray show
		// for the first second, then the gray left and normal right.
		buttonLeft.addAction(Actions.repeat(
				-1,
				Actions.sequence(Actions.show(), Actions.delay(1),
						Actions.hide(), Actions.delay(1))));
		this.addActor(buttonLeft);
		
		Image buttonLeftGray = new Image(ResourceManager.getInstance().help2ButtonLeftGray);
		buttonLeftGray.setPosition(56, 140);
		buttonLeftGray.addAction(Actions.repeat(
				-1,
				Actions.sequence(Actions.hide(), Actions.delay(1),
						Actions.show(), Actions.delay(1))));
		this.addActor(buttonLeftGray);
		

		Image buttonRight = new Image(ResourceManager.getInstance().help2ButtonRight);
		buttonRight.setPosition(279, 140);
		buttonRight.addAction(Actions.repeat(
				-1,
				Actions.sequence(Actions.hide(), Actions.delay(1),
						Actions.show(), Actions.delay(1))));
		this.addActor(buttonRight);
		
		Image buttonRightGray = new Image(ResourceManager.getInstance().help2ButtonRightGray);
		buttonRightGray.setPosition(279, 140);
		buttonRightGray.addAction(Actions.repeat(
				-1,
				Actions.sequence(Actions.show(), Actions.delay(1),
						Actions.hide(), Actions.delay(1))));
		this.addActor(buttonRightGray);

		float handY = 95;
		
		Image leftHand1 = new Image(ResourceManager.getInstance().helpHand[0]);
		leftHand1.setPosition(TABAN_HAND_X_LEFT, handY);
		this.addActor(leftHand1);
		
		Image leftHand2 = new Image(ResourceManager.getInstance().helpHand[1]);
		leftHand2.setPosition(TABAN_HAND_X_LEFT, handY);
		this.addActor(leftHand2);
		
		Image rightHand1 = new Image(ResourceManager.getInstance().helpHand[0]);
		rightHand1.setPosition(TABAN_HAND_X_RIGHT, handY);
		this.addActor(rightHand1);
		
		Image rightHand2 = new Image(ResourceManager.getInstance().helpHand[1]);
		rightHand2.setPosition(TABAN_HAND_X_RIGHT, handY);
		this.addActor(rightHand2);
		
		// Both helper actions loop every 2 s and are exact opposites, so exactly one image of each
		// pair is visible at any time. Left shows frame 1 from 0.1 s to 1 s; right shows frame 1
		// for 0 to 0.1 s and 1 to 2 s.
		leftHand1.addAction(getAction1());
		leftHand2.addAction(getAction2());
		rightHand1.addAction(getAction2());
		rightHand2.addAction(getAction1());
		
		
	}
	
	/**
	 * Visible 0 to 0.1 s, hidden 0.1 to 1 s, visible 1 to 2 s of each 2 s loop.
	 */
	Action getAction1(){
		return Actions.repeat(
				-1,
				Actions.sequence(Actions.show(),
						Actions.delay(0.1f), Actions.hide(),Actions.delay(0.9f),
						Actions.show(), Actions.delay(1)));
	}
	
	/**
	 * Complement of getAction1: hidden 0 to 0.1 s, visible 0.1 to 1 s, hidden 1 to 2 s.
	 */
	Action getAction2(){
		return Actions.repeat(
				-1,
				Actions.sequence(Actions.hide(),
						Actions.delay(0.1f), Actions.show(),Actions.delay(0.9f),
						Actions.hide(), Actions.delay(1)));
	}

	void initBalance() {
		initGeneralItem();

		Image ball = new Image(ResourceManager.getInstance().help1Ball);
		ball.setPosition(157, 218);
		this.addActor(ball);
		
		girl = new BalanceGirl();
		girl.setPosition(85, 318);
		// After a 1 s tilt to 30 degrees, the girl swings to -30 and then to 45, 2 s each,
		// forever. HandTwoFrame shows beyond ±20 degrees, and BalanceGirl animates only above 38
		// degrees, near the 45 end.
		girl.addAction(Actions.sequence(Actions.rotateTo(30, 1), Actions.repeat(-1,
				Actions.sequence(Actions.rotateTo(-30, 2),
						Actions.rotateTo(45, 2)))));
		this.addActor(girl);

		// The two hands share the same rule, so both jump to the same side together; only their
		// heights, 147 and 247, differ.
		HandTwoFrame hand = new HandTwoFrame(girl);
		hand.setPosition(44, 147);
		this.addActor(hand);

		hand = new HandTwoFrame(girl);
		hand.setPosition(44, 247);
		this.addActor(hand);

	}

	void initDumbbell() {
		initGeneralItem();

		Image girl = new Image(ResourceManager.getInstance().help3Girl);
		girl.setPosition(131, 272);
		this.addActor(girl);

		Image frame = new Image(ResourceManager.getInstance().help3Frame);
		frame.setPosition(43, 152);
		this.addActor(frame);

		Up up = new Up();
		this.addActor(up);

		Image hand = new Image(ResourceManager.getInstance().helpHand[0]);
		// A disabled actor is never a hit target, so the moving hand cannot intercept touches
		// aimed at things beneath it.
		hand.setTouchable(Touchable.disabled);
		hand.setPosition(304, 41);
		// Every dumbbell loop here lasts 4 s. Hand: 1 + 0.3 + 0.7 + 0 + 2. Perfect: 1 + 0.5 + 0.5
		// + 2. Miss: 2.5 + 0.5 + 1. Up: 1 + 1 + 2. RightArrow: 2 + 1 + 1. Their timing relative to
		// each other therefore never drifts.
		hand.addAction(Actions.repeat(-1, Actions.sequence(
				Actions.delay(1),
				Actions.moveTo(304, 150, 0.3f),
				Actions.delay(0.7f),
				Actions.moveTo(304, 41),
				Actions.delay(2)
				)));

		Image perfect = new Image(ResourceManager.getInstance().help3Perfect);
		perfect.setPosition(291, 304);
		perfect.addAction(Actions.repeat(-1, Actions.sequence(Actions.hide(),Actions.delay(1),Actions.show(),
				Actions.moveTo(291, 400, 0.5f),Actions.delay(0.5f),Actions.hide(),
				Actions.moveTo(291, 304),Actions.delay(2))));
		
		RightArrow right = new RightArrow();
		this.addActor(right);
		
		Image miss = new Image(ResourceManager.getInstance().help3Miss);
		miss.setPosition(311, 304);
		miss.addAction(Actions.repeat(
				-1,
				Actions.sequence(
						Actions.hide(),
						Actions.moveTo(311, 304),
						Actions.delay(2.5f),
						Actions.show(),
						Actions.moveTo(311, 400, 0.5f),
						Actions.hide()

						, Actions.delay(1))));
		this.addActor(miss);
		
		// The perfect label and then the hand are added after miss, so they draw over it and over
		// the arrows.
		this.addActor(perfect);

		this.addActor(hand);

	}

	void initSwim() {
		initGeneralItem();

		Image s0 = new Image(ResourceManager.getInstance().help5Sprite[0]);
		// Each sprite is re-pinned once a second to its own row. The rows y = 141, 251, 361 and
		// 471 are the same heights swimGirl visits in turn.
		s0.addAction(Actions
				.repeat(-1,
						Actions.sequence(Actions.moveTo(21, 141),
								Actions.delay(1), Actions.moveTo(21, 141),
								Actions.delay(1), Actions.moveTo(21, 141),
								Actions.delay(1), Actions.moveTo(21, 141),
								Actions.delay(1))));
		s0.addAction(Actions
				.repeat(-1, Actions.sequence()));
		this.addActor(s0);

		Image s1 = new Image(ResourceManager.getInstance().help5Sprite[0]);
		s1.addAction(Actions
				.repeat(-1,
						Actions.sequence(Actions.moveTo(21, 251),
								Actions.delay(1), Actions.moveTo(21, 251),
								Actions.delay(1), Actions.moveTo(21, 251),
								Actions.delay(1), Actions.moveTo(21, 251),
								Actions.delay(1))));
		s1.addAction(Actions
				.repeat(-1, Actions.sequence()));
		this.addActor(s1);

		Image s2 = new Image(ResourceManager.getInstance().help5Sprite[1]);
		s2.addAction(Actions
				.repeat(-1, Actions.sequence()));
	
		s2.addAction(Actions
				.repeat(-1,
						Actions.sequence(Actions.moveTo(21, 361),
								Actions.delay(1), Actions.moveTo(21, 361),
								Actions.delay(1), Actions.moveTo(21, 361),
								Actions.delay(1), Actions.moveTo(21, 361),
								Actions.delay(1))));
		this.addActor(s2);

		Image s3 = new Image(ResourceManager.getInstance().help5Sprite[2]);
		s3.addAction(Actions
				.repeat(-1, Actions.sequence()));
	
		s3.addAction(Actions
				.repeat(-1,
						Actions.sequence(Actions.moveTo(21, 471),
								Actions.delay(1), Actions.moveTo(21, 471),
								Actions.delay(1), Actions.moveTo(21, 471),
								Actions.delay(1), Actions.moveTo(21, 471),
								Actions.delay(1))));
		this.addActor(s3);

		swimGirl = new Image(ResourceManager.getInstance().help5Girl);
		// The girl jumps without tweening to a new row once a second, giving a 4 s loop. SwimHand
		// spots these jumps by comparing positions between frames.
		swimGirl.addAction(Actions.repeat(
				-1,
				Actions.sequence(Actions.moveTo(24, 141), Actions.delay(1),
						Actions.moveTo(24, 251), Actions.delay(1),
						Actions.moveTo(172, 361), Actions.delay(1),
						Actions.moveTo(323, 471), Actions.delay(1))));
		this.addActor(swimGirl);

		// Must be created after swimGirl is assigned, because the SwimHand constructor reads
		// swimGirl's position.
		SwimHand hand = new SwimHand();
		this.addActor(hand);

	}

	void initSandbeach() {
		initGeneralItem();

		Image b1 = new Image(ResourceManager.getInstance().help7Button1);
		b1.setPosition(56, 161);
		this.addActor(b1);
		
		Image b2 = new Image(ResourceManager.getInstance().help7Button2);
		b2.setPosition(260, 161);
		this.addActor(b2);
		
		plat1 = new Image(ResourceManager.getInstance().help7Plat);
		plat1.setPosition(66, 311);
		// Read by SandbeachHand for jump distance and height; it stays 0 in every other mode.
		platWidth = plat1.getWidth();
		this.addActor(plat1);
		
		plat2 = new Image(ResourceManager.getInstance().help7Plat);
		plat2.setPosition(184, 311);
		this.addActor(plat2);
		
		plat3 = new Image(ResourceManager.getInstance().help7Plat);
		plat3.setPosition(302, 311);
		// The third platform starts hidden; SandbeachHand swaps it with plat2 once the first jump
		// lands.
		plat3.setVisible(false);
		this.addActor(plat3);
		
		sandGirl = new Image( ResourceManager.getInstance().help7Girls[0]);
		sandGirl.setPosition(78, sandGirlY);
		this.addActor(sandGirl);
		
		sandGirl1 = new Image( ResourceManager.getInstance().help7Girls[1]);
		// sandGirl1 is the jumping pose; SandbeachHand toggles it against the standing pose
		// sandGirl.
		sandGirl1.setVisible(false);
		sandGirl1.setPosition(78, sandGirlY);
		this.addActor(sandGirl1);
		
		sandbeachHand = new SandbeachHand();
		this.addActor(sandbeachHand);

	}

	void initFashionshow() {
		initGeneralItem();
		
		Image button = new Image( ResourceManager.getInstance().help8Button);
		button.setPosition(40, 153);
		this.addActor(button);
		
		Image girl1 = new Image( ResourceManager.getInstance().help8Girl1);
		girl1.setPosition(55, 257);
		this.addActor(girl1);
		
		girl2 = new Image( ResourceManager.getInstance().help8Girl1);
		girl2.setPosition(190, 257);
		this.addActor(girl2);
		
		girl3 = new Image( ResourceManager.getInstance().help8Girl2);
		girl3.setPosition(333, 257);
		this.addActor(girl3);
		
		// The Hand counts act calls rather than seconds, so its tap timing depends on frame rate.
		hand = new Hand();
		this.addActor(hand);
	}

	/**
	 * Must be called after construction for the back key and the start button to receive input.
	 */
	public void show() {
		screen.status = MGameScreen.STATUS.HELP;
		Gdx.input.setInputProcessor(mInputMultiplexer);
	}

	/**
	 * Two-frame hand from helpHand at 0.08 s per frame. The stage shows it on the side the balance
	 * girl leans toward.
	 */
	class HandTwoFrame extends Actor {

		public float stateTime;

		Animation handAnimation;
		float ANIMATION_TIME = 0.08f;
		BalanceGirl girl;

		public HandTwoFrame(BalanceGirl girl) {
			this.girl = girl;
			handAnimation = new Animation(ANIMATION_TIME,
					ResourceManager.getInstance().helpHand);
			setSize(handAnimation.getKeyFrame(0).getRegionWidth(),
					handAnimation.getKeyFrame(0).getRegionHeight());
			setTouchable(Touchable.disabled);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Example: at rotation 30 the hand shows at x 333; at -25 it shows at x 44; between
			// -20 and 20 it hides.
			if (girl.getRotation() > 20) {
				this.setVisible(true);
				this.setX(333);
				return;
			}
			if (girl.getRotation() < -20) {
				this.setVisible(true);
				this.setX(44);
				return;
			}
			this.setVisible(false);
		}

		/**
		 * stateTime advances only in draw, and scene2d skips drawing hidden actors, so the
		 * animation clock runs only while the hand is visible.
		 */
		public void draw(SpriteBatch batch, float parentAlpha) {
			stateTime += Gdx.graphics.getDeltaTime();

			TextureRegion region = null;
			// Looping mode is used for BALANCE and DUMBBELL; the other cases play once and stay on
			// the last frame.
			switch (LoadingScreen.where) {
			case LoadingScreen.TABAN:
				// In TABAN, the clock is held at 0 unless x sits exactly on one of the two TaBan
				// hand columns.
				if (getX() != TABAN_HAND_X_LEFT && getX() != TABAN_HAND_X_RIGHT) {
					stateTime = 0;
				}
				region = handAnimation.getKeyFrame(stateTime, false);
				break;
			case LoadingScreen.SWIM:
				region = handAnimation.getKeyFrame(stateTime, false);
				break;

			case LoadingScreen.BOXSING:
				region = handAnimation.getKeyFrame(stateTime, false);
				break;

			case LoadingScreen.BALANCE:
				region = handAnimation.getKeyFrame(stateTime, true);
				break;
			case LoadingScreen.DUMBBELL:
				region = handAnimation.getKeyFrame(stateTime, true);
				break;
			}
			batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
					getWidth(), getHeight(), 1, 1, getRotation());
		}

	}


	/**
	 * Balance girl whose frames play only while it leans past 38 degrees; otherwise it shows frame
	 * 0. Rotation is applied in draw through the origin.
	 */
	class BalanceGirl extends Actor {

		float stateTime;
		Animation girlAnimation;

		public BalanceGirl() {
			girlAnimation = new Animation(0.06f,
					ResourceManager.getInstance().help1Girl);
			setSize(girlAnimation.getKeyFrame(0).getRegionWidth(),
					girlAnimation.getKeyFrame(0).getRegionHeight());
			setOriginX(getWidth() / 2);
			// The pivot is at the horizontal centre, one twelfth of the height up, so the girl
			// rocks about a point near her feet on the ball.
			setOriginY(getHeight() / 12);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			TextureRegion region;

			// stateTime grows only during the stretches above 38 degrees, so each swing resumes
			// the animation where the last one stopped.
			if (getRotation() > 38) {
				stateTime += Gdx.graphics.getDeltaTime();
				region = girlAnimation.getKeyFrame(stateTime, true);
			} else {
				region = girlAnimation.getKeyFrame(0);
			}

			batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
					getWidth(), getHeight(), 1, 1, getRotation());
		}

	}

	class BarBellHand extends Actor {

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// The pressed frame is drawn only when x is exactly 72, the end point of the glide;
			// during the glide itself, frame 0 is shown.
			if (getX() == 72)
				batch.draw(ResourceManager.getInstance().helpHand[1], getX(),
						getY());
			else
				batch.draw(ResourceManager.getInstance().helpHand[0], getX(),
						getY());
		}
	}
	
	/**
	 * Girl at 1 s per frame whose drawing order and height relative to the board depend on the
	 * frame index for the time wrapped to 4 s and to 8 s.
	 */
	class TaBanGirl extends Actor{
		float stateTime;
		Animation animation ;
		public TaBanGirl() {
			animation = new Animation(1,
					ResourceManager.getInstance().help2Girl);
			setSize(animation.getKeyFrame(0).getRegionWidth(), animation.getKeyFrame(0)
					.getRegionHeight());
		}
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			stateTime += Gdx.graphics.getDeltaTime();
			// When the 4-s-wrapped frame index is 0, the girl is drawn before the board and so
			// appears behind it.
			if( animation.getKeyFrameIndex(stateTime % 4)==0){
				batch.draw(animation.getKeyFrame(stateTime, true), getX(),
						getY());
				batch.draw(ResourceManager.getInstance().help2Board, 120, 235);
			}
			else{
				batch.draw(ResourceManager.getInstance().help2Board, 120, 235);
				// Otherwise the board is drawn first. The girl stays at her own y when the
				// 8-s-wrapped index is 1 or 3, and is lifted to y 278 in every other case.
				if (animation.getKeyFrameIndex(stateTime % 8)==1 || animation.getKeyFrameIndex(stateTime % 8)==3){
					batch.draw(animation.getKeyFrame(stateTime, true), getX(),
							getY());
				}
				else{
					batch.draw(animation.getKeyFrame(stateTime, true), getX(),
							278);
				}
			}
		}
	}

	/**
	 * Fashion-show tapping hand, created only by initFashionshow.
	 */
	Hand hand;

	class Hand extends Actor {

		int index;
		int drawIndex;

		public Hand() {
			this.setPosition(333, 110);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Example: index 81 to 89 shows frame 0, 90 to 100 shows frame 1, and nothing shows
			// otherwise. It wraps to 0 after reaching 201, so the cycle is about 200 act calls.
			index++;
			drawIndex = -1;
			if (index > 80 && index < 90)
				drawIndex = 0;
			else if (index >= 90 && index <= 100) {
				drawIndex = 1;
			}

			if (index > 200)
				index = 0;
		}

		public void draw(SpriteBatch batch, float parentAlpha) {
			if (drawIndex == 0)

				batch.draw(ResourceManager.getInstance().helpHand[drawIndex],
						getX(), getY());
			else if (drawIndex == 1) {
				batch.draw(ResourceManager.getInstance().helpHand[drawIndex],
						getX(), getY());
			}

		}

	}
	
	/**
	 * Tapping hand that appears only after swimGirl has stayed still for a while and sits near her
	 * next target.
	 */
	class SwimHand extends Actor{

		 Animation animation ;      
		 TextureRegion region;
			float stateTime ;
			float playerOldX ;
			float playerOldY ;
			float playerCurrentX ;
		    float playerCurrentY ;
		    float playerStayTime = 0;
		    float firstGirlY = 141;
		    
		public SwimHand() {
			stateTime = 0;
			animation = new Animation(0.2f, ResourceManager.getInstance().helpHand);
			playerOldX = swimGirl.getX();
			playerOldY = swimGirl.getY();
		}
			@Override
			public void act(float delta) {	    
		        playerCurrentX = swimGirl.getX();
		        playerCurrentY = swimGirl.getY();
		        
		        // Any change since the previous frame resets both the stillness timer and the
		        // animation clock, so each instant jump restarts the tap.
		        if (playerCurrentX == playerOldX && playerCurrentY == playerOldY) {
		            
		            playerStayTime += delta;
		        }

		        else{
		            playerStayTime = 0;
		            stateTime = 0;
		        }
		        
		        playerOldX = playerCurrentX;
		        playerOldY = playerCurrentY;
		        
		        // The animation starts after 0.2 s of stillness, but draw waits for 0.5 s, by
		        // which point about 0.3 s of frames have already played.
		        if(playerStayTime > 0.2f){
		        	stateTime += delta;
		        	region = animation.getKeyFrame(stateTime, false);
		        }
				
				float targetX = 0;
				// Example: on the first row the hand goes to x 20. At (24,251) it goes to 184; at
				// (172,361), to 332; at (323,471), 483 exceeds 480 and it falls back to 20.
				if(swimGirl.getY() == firstGirlY)
					targetX = 20;
				else
					targetX = swimGirl.getX() + 160;
				
				if(targetX > 480)
					targetX = 20;
				
				this.setPosition(targetX, 180);
			
				super.act(delta);
			}
			
		    public void draw (SpriteBatch batch, float parentAlpha){

		        if (region != null && playerStayTime > 0.5f) {
		        	
		            batch.draw(region, getX(), getY());
		        }
		    }

	}
	
	
	/**
	 * Shared baseline height for both sandbeach poses; the second jump arcs above it.
	 */
	float sandGirlY = 343;
	SandbeachHand sandbeachHand;

	// Plays a looping 5 second demo: tap, jump to the next platform, tap, jump again, rest.
	class SandbeachHand extends Actor{
		int index;
		boolean isShow;
		float time;
		
		final float TIME_LIMIT = 5;
		
		SandbeachHand(){
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			isShow = false;
			time += delta;
		}
		
		/**
		 * All scene changes happen in draw from the time that act accumulates. From 1.5 s to 5 s,
		 * plat2 is hidden and plat3 shown.
		 */
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			if(time < 1){
				sandGirl.setVisible(true);
				sandGirl.setPosition(78, sandGirlY);
				sandGirl1.setVisible(false);
				
				plat1.setVisible(true);
				plat2.setVisible(true);
				plat3.setVisible(false);
				
				if(time > 0.7f && time < 0.9f){
					batch.draw(ResourceManager.getInstance().helpHand[0], 80 , 155);
				}
				else if(time > 0.9f){
					batch.draw(ResourceManager.getInstance().helpHand[1], 80 , 155);
				}
			}
			else if(time < 1.5f){
				sandGirl.setVisible(false);
				sandGirl1.setVisible(true);
				// In 0.5 s the girl moves 2 * platWidth * 0.5 = one platform width; at t = 1.25
				// she has covered half a width.
				sandGirl1.setPosition(78 + 2 * platWidth * (time - 1), sandGirlY);
				
				plat1.setVisible(true);
				plat2.setVisible(true);
				plat3.setVisible(false);
			}
			
			else if(time<3){
				sandGirl.setVisible(true);
				sandGirl1.setVisible(false);
				
				plat1.setVisible(true);
				plat2.setVisible(false);
				plat3.setVisible(true);
				
				if(time > 2.8f && time < 2.9f){
					batch.draw(ResourceManager.getInstance().helpHand[0], 285 , 160);
				}
				else if(time > 2.9f){
					batch.draw(ResourceManager.getInstance().helpHand[1], 285 , 160);
				}
			}
			
			else if(time < 4){
				sandGirl.setVisible(false);
				sandGirl1.setVisible(true);
				// x moves one platform width over 3 to 3.5 s and another over 3.5 to 4 s. y rises
				// by platWidth * (0.5 - |3.5 - t|), peaking at half a width at t = 3.5 and
				// returning to the baseline at 3 and 4.
				sandGirl1.setPosition(78 + 2 * platWidth * (time - 3),
						sandGirlY + platWidth * (0.5f  - Math.abs( 3.5f - time)));
				
				plat1.setVisible(true);
				plat2.setVisible(false);
				plat3.setVisible(true);
			}
			
			else if(time < 5){
				sandGirl.setVisible(true);
				// Landing copies sandGirl1's last x, so the standing pose appears where the jump
				// ended.
				sandGirl.setPosition(sandGirl1.getX(), sandGirlY);
				sandGirl1.setVisible(false);
				
				plat1.setVisible(true);
				plat2.setVisible(false);
				plat3.setVisible(true);
			}
			
			else{
				sandGirl.setPosition(78, sandGirlY);
				// The reset frame draws nothing and moves the girl back to x 78 before the next
				// loop.
				time = 0;
			}
			
		}
		
	}
	
	/**
	 * Eleven states, 0 to 10, each held for just over 0.3 s. States 0 to 4 show the four-target
	 * layout with a tap and one hit; 5 to 9 show the two-target layout with a double tap and
	 * double hits; 10 shows only the centre target.
	 */
	class Boxing extends Actor{
		int state = 0;
		float width =0;
		float height = 0;
		TextureRegion region;
		float stateTime;
		
		public Boxing() {
			region =  ResourceManager.getInstance().boxing;
			width = region.getRegionWidth();
			height = region.getRegionHeight();
			stateTime = 0;
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			if(state==0){
				draw1(batch);
			}
			else if(state==1){
				draw1(batch);
				batch.draw(ResourceManager.getInstance().helpHand[0], 209, 213);
			}
			else if(state==2){
				draw1(batch);
				batch.draw(ResourceManager.getInstance().helpHand[1],209,213);
			}
			else if(state==3){
				draw1(batch);
				batch.draw(ResourceManager.getInstance().single,261,24);
			}
			else if(state==4){
				draw1(batch);
				batch.draw(ResourceManager.getInstance().single,203,102);
			}
			else if(state==5){
				draw2(batch);
			}
			else if(state == 6){
				draw2(batch);
				batch.draw(ResourceManager.getInstance().helpHand[0], 80, 213);
				batch.draw(ResourceManager.getInstance().helpHand[0], 324, 213);
			}
			else if(state == 7){
				draw2(batch);
				batch.draw(ResourceManager.getInstance().helpHand[1], 80, 213);
				batch.draw(ResourceManager.getInstance().helpHand[1], 324, 213);
			}
			else if(state == 8){
				draw2(batch);
				batch.draw(ResourceManager.getInstance().doubleLeft, 79, -25);
				batch.draw(ResourceManager.getInstance().doubleRight, 293, -25);
			}
			else if(state == 9){
				draw2(batch);
				batch.draw(ResourceManager.getInstance().doubleLeft, 61, 64);
				batch.draw(ResourceManager.getInstance().doubleRight, 309, 64);
			}
			else if(state == 10){
				batch.draw(region, 199, 176);
			}		
		}
		
		/**
		 * Scaled draws use the region's centre as origin, so the 0.9 and 0.8 copies shrink toward
		 * their own middles, not toward their corners.
		 */
		void draw1(SpriteBatch batch){
			batch.draw(region, 199, 176);
			batch.draw(region, 96,272,width / 2, height / 2, width,
					height, 0.9f, 0.9f, 0);
			batch.draw(region, 313,272,width / 2, height / 2, width,
					height, 0.9f, 0.9f, 0);
			batch.draw(region, 207,387,width / 2, height / 2, width,
					height, .8f, .8f, 0);
		}
		
		void draw2(SpriteBatch batch){
			batch.draw(region, 79,176);
			batch.draw(region, 320,176);
			batch.draw(region, 203,272,width / 2, height / 2, width,
					height, 0.9f, 0.9f, 0);
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			stateTime += delta;
			// Only one step is taken per frame even if delta is large, and the remainder over 0.3
			// s is discarded.
			if(stateTime > 0.3f){
				state++;
				stateTime = 0;
			}
			if(state > 10)
				state = 0;
		}
	}
	
	/**
	 * Up or down arrow at x 350 that follows the barbell hand only while the hand is on its
	 * vertical track at x 363.
	 */
	class BarBellArrow extends Actor {

		float oldy;
		int index = 0;

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			
				if(barBellHand.getX() == 363){
					// The arrow's y is the hand's y + 72 (12 + 119 - 59). Example: the hand rising
					// from 100 to 110 moves the arrow from 172 to 182 and picks the up image. A
					// falling hand picks the down image.
					if (barBellHand.getY()+12+119 - 59 > oldy)
						index = 0;
					else
						index = 1;
					
					// During the glide to x 72, this branch is skipped, so the arrow keeps its
					// last height and direction.
					oldy = barBellHand.getY() + 12+ 119 - 59 ;
				}
			

			if (index == 0)
				batch.draw(ResourceManager.getInstance().help4Up, 350, oldy);
			else
				batch.draw(ResourceManager.getInstance().help4Down, 350, oldy);
		}

	}
	
	class BarBellGirl extends Actor {
		 /**
		  * The 142-unit stroke from y 59 to 201 is split into three bands of about 47.3.
		  */
		 float total = (201-59);
		 float per = total / 3;
		    public void draw(SpriteBatch batch, float parentAlpha) {
		    	// Example: hand y 130 gives (71 / 47.3) = 1.5, truncated to 1, so help4Girl[1] is
		    	// drawn. At y 59 or 71, index 0 draws help4Girl[2].
		    	int index = (int)((barBellHand.getY() - 59)/ per);
		    	if(index < 0)
		    		index = 0;
		    	if(index >= 3)
		    		index = 2;
		    	
		    	batch.draw(ResourceManager.getInstance().help4Girl[2 - index],
		    			67,196);
		    }
		}

	/**
	 * Arrow that slides from x 130 to 284 in 1 s, then switches to its second frame and a circle
	 * while it holds at the end.
	 */
	class Up extends Actor {
		public float startX = 130;
		public float endX = 284;
		public float Y = 155;
		
		public float circleX = 297;
		public float circleY = 148;

		public Up() {
			setPosition(startX, Y);
			
			this.addAction(Actions.repeat(
					-1,
					Actions.sequence(Actions.moveTo(startX, Y),
							Actions.show(),
							Actions.moveTo(endX, Y, 1),
							Actions.delay(1), Actions.hide(),
							Actions.delay(2))));
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(ResourceManager.getInstance().help3Up[(getX() < endX) ? 0 : 1],
					getX(), getY());
			// The exact-equality test holds only once moveTo has finished, so the circle appears
			// only during the 1 s hold.
			if(getX() == endX)
				batch.draw(ResourceManager.getInstance().help3Circle,
						circleX, circleY);
		}

	}
	
	/**
	 * Arrow that sweeps from 130 to 480 in 1 s after a 2 s hidden wait, using the second frame
	 * only while x is between 291 and 360.
	 */
	class RightArrow extends Actor {
		public float startX = 130;
		public float endX = 480;
		public float Y = 155;

		public RightArrow() {
			setPosition(startX, Y);
			
			this.addAction(Actions.repeat(
					-1,
					Actions.sequence(Actions.hide(),
							Actions.moveTo(startX, Y),Actions.delay(2),
							Actions.show(),
							Actions.moveTo(endX, Y, 1),
							Actions.delay(1),
							Actions.hide())));
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(ResourceManager.getInstance().help3Up[((getX() >= 291 && getX() <= 360) ? 1 : 0)],
					getX(), getY());
		}

	}

	/**
	 * Second processor in the multiplexer: only the Back key is consumed, and it quits through the
	 * screen. Every other event returns false and is left unhandled.
	 */
	class BackInputProcess implements InputProcessor {
		@Override
		public boolean keyDown(int keycode) {
			if (keycode == Keys.BACK) {
				screen.mQuit();
				return true;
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
	 * Assigned only in initSandbeach from the first platform's width; SandbeachHand uses it as the
	 * jump distance unit.
	 */
	float platWidth ;
}
