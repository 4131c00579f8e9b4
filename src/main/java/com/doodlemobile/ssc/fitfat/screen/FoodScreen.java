/*
 * A conveyor-sorting mini-game: foods ride a belt from left to right, and the player drags each
 * one up onto the face to eat it or down below the belt to throw it away. Good food eaten or bad
 * food thrown away earns a coin, while the opposite choices cost one. The constructor builds the
 * stage and shows the tutorial BeginUi; its start button hands input to gameStage. Each render
 * then moves, spawns and recycles pooled Food actors until both quotas from GameData are spawned
 * and cleared. mLose banks the coins and overlays the Over stage. The inner actors share the outer
 * fields (face, cloud, hat, plane, isOver, gameSpeed), so they rely on initSprites having built
 * them.
 */
package com.doodlemobile.ssc.fitfat.screen;

import android.graphics.Rect;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.NumberRender;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;
import com.doodlemobile.ssc.fitfat.util.TouchableTimer;
import com.ssc.fitfat.DoodleGame;
import com.ssc.fitfat.FitFatGame;

import java.util.Random;

public class FoodScreen implements Screen {

	final float SPEED_START_VALUE = 360;
	float gameSpeedAddValue = 20;
	float gameSpeedAddTimeLimit = 5;
	final int GOLD_NUMBER = 1;
	/**
	 * Coins earned this round. setAddOne raises it, setReduceOne lowers it but never below zero,
	 * and mLose adds it to GameData.
	 */
	int goldNumber;

	float soundIntervalTime = 0.05f;
	/**
	 * Seconds since the last queued sound was played; it keeps growing while the queue is empty,
	 * so the next queued sound plays at once.
	 */
	float soundPlayTime;

	
	static final String TAG="FoodScreen";
	
	FitFatGame game;
	Stage gameStage;
	BeginUi beginUi;
	Over over;
	float gameSpeed;
	/**
	 * FIFO queue of pending sounds, drained one at a time by playSound so that several coin or
	 * error sounds in one frame don't overlap.
	 */
	Array<Sound> sounds = new Array<Sound>();
	float gameSpeedAddTime;
	Hat hat;
	
	
	
	public void addSound(Sound s){
		sounds.add(s);
	}
	

	
	// Plays at most one queued sound per interval
	public void playSound(){
		// With an interval of 0.05 s, three sounds queued in the same frame play at about 0, 0.05
		// and 0.1 s. A null entry or sound switched off still uses up its slot, and playback
		// errors are swallowed.
		soundPlayTime += Gdx.graphics.getDeltaTime();
		if(soundPlayTime >= soundIntervalTime){
			if(sounds.size>0){
				soundPlayTime = 0;
				Sound s = sounds.removeIndex(0);
				if(s!=null&&GameData.getInstance().isSoundOn){
					try{
						s.play();
					 }catch(Exception e){};
				}
			}
		}
	}

	/**
	 * setGameData must run before initSprites because LvDai reads gameSpeed. initSprites creates
	 * beginUi, which is then given input, so the tutorial screen takes the first touches.
	 */
	public FoodScreen() {
		initResource();
		setGameData();
		initSprites();
		over = new Over();
		isBeginStatus = true;
		Gdx.input.setInputProcessor(beginUi);
	}

	Array<Food> foods;
	FoodPool foodPool;
	
	void initFoods(){
		// The number is the pool's initial capacity, not a cap on live foods.
		foodPool = new FoodPool(20);
		foods = new Array<Food>();
	}
	
	class FoodPool extends Pool<Food>{

		public FoodPool(int capacity) {
			super(capacity);
		}

		@Override
		protected Food newObject() {
			return new Food();
		}
		
	}
	
	/**
	 * Foods are moved first so that removal and spawn spacing see this frame's positions.
	 */
	void updateFoods(float delta){
		moveFood(delta);
		removeFood();
		addNewFood(); 
	}
	
	void moveFood(float delta){
		for(Food i:foods){
			float speed = gameSpeed*delta;
			if (!i.touched) {
				i.setX(i.getX() + speed);
			}
			// curentX is the belt slot and always advances, even while the food is held. The
			// actor's own x follows the belt only when untouched, so a released food can snap back
			// to its slot.
			i.curentX += speed;
		}
	}
	
	void removeFood(){
		// Iterates backwards so that removeIndex doesn't shift entries still to be checked.
		for(int i=foods.size-1;i>=0;i--){
			// 800 is well past the 480-wide stage, so a plate has fully left the screen before it
			// is recycled.
			if(!foods.get(i).isVisible() || foods.get(i).curentX>800){
				Food f = foods.removeIndex(i);
				gameStage.getRoot().removeActor(f);
				foodPool.free(f);
			}
		}
	}
	/**
	 * Foods spawned so far of each kind, compared with the GameData quotas to pick kinds, stop
	 * spawning and detect the end of the game.
	 */
	int currentGoodFoodNumber = 0;
	int currentBadFoodNumber = 0;
	
	void addNewFood(){
		// Spawning ends once the total spawned reaches junkFoodNumber plus vegetablesNumber.
		if(currentBadFoodNumber+currentGoodFoodNumber>=GameData.getInstance().junkFoodNumber+GameData.getInstance().vegetablesNumber){
			return;
		}
		
		int size = foods.size;
		if(size>0){
			Food f = foods.get(size-1);
			// A new food starts at x = -width, so it appears only after the previous slot has
			// moved more than 20 px onto the screen, leaving a gap of at least 20 px between
			// plates.
			if(f.curentX>foodInterval){
				addAFood();
			}
		}else{
			addAFood();
		}
	}
	
	void addAFood(){
		// Pool.free already calls reset on a Poolable. This second reset picks the kind from the
		// counters as they are at spawn time.
		Food f = foodPool.obtain();
		f.reset();
		// Starts just off the left edge, vertically centred on the belt line startY.
		f.setPosition(-f.getWidth(), startY-f.getHeight()/2);
		f.curentX = f.getX();
		foods.add(f);
		if(f.kind == f.badFlag){
			currentBadFoodNumber++;
		}else{
			currentGoodFoodNumber++;
		}
		gameStage.addActor(f);
	}
	


	
	public void mPause() {
	}

	/**
	 * Leaves for the main menu through LoadingScreen. Unless addFree is set, it also posts a
	 * message to the Platform handler, and any failure there is ignored.
	 */
	public void mQuit() {
		LoadingScreen.where = LoadingScreen.MAIN;
		FitFatGame.m_instance.setScreen(new LoadingScreen());
		if(!GameData.getInstance().addFree)
		try{
		Message msg = Message.obtain(Platform.getHandler(DoodleGame._instance),
				5, 14, 12,
				new Rect(0, 700, 480, 800));
		msg.sendToTarget();
		}catch(Exception e){}
	}

	public void mLose() {
		// From now on render stops calling updateRunning and the Face and LvDai act methods return
		// early, freezing the belt and the face.
		isOver = true;
		
		GameData.getInstance().addGold(goldNumber);
		over.goldRender.setNumber(goldNumber);
		Gdx.input.setInputProcessor(over);
		
		// Dims both the batch and every actor so that the Over stage, drawn afterwards, stands
		// out.
		gameStage.getSpriteBatch().setColor(Color.DARK_GRAY);
		for(Actor a: gameStage.getActors()){
			a.setColor(Color.DARK_GRAY);
		}
		try{
			ResourceManager.getInstance().foodGoldSound.play();
		}catch(Exception e){}
	}

	protected void initResource() {
		ResourceManager.getInstance().initFood();
	}

	Image goldBag,plate,addOne,reduceOne,cloud;
	Plane plane;
	void initSprites() {
		// Actors are added in draw order, back to front. Foods and flying coins are appended
		// later, so they draw above everything created here.
		gameStage = new Stage(480, 800, false);

		Image bg1 = new Image(ResourceManager.getInstance().foodBg2);
		gameStage.addActor(bg1);
		Image bg2 = new Image(ResourceManager.getInstance().foodBg1);
		// Anchors the second background to the top of the 800-high stage.
		bg2.setY(800 - bg2.getHeight());
		gameStage.addActor(bg2);

		goldBag = new Image(ResourceManager.getInstance().foodGoldBag);
		// Origin at the centre so the scale pulse in disappear grows the bag around its middle.
		goldBag.setOrigin(goldBag.getWidth() / 2, goldBag.getHeight() / 2);
		goldBag.setPosition(416, 736);
		gameStage.addActor(goldBag);

		LvDai lvdai = new LvDai();
		gameStage.addActor(lvdai);
		
		plate = new Image(ResourceManager.getInstance().foodPlate);
		plate.setPosition(240-plate.getWidth()/2, 437);
		gameStage.addActor(plate);
		
		
		initFoods();
		addOne = new Image(ResourceManager.getInstance().foodAddOne);
		addOne.setVisible(false);
		reduceOne = new Image(ResourceManager.getInstance().foodReduceOne);
		reduceOne.setVisible(false);
		gameStage.addActor(addOne);
		gameStage.addActor(reduceOne);
		
		hat = new Hat();
		gameStage.addActor(hat);
		
		plane = new Plane();
		gameStage.addActor(plane);
		
		face = new Face();
		gameStage.addActor(face);
		
		// The cloud is shown only while the face reacts to eaten junk food; changeFace hides it
		// for every other state.
		cloud =  new Image(ResourceManager.getInstance().wrongCloud);
		cloud.setPosition(240-cloud.getWidth()/2, 543);
		cloud.setVisible(false);
		gameStage.addActor(cloud);
		
		beginUi = new BeginUi(this);
	}
	
	void setAddOne(){
		addSound(ResourceManager.getInstance().foodRightSound);
	goldNumber++;
	addOne.clearActions();	
	// clearActions restarts the +1 popup if one is still running: it jumps to (360,700), rises 100
	// px over 0.5 s, then hides.
	addOne.addAction(Actions.sequence(Actions.moveTo(360, 700),Actions.show(),Actions.moveBy(0,-100,0.5f),Actions.hide()));
		
	}
	
	void setReduceOne(){
		// The floor keeps goldNumber from going negative, but the error sound and popup still
		// play.
		if(goldNumber>0) goldNumber--;
		addSound(ResourceManager.getInstance().foodErrorSound);
		reduceOne.clearActions();	
		reduceOne.addAction(Actions.sequence(Actions.moveTo(360, 700),Actions.show(),Actions.moveBy(0,-100,0.5f),Actions.hide()));
	}
	
	class Hat extends Image{
		public final float startX = 29;
		public final float startY = 109;
		
		public Hat(){
			super(ResourceManager.getInstance().foodHat);
			setPosition(startX, startY);
		}
		
		/**
		 * move(95) puts the hat at x = 29 - 95 = -66; move(0) puts it back at its start.
		 */
		public void move(float diff){
			setX(startX-diff);
		}
	}
	
	
	/**
	 * Draws the eater's head and arms as a small state machine driven by changeFace: WAIT and
	 * PREPARE loop animations, EATING also swings the arms, EATING2 shows the junk-food face for
	 * one second, and ANGRY holds until the next change.
	 */
	class Face extends Actor{
		public final int WAIT =0;
		public final int PREPARE =1;
		public final int EATING =2;
		public final int EATING2 =3;
		public final int ANGRY =4;
		public int faceStatus=WAIT;
		
		float waitTime;
		float prepareTime;
		float eatingTime;
		float fatTime;
		TextureRegion nowFace;

		Animation wait;
		Animation prepare;
		Animation eating;
		
		
		TextureRegion[] arm = new TextureRegion[2];
		float rightArmRotation;
		TextureRegion eatingBadFood;
		TextureRegion angry;
		
		public Face(){
			wait= new Animation(0.4f, ResourceManager.getInstance().face1);		
			prepare = new Animation(0.4f, ResourceManager.getInstance().face2);
			eating = new Animation(0.4f, ResourceManager.getInstance().face3);
			arm = ResourceManager.getInstance().foodArm;
			eatingBadFood = ResourceManager.getInstance().faceWrong;
			angry = ResourceManager.getInstance().faceAngry;
		}
		
		
		
		@Override
		public void act(float delta) {
			if(isOver) return;
			// PREPARE and EATING fall back to WAIT as soon as the plane animation is hidden, so
			// eating lasts exactly as long as the plane plays.
			if(!plane.isVisible()&&faceStatus!=WAIT&&faceStatus!=ANGRY&&faceStatus!=EATING2)
				changeFace(WAIT );
			
			super.act(delta);
			switch(faceStatus){
			case WAIT:
				waitTime += delta;
				nowFace = wait.getKeyFrame(waitTime, true);
				break;
				
			case PREPARE:
				prepareTime += delta;
				nowFace = prepare.getKeyFrame(prepareTime, true);
				
				break;
				
			case EATING:			
				// At -60 degrees per second the right arm passes -45 after about 0.75 s and snaps
				// back to 0, giving a repeating scoop.
				rightArmRotation -=60*delta;
				
				if(rightArmRotation<-45){
					rightArmRotation = 0;
				}		
				// At 200 px/s the left arm slides between 0 and about 50 px, one way every quarter
				// second. diffX and the rotation keep their values after EATING ends.
				if(isRight){
					diffX += 200*delta;
					if(diffX>50){
						isRight = false;
					}
				}else{
					diffX -= 200*delta;
					if(diffX<0){
						isRight = true;
					}
				}
				eatingTime += delta;
				nowFace = eating.getKeyFrame(eatingTime,true);				
				break;
				
			// Leaves EATING2 after one second; changeFace(WAIT) then also hides the cloud.
			case EATING2:			
				fatTime  +=delta;
				if(fatTime>=1){
					fatTime = 0;
					changeFace(WAIT);
				}
				break;
			}
		
		}

		
		boolean isRight = true;
		float diffX = 0;
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// The head is centred on x = 240. The arms are hidden in EATING2 so the junk-food face
			// shows alone.
			batch.draw(nowFace, 240-nowFace.getRegionWidth()/2, 547);
			if(faceStatus!=EATING2){
				batch.draw(arm[0],274,475,
						201, 135,arm[0].getRegionWidth(),arm[0].getRegionHeight(),1,1,
						rightArmRotation);
				batch.draw(arm[1],36+diffX,476);
			}
		}
		
		/**
		 * Only the timer of the new looping state is reset. EATING2 and ANGRY set a fixed frame
		 * instead.
		 */
		public void changeFace(int change){
			faceStatus = change;
			switch(faceStatus){
			case WAIT:
				 waitTime = 0;
				break;
			case PREPARE:
			   prepareTime = 0;
			   break;
			case EATING:
				   eatingTime = 0;
				   break;
			case EATING2:
				nowFace  = eatingBadFood;
				break;
			case ANGRY:
				nowFace = angry;
				break;
			}
			
			// Clearing the actions also stops the cloud's fade-out so it can't reappear.
			if(faceStatus!=EATING2){
				cloud.clearActions();
				cloud.setVisible(false);
			}
		}
	}
	
	/**
	 * Belt line for foods and plates; each food's y is startY minus half its height.
	 */
	final float startY = 325;
	final float foodInterval = 20;
	Face face;

	
	/**
	 * Scrolls the belt texture by drawing it twice, the second copy one region width to the left
	 * of the first.
	 */
	class LvDai extends Actor{
		float x1;
		float x2;
		final float y=244;
		float stateTime;
		TextureRegion lvdai;
		
		public LvDai(){
			super();
			lvdai = ResourceManager.getInstance().track;
		}
		
		@Override
		public void act(float delta) {
			if(isOver) return;
			stateTime += delta;
			x1 += gameSpeed*delta;
			// Once the leading copy passes x = 500 it takes the trailing copy's position, so the
			// two tiles swap roles and the belt looks endless.
			if(x1>500){
				x1 = x2;
				}
			
			x2 = x1 - lvdai.getRegionWidth();
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			
			batch.draw(lvdai, x1, y);
			batch.draw(lvdai, x2, y);
		}
	}
	
	/**
	 * One draggable food on its plate, recycled through foodPool. Its kind (good or bad) and image
	 * are chosen in reset, and dropping it runs disappear to score.
	 */
	class Food extends Actor implements Pool.Poolable{
		int type;
		TextureRegion foodRegion;
		public int kind;
		public final int goodFlag=0;
		public final int badFlag =1;
		public final int drink = 2;
		public float curentX;
		Random random;
	
		public Food(){
			super();
			init();
		}
		
		void init(){
			random = new Random();
			addListener(new ClickListener() {
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					// An empty plate still takes the touch so the drag reaches this listener, but
					// touched stays false and the plate keeps moving.
					if(foodRegion==null) return true;
					// Grabbing is refused while the junk-food cloud is showing.
					if(cloud.isVisible()) return false;
					if(!(face.faceStatus==face.EATING||face.faceStatus==face.EATING2))
					face.changeFace(face.PREPARE);
					touched =true;
					return true;
				}
				
				@Override
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
					Gdx.app.error(TAG, " event sta x="+event.getStageX());
					// Centres the food on the finger in stage coordinates.
					setPosition(event.getStageX()-getWidth()/2, event.getStageY()-getHeight()/2);
					// below the track, the hat follows the dragged food
					if(244>getY()){
						// The hat shifts left by how far the food has been pulled below its belt
						// slot. With height 60 the slot is y = 295, so dragging to y = 200 moves
						// the hat by 95.
						hat.move(startY-getHeight()/2-getY());
					}
				}
			
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					// Scores only a real throw of a food still on screen; anything else snaps back
					// onto the belt slot.
					if(checkThrow()&&foodRegion!=null&&curentX<480){
						disappear();
					}
					else{
						setPosition(curentX, startY-getHeight()/2);
					}
					hat.move(0);
					touched = false;
				}
			});
		}
		
	
		/**
		 * True when the food is lifted entirely below y = 230 or raised to y = 420 or above, the
		 * face area.
		 */
		boolean checkThrow() {
			return (getTop()<=230 || getY()>=420);
		}

		public void disappear(){
			if(foodRegion == null) return;
			// A food already past the right edge just loses its image, with no score.
			if(getX()>=480){
				foodRegion = null;
				return;
			}
			
			// Good food fed to the face: plays the plate animation for this food type, switches to
			// EATING and flies a pooled coin to the bag. The +1 is added when the coin arrives.
			if(kind==goodFlag&&getY()>=420){
				plane.start(type);
				face.changeFace(face.EATING);
				final Image gold = goldsPool.obtain();
				gold.addAction(Actions.sequence(Actions.moveTo(getX(), getY()),
						Actions.parallel(
							Actions.moveTo(goldBag.getX(),goldBag.getY(),0.4f),
							Actions.scaleTo(0.6f, 1, 0.4f, Interpolation.bounce)
						),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								gameStage.getRoot().removeActor(gold);
								// The coin's scale is reset before it goes back to the pool,
								// because the pool does not reset plain Images.
								gold.setScale(1);
								goldsPool.free(gold);
								// The bag pulses only when idle, so quick coins don't stack scale
								// actions.
								if(goldBag.getActions().size==0)goldBag.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.3f), Actions.scaleTo(1, 1,0.3f)));
								setAddOne();
							}
						})
						));
				gameStage.addActor(gold);
			}
			else if(kind==goodFlag&&getY()>=0&&getY()<=230){
				face.changeFace(face.ANGRY);
				setReduceOne();
			}else if(kind==badFlag&&getY()>=420){
				setReduceOne();
				face.changeFace(face.EATING2);
				
				if(!cloud.isVisible()){
					cloud.setVisible(true);
					cloud.setColor(1, 1, 1, 1);
					cloud.addAction(Actions.sequence(Actions.fadeOut(0.9f),Actions.run(new Runnable() {
						
						@Override
						public void run() {
							cloud.setVisible(false);
						}
					})));
				}
				
			}else if(kind==badFlag){
				final Image gold = goldsPool.obtain();
				gold.addAction(Actions.sequence(Actions.moveTo(getX(), getY()),
						Actions.parallel(
							Actions.moveTo(goldBag.getX(),goldBag.getY(),0.4f),
							Actions.scaleTo(0.6f, 1, 0.4f, Interpolation.bounce)
						),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								gameStage.getRoot().removeActor(gold);
								setAddOne();
			
								gold.setScale(1);
								goldsPool.free(gold);
								if(goldBag.getActions().size==0)goldBag.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.3f), Actions.scaleTo(1, 1,0.3f)));

							}
						})
						));
				gameStage.addActor(gold);
			}
			
			// Clearing the image leaves only the plate riding on to the right until removeFood
			// recycles it.
			foodRegion = null;
		}
	
		
		@Override
		public void reset() {
			touched =false;
			// Once one quota is full the other kind is forced. With quotas 3 good and 2 bad, after
			// 3 good foods every later spawn is bad; until then it is a coin flip.
			if(currentGoodFoodNumber>=GameData.getInstance().vegetablesNumber){
				kind = badFlag;
			}else {
				if(currentBadFoodNumber >= GameData.getInstance().junkFoodNumber){
					kind = goodFlag;
				}else {
					kind = random.nextBoolean() ? badFlag : goodFlag;
				}
			}
			
			// type is kept only for good foods, since plane.start uses it to choose the animation
			// row.
			if(kind  == goodFlag){
				type = random.nextInt(ResourceManager.getInstance().goodFoods.length);
				foodRegion = ResourceManager.getInstance().goodFoods[type];
			}else{
				foodRegion = ResourceManager.getInstance().badFoods[random.nextInt(ResourceManager.getInstance().badFoods.length)];
			}
			// Sizing the actor to its image makes the touch area match what is drawn.
			setSize(foodRegion.getRegionWidth(), foodRegion.getRegionHeight());
		}

		boolean touched;
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// The plate is drawn at the track slot (startY), so it keeps riding the track
			// while the food is dragged or after it is thrown.
			batch.draw(ResourceManager.getInstance().foodPlate, curentX, startY-getHeight()/2);
			if(foodRegion!=null)
			batch.draw(foodRegion, getX(), getY());
		}
	}
	
	/**
	 * Short animation above the plate for the food being eaten. Each frame of food[type] shows for
	 * just over timeLimit, then the plane hides itself, which ends the face's EATING state.
	 */
	class Plane extends Actor{

		float time;
		float timeLimit = 0.2f;
		TextureRegion[][] food = new TextureRegion[5][2];
		int index=0;
		int type;
		
		public Plane(){
			food[0] = ResourceManager.getInstance().food1;
			food[1] = ResourceManager.getInstance().food2;
			food[2] = ResourceManager.getInstance().food3;
			food[3] = ResourceManager.getInstance().food4;
			food[4] = ResourceManager.getInstance().food5;
			setVisible(false);
		}
		
		public void start(int type){
			setVisible(true);
			time = 0;
			index = 0;
			this.type = type;
		}
		@Override
		public void act(float delta) {
			time += delta;
			if(time>timeLimit)
			{
				index ++;
				time = 0;
				if(index==food[type].length){
					index = 0;
					setVisible(false);
				}
			}
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(food[type][index], 240-food[type][index].getRegionWidth()/2, 466);
		}
	}
	
	/**
	 * Results overlay shown by mLose, with a spinning light, the coin total and an OK button back
	 * to the main menu.
	 */
	class Over extends Stage {
		public TextureRegion bg;
		public NumberRender goldRender;
		public Over() {
			super(480, 800, false);
			Image bg = new Image(ResourceManager.getInstance().foodGoldBg);
			bg.setPosition(59, 210);
			addActor(bg);

			Image light = new Image(ResourceManager.getInstance().foodLight);
			light.setOrigin(light.getWidth() / 2, light.getHeight() / 2);
			light.setPosition(34, 228);
			// Repeat count -1 rotates the light forever at 10 degrees per second.
			light.addAction(Actions.repeat(-1,
					Actions.rotateBy(10.0f, 1.0f)));
			addActor(light);

			Image frame = new Image(ResourceManager.getInstance().foodGoldFrame);
			frame.setPosition(152, 283);
			addActor(frame);

			Image golds = new Image(ResourceManager.getInstance().foodGolds);
			golds.setPosition(151, 342);
			addActor(golds);
			
			Image ok = new Image(ResourceManager.getInstance().foodOk);
			ok.setPosition(159, 176);
			ok.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// TouchableTimer gates the tap before leaving for the main menu.
					if(TouchableTimer.isCanTouch()){
						LoadingScreen.where = LoadingScreen.MAIN;
						FitFatGame.m_instance.setScreen(new LoadingScreen());
					}
				}
			});
			addActor(ok);

			goldRender = new NumberRender(ResourceManager.getInstance().foodNumber, false, 270,
					296);
			
			addActor(goldRender);
			
		}
	}
	
	/**
	 * Tutorial overlay shown before play. Two looping hand demos show the drags, and the pulsing
	 * start button begins the game.
	 */
	class BeginUi extends Stage {
		Image bg;
		Image gai;
		Image hand1;
		Image hand2;
		Image food1;
		Image food2;
		Image start;
		
		public BeginUi(final FoodScreen ascreen) {
			super(480, 800, false);
			
			bg = new Image(ResourceManager.getInstance().foodBeginBg);
			bg.setPosition(240-bg.getWidth()/2, 400-bg.getHeight()/2);
			addActor(bg);
		
			gai = new Image(ResourceManager.getInstance().foodBeginGai);
			gai.setPosition(20, 115);
			addActor(gai);
			
			Food food1 = new Food(ResourceManager.getInstance().foodBeginFoods[1], 35, 279, 200, 400);
			addActor(food1);
			Food food2 = new Food(ResourceManager.getInstance().foodBeginFoods[0], 187, 279, 200, 100);
			addActor(food2);
			
			start = new Image(ResourceManager.getInstance().foodStart);
			start.setOrigin(start.getWidth()/2, start.getHeight()/2);
			start.addAction(Actions.repeat(-1, Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.3f), Actions.scaleTo(0.9f, 0.9f,0.3f))));
			
			start.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Input moves to the game stage before the flag flips, so render draws the
					// game from the next frame on.
					setRunningStatusInputProcessor();
					isBeginStatus = false;
					return true;
				}
			});
			start.setPosition(233, 8);
			addActor(start);
		}
		
		// Tutorial food that is dragged by a hand in a loop
		class Food extends Actor{
			TextureRegion region;
			TextureRegion hand;
			public Food(TextureRegion region,float x1,float y1,float x2,float y2){
				this.region = region;
				hand = ResourceManager.getInstance().foodHand;
				// Each loop jumps to the start point, shows, glides to the target in 1 s, hides,
				// and waits 1 s.
				addAction(Actions.repeat(-1,Actions.sequence(Actions.moveTo(x1, y1),Actions.show(),Actions.moveTo(x2,y2,1),Actions.hide(),Actions.delay(1))));
			}
			
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				batch.draw(region,getX(),getY());
				batch.draw(hand,getX()+20,getY()-30);
			}
		}
	}
	
	
	/**
	 * gameSpeed is 360 px/s; at 60 fps that moves the belt 6 px per frame.
	 */
	void setGameData(){
		
		gameSpeed = SPEED_START_VALUE;
		currentBadFoodNumber = 0;
		currentGoodFoodNumber = 0;
	}
	
	
	InputMultiplexer mInputMultiplexer;
	
	/**
	 * gameStage comes first so food touches are handled there; BackInputProcess gets the events
	 * the stage leaves unhandled.
	 */
	void setRunningStatusInputProcessor() {
		mInputMultiplexer = new InputMultiplexer();
		BackInputProcess backKey = new BackInputProcess();
		mInputMultiplexer.addProcessor(gameStage);
		mInputMultiplexer.addProcessor(backKey);
		Gdx.input.setInputProcessor(mInputMultiplexer);
	}
	
	class BackInputProcess implements InputProcessor{
		@Override
		public boolean keyDown(int keycode) {
			boolean b = false;
			// BACK quits to the menu and consumes the key; every other key is passed on.
			if(Input.Keys.BACK==keycode){
				mQuit();
				b= true;
			}
			return b;
		}
		@Override public boolean keyUp(int keycode) {return false;}@Override public boolean keyTyped(char character) {return false;}
		@Override public boolean touchDown(int screenX, int screenY, int pointer, int button) {return false;}
		@Override public boolean touchUp(int screenX, int screenY, int pointer, int button) {return false;}
		@Override public boolean touchDragged(int screenX, int screenY, int pointer) {return false;}
		@Override public boolean mouseMoved(int screenX, int screenY) {return false;}
		@Override public boolean scrolled(int amount) {return false;}
	}
	
	void updateRunning(float delta) {
		updateFoods(delta);
		checkGameOver();
	}
	
	/**
	 * The game ends only when both quotas have been spawned and every food has left the belt.
	 */
	void checkGameOver(){
		if(currentBadFoodNumber<GameData.getInstance().junkFoodNumber) return;
		if(currentGoodFoodNumber<GameData.getInstance().vegetablesNumber) return;
		if(foods.size!=0) return;
		mLose();
	}
	
	boolean isOver;
	
	boolean isBeginStatus;
	@Override
	public void render(float delta) {
		// gameStage.act() takes its delta from Gdx, while updateRunning uses the delta passed to
		// render.
		if (isBeginStatus) {
			beginUi.act();
			beginUi.draw();
		} else {
			gameStage.act();
			gameStage.draw();
			
			if(isOver){
				over.act();
				over.draw();
			}else{
				updateRunning(delta);
			}
			// Runs even after game over so that queued sounds still play.
			playSound();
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

	/**
	 * Reused coin images for the flying-coin effect in Food.disappear; callers reset the scale
	 * before freeing them.
	 */
	Pool<Image> goldsPool = new Pool<Image>(16) {
		@Override
		protected Image newObject() {
			return new Image(ResourceManager.getInstance().foodGold);
		}
	};

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

}
