/*
 * A single shared loader that queues a screen's texture atlases, sounds and music into one libGDX
 * AssetManager, then caches regions cut from those atlases in public fields that screens draw
 * from. Each screen has a load method that only queues files and an init method that fetches the
 * loaded files and fills the fields. Between the two, isLoadingOver must be polled until it
 * returns true, because the manager's get throws for any asset that has not finished loading.
 * Several fields, such as gameBackground, the help* group and the HUD regions, are shared by many
 * screens and hold whatever the most recent init method assigned. The game over title region and
 * the HUD timer label also depend on LoadingScreen.where at init time.
 */
package com.doodlemobile.ssc.fitfat.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;

/**
 * Lazily created single instance whose private constructor builds the AssetManager and the button
 * click sound.
 */
public class ResourceManager {
	
	/**
	 * Set on the first getInstance call and reused after that, so every screen shares one manager
	 * and one set of cached regions.
	 */
	public static ResourceManager instance;
	/**
	 * Log tag used when main music playback fails.
	 */
	static String TAG = "ResourceManager";
	/**
	 * Replaced by a fresh, empty manager each time init runs; every load and init method below
	 * goes through whatever manager it holds at that moment.
	 */
	public AssetManager manager;
	
	/**
	 * Stays null until initMusic runs, which is why the play and stop methods check it before use.
	 */
	public Music music = null;
	Array<Sound> sounds = new Array<Sound>();
	
	final int GIRL_ARM_SHAKE_NUMBER = 4;
	
	public TextureRegion ROticket, add;
	public TextureRegion arrowBgBlue, arrowBgYellow, arrowFrame, arrowGray, arrowLight;
	public TextureAtlas balanceAtlas;
	public TextureRegion balanceBall, balanceBall2, balanceBoom;
	/**
	 * Not allocated here; initBalanceScreenGameItem creates a new two-element array on each call,
	 * so the field is null until the balance screen has been initialised.
	 */
	public TextureRegion balanceGirl[];
	public TextureRegion balanceGirlToFall, balanceGroundGirlLeft, balanceGroundGirlRight, balanceLeftBoom;
	public TextureRegion balanceLife, balanceRightBoom, balanceShadow, balanceTime;
	TextureAtlas barbellAtlas;
	public TextureRegion barbellButton;
	public TextureRegion boxing;
	TextureAtlas boxingAtlas;
	public TextureRegion boxingBg, boxingRoad;
	public TextureRegion dayBg, dayShadow, dayShadowYes;
	public TextureRegion doubleLeft, doubleRight;
	TextureAtlas dumbbellAtlas;
	public TextureRegion dumbbellCircle, dumbbellGirlAngry, dumbbellGirlArm, dumbbellGirlBody, dumbbellGirlEnergy;
	public TextureRegion dumbbellGirlReady, dumbbellGirldown, dumbbellGirldown1;
	public TextureRegion energyIcon, faceAngry, faceWrong;
	TextureAtlas fashionShowAtlas;
	public TextureRegion fashionshowFirst, fashionshowSecond, fashionshowThird;
	public TextureRegion flybirdGreat, flybirdMiss, flybirdPerfect, flybirdScore;
	public TextureRegion foodAddOne;
	TextureAtlas foodAtlas;
	public TextureRegion foodBeginBg, foodBeginGai, foodBg1, foodBg2, foodDrink;
	public TextureRegion foodGold, foodGoldBag, foodGoldBg, foodGoldFrame, foodGolds;
	public TextureRegion foodHand, foodHat, foodIcon, foodLight, foodOk, foodPlate, foodReduceOne, foodStart;
	TextureAtlas foodbeginAtlas;
	public TextureRegion full;
	/**
	 * Written by the balance, barbell, dumbbell, taban, sandbeach and fashion show init methods,
	 * so it holds the background of whichever of those ran last.
	 */
	public TextureRegion gameBackground;
	public TextureRegion gameSelectBack, gameSelectBlack, gameSelectChocolate, gameSelectCoach, gameSelectEatButton;
	public TextureRegion gameSelectFrame, gameSelectGray, gameSelectHireCoach, gameSelectIcon, gameSelectItem1Big;
	public TextureRegion gameSelectLater, gameSelectLeft, gameSelectLife, gameSelectLock, gameSelectMao, gameSelectNo;
	public TextureRegion gameSelectPerchase, gameSelectProcess, gameSelectRight, gameSelectShop, gameSelectStart;
	public TextureRegion gameSelectUnlock, gameSelectUseLock, gameSelectWanneng, gameSelectYes;
	public TextureRegion gameloseScore;
	public TextureRegion gameoverBg, gameoverC, gameoverCoach, gameoverGirl, gameoverGreat, gameoverLevel, gameoverMenu;
	public TextureRegion gameoverNewrecord, gameoverNext, gameoverPerfect, gameoverReduce, gameoverRestart, gameoverScore, gameoverTitle;
	public TextureAtlas gameoverUiAtlas;
	public TextureRegion gameoverUiBackground, gameoverUiLevelBg, gameoverUiQuit, gameoverUiRetry, gameoverWord;
	public TextureAtlas globalGameItemAtlas;
	TextureAtlas help1Atlas;
	public TextureRegion help1Ball;
	TextureAtlas help2Atlas;
	public TextureRegion help2Board, help2ButtonLeft, help2ButtonLeftGray, help2ButtonRight, help2ButtonRightGray;
	TextureAtlas help3Atlas;
	public TextureRegion help3Circle, help3Frame, help3Girl, help3Miss, help3Perfect;
	TextureAtlas help4Atlas;
	public TextureRegion help4ButtonBG, help4Down, help4Ok, help4Up, help4Word;
	TextureAtlas help5Atlas;
	public TextureRegion help5Girl;
	TextureAtlas help6Atlas;
	TextureAtlas help7Atlas;
	public TextureRegion help7Button1, help7Button2, help7Plat;
	TextureAtlas help8Atlas;
	public TextureRegion help8Button, help8Girl1, help8Girl2;
	/**
	 * Reassigned by every initHelpN method, and those same methods also overwrite helpBg, helpC,
	 * helpS and helpHand, so those fields belong to the screen whose help was initialised last.
	 */
	public TextureAtlas helpAtlas;
	/**
	 * helpC and helpS hold the per-game help regions, for example helpc3 and helps3 after
	 * initHelp3.
	 */
	public TextureRegion helpBg, helpC, helpS, helpWord;
	public TextureRegion highBlack, highLight, life, loginAdd3, loginAdd5;
	public TextureRegion mainNo, mainOption, mainQuitMoregame, mainQuitTitle, mainRate, mainSale, mainSaleMao;
	TextureAtlas mainScreenAtlas;
	public TextureRegion mainScreenBackground, mainScreenBoy, mainScreenGirl, mainScreenMoregame, mainScreenPlay, mainScreenWord;
	public TextureRegion mainYes;
	public TextureRegion modeBack, modeBody, modeEat, modeGirl2, modeGirl3, modeGirl4, modeGirl5;
	public TextureRegion modeGold, modeLeg, modeLife, modePaper, modeSport, modeWeight, modeWeightBg;
	public TextureRegion oMao, ok, overMao, overScore;
	public TextureRegion pause, pauseBackground, pauseContinue, pauseMusicOff, pauseMusicOn, pauseQuit, pauseRetry;
	TextureAtlas prepareAtlas;
	public TextureRegion quitBlack;
	public TextureAtlas rateAtlas;
	public TextureRegion rateBack, rateBg, rateBlack, rateButton;
	public TextureRegion reduceOne, road, s;
	public TextureRegion saleBg, saleBlack, saleBlack2, saleBuy, saleDot, saleQuit, saleTimebg;
	public TextureRegion sandBag;
	TextureAtlas sandbeachAtlas;
	public TextureRegion sandbeachOneStep, sandbeachPlat, sandbeachTwoStep, sandbeachWater, sandbeachWave;
	public TextureRegion setBack, setMusicOff, setMusicOn, setSoundOff, setSoundOn, settingCredits;
	public TextureRegion single;
	public TextureRegion storeAddOne;
	TextureAtlas storeAtlas;
	public TextureRegion storeBuy, storeGoldBg, storeGoldButton, storeGoldShadow, storeItemBg, storeItemButton, storeItemShadow;
	public TextureRegion storeSmallGold, storeX1, storeX2;
	TextureAtlas swimAtlas;
	public TextureRegion swimBg, swimDieBg, swimDieBody, swimMiddleLeft, swimMiddleRight, swimObstacle;
	TextureAtlas tabanAtlas;
	public TextureRegion tabanboard, tapLeft, tapLeftGray, tapRight, tapRightGray;
	public TextureRegion track, uiDot, uiScore, uiTime;
	public TextureRegion wMao, word1, word2, wrongCloud;
	
	/**
	 * Countdown frames in playing order: index 0 is region n3, then n2, then n1, and index 3 is
	 * start.
	 */
	public TextureRegion[] prepareNumber = new TextureRegion[4];
	public TextureRegion[] balanceGirlArm1 = new TextureRegion[4];
	/**
	 * Each of these ten-slot arrays is indexed by a decimal digit; initUtil fills slot i from a
	 * region name ending in i, for example blueNumber[7] comes from bt7.
	 */
	public TextureRegion[] lifeNumber = new TextureRegion[10];
	public TextureRegion[] blueNumber = new TextureRegion[10];
	public TextureRegion[] yellowNumber = new TextureRegion[10];
	public TextureRegion boxingGirl[] = new TextureRegion[4];
	public TextureRegion help1Girl[] = new TextureRegion[3];
	public TextureRegion[] helpHand = new TextureRegion[2];
	public TextureRegion help5Sprite[] = new TextureRegion[4];
	public TextureRegion barbellUp[] = new TextureRegion[2];
	public TextureRegion barbellDown[] = new TextureRegion[2];
	public TextureRegion barbellGirl[] = new TextureRegion[4];
	public TextureRegion barbellButtonBackground[] = new TextureRegion[2];
	public TextureRegion help4Girl[] = new TextureRegion[3];
	/**
	 * Ten animation frames made by cycling du1 to du5 twice; see initMode.
	 */
	public TextureRegion modeDu[] = new TextureRegion[10];
	/**
	 * Seven frames that run forward and then back; see initMode.
	 */
	public TextureRegion modeEye[] = new TextureRegion[7];
	public TextureRegion modeGirl23Eye[] = new TextureRegion[2];
	public TextureRegion modeGirl4Eye[] = new TextureRegion[2];
	public TextureRegion modeLbsNumber[] = new TextureRegion[10];
	public TextureRegion gameSelectItems[] = new TextureRegion[3];
	/**
	 * Sized by GameData.GAME_NUMBER, so initSelect looks up exactly that many game regions, game1
	 * up to gameN.
	 */
	public TextureRegion gameSelectGames[] = new TextureRegion[GameData.GAME_NUMBER];
	public TextureRegion gameSelectLevel[] = new TextureRegion[5];
	public TextureRegion gameLifeNumber[] = new TextureRegion[10];
	public TextureRegion gameSelectNumber[] = new TextureRegion[10];
	public TextureRegion needs[] = new TextureRegion[7];
	public TextureRegion itemIcon[] = new TextureRegion[4];
	public TextureRegion dumbbellGirlUp[] = new TextureRegion[2];
	public TextureRegion help3Up[] = new TextureRegion[2];
	public TextureRegion help3Right[] = new TextureRegion[2];
	public TextureRegion tabanBodies[] = new TextureRegion[5];
	public TextureRegion help2Girl[] = new TextureRegion[4];
	public TextureRegion swimGirl[] = new TextureRegion[4];
	public TextureRegion swimHands[] = new TextureRegion[2];
	public TextureRegion sandbeachPlayer[] = new TextureRegion[3];
	public TextureRegion help7Girls[] = new TextureRegion[2];
	/**
	 * Each fashion show action has two frames, filled in initFashionShow.
	 */
	public TextureRegion fashionshowGirlAction1[] = new TextureRegion[2], fashionshowGirlAction2[] = new TextureRegion[2], fashionshowGirlAction3[] = new TextureRegion[2], fashionshowGirlAction4[] = new TextureRegion[2], fashionshowGirlAction5[] = new TextureRegion[2];
	public TextureRegion foodBeginFoods[] = new TextureRegion[2];
	public TextureRegion[] face1 = new TextureRegion[3], face2 = new TextureRegion[2], face3 = new TextureRegion[2];
	public TextureRegion foodArm[] = new TextureRegion[2];
	public TextureRegion[] goodFoods = new TextureRegion[5], badFoods = new TextureRegion[5];
	public TextureRegion[] food1 = new TextureRegion[2], food2 = new TextureRegion[2], food3 = new TextureRegion[2], food4 = new TextureRegion[2], food5 = new TextureRegion[2];
	public TextureRegion[] foodNumber = new TextureRegion[10];
	public TextureRegion[] gameoverNumberN = new TextureRegion[10];
	public TextureRegion[] gameoverNumberB = new TextureRegion[10];
	/**
	 * Grade order by index is c, b, a, s; initGameOverUi fills both this array and
	 * gameoverUiWordBg in that order.
	 */
	public TextureRegion gameoverA[] = new TextureRegion[4];
	public TextureRegion gameoverUiWordBg[] = new TextureRegion[4];
	public TextureRegion gameoverUiBigWordRegions[] = new TextureRegion[4];
	public TextureRegion[] overNumber = new TextureRegion[10];
	/**
	 * Four-step eye cycle in which the first region fills three slots; see initMainStage.
	 */
	public TextureRegion mainEye[] = new TextureRegion[4];
	public TextureRegion days[] = new TextureRegion[6];
	public TextureRegion[] saleNumber = new TextureRegion[10];
	public TextureRegion mainSaleNumber[] = new TextureRegion[10];
	public TextureRegion loginNumber[] = new TextureRegion[10];
	public TextureRegion []storeGold = new TextureRegion[6];
	public TextureRegion []storeInfo = new TextureRegion[4];
	public TextureRegion []storeItem = new TextureRegion[4];
	public TextureRegion storeNumber[] = new TextureRegion[10];
	public TextureRegion storeGoldNumber[] = new TextureRegion[10];
	
	public Sound ballAlmostFallDownSound;
	public Sound girl_ball_fall_down, boxingRightSound1, boxingRightSound2, boxWrongSound;
	public Sound girl_ball_roll2;
	public Sound foodErrorSound, foodRightSound, foodGoldSound, goldSound;
	public Sound public_game_start;
	public Sound public_game_over;
	public Sound girlDumbBellMiss, girlDumbBellGreat, girlDumbBellPerfect;
	public Sound girlSwimFail, girlSwimSuccess, girlStepBoardSuccess;
	/**
	 * Created directly through Gdx.audio rather than through the manager, so manager.clear in
	 * dispose does not release it.
	 */
	Sound button;
		
	/**
	 * Plays the click sound only if it was created, and drops any exception so a sound failure
	 * never breaks the button handler that called it.
	 */
	public void playButton() {
		if(button != null)
		{
			try{
				button.play();
			}catch(Exception e)
			{
				
			}
		}
	}
	
	/**
	 * Requires main.ogg, queued by loadMainScreen, to have finished loading, or the get call
	 * throws. Looping makes the track restart by itself, so playMainMusic only has to start it
	 * once.
	 */
	public void initMusic()
	{
		music = manager.get("main.ogg", Music.class);
		music.setLooping(true);
	}
	
	/**
	 * Starts the main track only when it has been initialised, GameData exists and its isMusicOn
	 * flag is set. A track that is already playing is left alone, so calling this on every screen
	 * show does not restart it.
	 */
	public void playMainMusic()
	{
		try
		{
			if((music != null) && 
					(GameData.getInstance() != null) && 
					(GameData.getInstance().isMusicOn)	){
				if(music != null && !music.isPlaying())
				music.play();
			}
		}catch(Exception e)
		{
			// Playback errors are logged and swallowed, so the caller carries on without music.
			Gdx.app.error(TAG, " play error " + e.getMessage());
		}
	}
	
	/**
	 * Stops only a track that is playing, and ignores any exception so that stopping can be called
	 * freely during screen changes.
	 */
	public void stopMainMusic()
	{
		try {
			if (music != null && music.isPlaying())
			{
				music.stop();
			}
		} catch(Exception e)
		{
			
		}
	}

	/**
	 * Unloads everything the manager holds. The music field and the cached region fields are not
	 * reset here, and the click sound is not touched because it is not managed.
	 */
	public void dispose() {
		manager.clear();
	}


	/**
	 * The manager is created before the click sound, and the sound file is read synchronously from
	 * internal storage.
	 */
	private ResourceManager()
	{
		init();
		button = Gdx.audio.newSound(Gdx.files.internal("public_button_succeess.ogg"));
	}

	/**
	 * The first call constructs the instance; every later call returns that same object.
	 */
	public static ResourceManager getInstance() {
		if(instance == null ){
			instance = new ResourceManager();
		}
		return instance;
	}
	
	/**
	 * Swaps in a new empty manager, so anything queued or loaded in the previous one must be
	 * loaded again before any init method can get it.
	 */
	public void init() {
		manager = new AssetManager();
	}
	
	/*
	 *  Prepare loading resources
	 */
	
	public boolean isLoadingOver()
	{
		return manager.update();
	}
	
	/**
	 * Fraction of the queued assets loaded so far, from 0 to 1, suitable for a progress bar.
	 */
	public float getLoadingProcess()
	{
		return manager.getProgress();
	}
	
	/*
	 * Prepare common countdown
	 */
	public void initPreapare() {
		prepareAtlas = manager.get("prepare.pack", TextureAtlas.class );
		prepareNumber[0] = prepareAtlas.findRegion("n3");
		prepareNumber[1] = prepareAtlas.findRegion("n2");
		prepareNumber[2] = prepareAtlas.findRegion("n1");
		prepareNumber[3] = prepareAtlas.findRegion("start");
	}
	
	/**
	 * Queues the shared background atlas, which holds the pause and HUD regions, together with the
	 * rate dialog atlas.
	 */
	void loadGlobalGameItem() {
		manager.load("images/background.pack", TextureAtlas.class );
		loadRate();
	}
	
	/**
	 * Both the pause UI and the HUD come from the same background atlas. initUtil also fetches the
	 * countdown atlas and the start and over sounds, so the whole set queued by loadUtil must have
	 * loaded first.
	 */
	void initGlobalGameItem() {
		globalGameItemAtlas = manager.get("images/background.pack", TextureAtlas.class);
		initRate();
		initPauseUi(globalGameItemAtlas);
		initUtil(globalGameItemAtlas);
	}
	
	void loadRate() {
		manager.load("images/rate.pack", TextureAtlas.class);
	}
	
	/**
	 * Requires images/rate.pack, which loadGlobalGameItem queues.
	 */
	void initRate() {
		rateAtlas = manager.get("images/rate.pack", TextureAtlas.class);
		rateButton = rateAtlas.findRegion("rate_button");
		rateBlack = rateAtlas.findRegion("black");
		rateBg = rateAtlas.findRegion("rate");
		rateBack = rateAtlas.findRegion("back");
	}
	
	/*
	 * Balance screen
	 */
	public void loadBalanceScreen() {
		manager.load("images/balance.pack", TextureAtlas.class);
		loadHelp();
		manager.load("images/help1.pack", TextureAtlas.class);
		loadUtil();
		loadGame1Sound();
	}
	
	/**
	 * Pairs with initBoxing; help6.pack and help.pack are queued here because initHelp6 reads
	 * both.
	 */
	public void loadBoxing() {
		manager.load("images/boxing.pack", TextureAtlas.class);
		loadUtil();
		loadHelp();
		manager.load("images/help6.pack",  TextureAtlas.class);
		manager.load("sound/girl_box_correct1.ogg", Sound.class);
		manager.load("sound/girl_box_correct2.ogg", Sound.class);
		manager.load("sound/girl_box_error.ogg", Sound.class);
	}
	
	/**
	 * Sets up the shared HUD and game over UI first, then the boxing sounds and regions, and
	 * finally the boxing help page.
	 */
	public void initBoxing() {
		initGlobalGameItem();
		initGameOverUi();
		boxingRightSound1 = manager.get("sound/girl_box_correct1.ogg", Sound.class);
		boxingRightSound2 = manager.get("sound/girl_box_correct2.ogg", Sound.class);
		boxWrongSound = manager.get("sound/girl_box_error.ogg", Sound.class);
		boxingAtlas = manager.get("images/boxing.pack", TextureAtlas.class);
		boxingBg = boxingAtlas.findRegion("bg");
		boxingRoad = boxingAtlas.findRegion("road");
		sandBag = boxingAtlas.findRegion("sandbag");
		// Frames come from regions girl0 to girl3, so index i matches region suffix i.
		for(int i  = 0; i< boxingGirl.length; i++)
		{
			boxingGirl[i] = boxingAtlas.findRegion("girl"+i);
		}
		initHelp6();
	}
	
	/**
	 * Fills the shared help fields with the boxing tutorial variants, helpc6 and helps6, plus the
	 * help6 regions that show single and double punches.
	 */
	public void initHelp6()
	{
		helpAtlas = manager.get("images/help.pack", TextureAtlas.class);
		helpBg = helpAtlas.findRegion("bg");
		for(int i = 0; i < helpHand.length; i++)
		{
			helpHand[i] = helpAtlas.findRegion("hand" + i);
		}
		helpC = helpAtlas.findRegion("helpc6");
		helpS = helpAtlas.findRegion("helps6");
		help6Atlas = manager.get("images/help6.pack",  TextureAtlas.class);
		single = help6Atlas.findRegion("single");
		doubleLeft = help6Atlas.findRegion("double_left");
		doubleRight = help6Atlas.findRegion("double_right");
		road = help6Atlas.findRegion("road");
		boxing = help6Atlas.findRegion("boxing");
	}

	/**
	 * The shared help atlas is queued by almost every game load method, because each initHelpN
	 * reads it.
	 */
	void loadHelp() {
		manager.load("images/help.pack", TextureAtlas.class);
	}
	
	/**
	 * Queues the assets needed by initGlobalGameItem, which includes initUtil, and by
	 * initGameOverUi: the countdown, the game over atlas, the background and rate atlases, and the
	 * start and over sounds.
	 */
	void loadUtil() {
		manager.load("prepare.pack", TextureAtlas.class);
		manager.load("images/gameover.pack", TextureAtlas.class);
		loadGlobalGameItem();
		loadGameSound();
	}
	
	void loadGameSound()
	{
		manager.load("publicsound/public_game_over.ogg", Sound.class);
		manager.load("publicsound/public_game_start.ogg", Sound.class);
	}
	
	/**
	 * Requires loadGameSound to have finished; it is reached through initUtil.
	 */
	void initGameSound()
	{
		public_game_over = manager.get("publicsound/public_game_over.ogg", Sound.class);
		public_game_start = manager.get("publicsound/public_game_start.ogg", Sound.class);
	}
	
	/**
	 * Sets up the HUD before the balance regions, then the game over UI, the ball sounds and the
	 * first help page; all of these need loadBalanceScreen to have finished first.
	 */
	public void initBalanceScreen() {
		initGlobalGameItem();
		initBalanceScreenGameItem(globalGameItemAtlas);
		initGameOverUi();
		initGame1Sound();
		initHelp1();
		
	}
	
	/**
	 * The ball help animation uses girl0 to girl2. The shared help fields are then pointed at the
	 * first game's variants, helpc1 and helps1.
	 */
	void initHelp1() {
		help1Atlas = manager.get("images/help1.pack", TextureAtlas.class);
		help1Ball = help1Atlas.findRegion("ball");
		for(int i = 0; i < help1Girl.length; i++)
		{
			help1Girl[i] = help1Atlas.findRegion("girl" + i);
		}
		
		helpAtlas = manager.get("images/help.pack", TextureAtlas.class);
		helpC = helpAtlas.findRegion("helpc1");
		helpS = helpAtlas.findRegion("helps1");
		helpBg = helpAtlas.findRegion("bg");
		for(int i = 0; i < helpHand.length; i++)
		{
			helpHand[i] = helpAtlas.findRegion("hand" + i);
		}
		
	}
	
	/**
	 * Swim help frames come from s1 to s4, so help5Sprite[0] holds s1. The shared help fields then
	 * take the helpc5 and helps5 variants.
	 */
	void initHelp5() {
		help5Atlas = manager.get("images/help5.pack", TextureAtlas.class);
		help5Girl = help5Atlas.findRegion("girl");
		for(int i = 0; i < help5Sprite.length; i++)
		{
			help5Sprite[i] = help5Atlas.findRegion("s" + (i+1));
		}
		helpAtlas = manager.get("images/help.pack", TextureAtlas.class);
		helpBg = helpAtlas.findRegion("bg");
		for(int i = 0; i < helpHand.length; i++)
		{
			helpHand[i] = helpAtlas.findRegion("hand" + i);
		}
		helpC = helpAtlas.findRegion("helpc5");
		helpS = helpAtlas.findRegion("helps5");
	}
		
	/**
	 * Reads only the balance atlas; balanceGirl gets two standing frames, and the fall frame girl3
	 * is kept in its own field.
	 */
	void initBalanceScreenGameItem(TextureAtlas globalAtlas) {
		balanceAtlas = manager.get("images/balance.pack", TextureAtlas.class);
		balanceBall = balanceAtlas.findRegion("ball1");
		gameBackground = balanceAtlas.findRegion("background");
		balanceGirl = new TextureRegion[2];
		balanceGirl[0] = balanceAtlas.findRegion("girl1");
		balanceGirl[1] = balanceAtlas.findRegion("girl2");
		balanceShadow = balanceAtlas.findRegion("ball_shadow");
		balanceBall2 = balanceAtlas.findRegion("ball2");
		balanceGirlToFall = balanceAtlas.findRegion("girl3");
		// key frames
		for(int i = 0; i< balanceGirlArm1.length; i++)
		{
			// Arm frames are numbered from 1 in the atlas, so index 0 holds arm1 and index 3 holds
			// arm4.
			balanceGirlArm1[i] = balanceAtlas.findRegion("arm"+(i+1));
		}
		balanceGroundGirlLeft = balanceAtlas.findRegion("left_girl");
		balanceGroundGirlRight = balanceAtlas.findRegion("right_girl");
		balanceLeftBoom = balanceAtlas.findRegion("left_boom");
		balanceRightBoom = balanceAtlas.findRegion("right_boom");
	}
	/*
	 * Load balance game sound
	 */
	void loadGame1Sound() {
		// Ball sounds come from the game1 folder, unlike the other games' sounds; initGame1Sound
		// reads the same three paths.
		manager.load("game1/ball_almost_fall_down.ogg", Sound.class);
		manager.load("game1/girl_ball_roll2.ogg", Sound.class);
		manager.load("game1/girl_ball_fall_down.ogg", Sound.class);

	}
	
	/*
	 *  Balance game sound initialization
	 */
	void initGame1Sound() {
		ballAlmostFallDownSound = manager.get("game1/ball_almost_fall_down.ogg", Sound.class);
		girl_ball_fall_down = manager.get("game1/girl_ball_fall_down.ogg", Sound.class);
		girl_ball_roll2 = manager.get("game1/girl_ball_roll2.ogg", Sound.class);
	}
	/*
	 * Barbell loading resources
	 */
	public void loadBarbell()
	{
		loadUtil();
		manager.load("images/barbell.pack", TextureAtlas.class);
		loadHelp();
		manager.load("images/help4.pack",  TextureAtlas.class);
	}
	
	/**
	 * The game over UI and the HUD fill separate fields, so their order here has no effect; both
	 * depend on the assets queued by loadUtil.
	 */
	public void initBarbell()
	{
		initGameOverUi();
		initGlobalGameItem();
		barbellAtlas= manager.get("images/barbell.pack", TextureAtlas.class);
		gameBackground = barbellAtlas.findRegion("background");
		barbellButton = barbellAtlas.findRegion("button");
		barbellButtonBackground[0] = barbellAtlas.findRegion("buttonbackground1");
		barbellButtonBackground[1] = barbellAtlas.findRegion("buttonbackground2");
		barbellUp[0] = barbellAtlas.findRegion("up1");
		barbellUp[1] = barbellAtlas.findRegion("up2");
		barbellDown[0] = barbellAtlas.findRegion("down1");
		barbellDown[1] = barbellAtlas.findRegion("down2");
		
		
		for(int i = 0; i < barbellGirl.length; i++)
		{
			// Barbell frames come from regions girl0 to girl3.
			barbellGirl[i] = barbellAtlas.findRegion("girl" + i);
		}
		initHelp4();
	}
	
	/**
	 * Besides the usual help fields, this also takes help4word from the shared help atlas, so
	 * help.pack must have been queued, which loadBarbell does through loadHelp.
	 */
	void initHelp4()
	{
		helpAtlas = manager.get("images/help.pack", TextureAtlas.class);
		helpBg = helpAtlas.findRegion("bg");
		for(int i = 0; i < helpHand.length; i++)
		{
			helpHand[i] = helpAtlas.findRegion("hand" + i);
		}
		helpC = helpAtlas.findRegion("helpc4");
		helpS = helpAtlas.findRegion("helps4");
		help4Word = helpAtlas.findRegion("help4word");
		
		help4Atlas = manager.get("images/help4.pack",  TextureAtlas.class);
		help4Ok = help4Atlas.findRegion("ok");
		help4Up = help4Atlas.findRegion("up");
		help4Down = help4Atlas.findRegion("down");
		help4ButtonBG = help4Atlas.findRegion("button_bg");
		for(int i = 0; i < help4Girl.length; i++)
		{
			help4Girl[i] = help4Atlas.findRegion("girl" + i);
		}
		
	}
	
	/*
	 * Utils
	 */
	
	void initUtil(TextureAtlas utilAtlas) {
		pause = utilAtlas.findRegion("pause");
		// One loop fills three digit sets of ten: bt0 to bt9 for blue, l0 to l9 for life and n0 to
		// n9 for yellow.
		for(int i = 0; i < 10; i++)
		{
			blueNumber[i] = utilAtlas.findRegion("bt" + i);
			lifeNumber[i] = utilAtlas.findRegion("l" + i);
			yellowNumber[i] = utilAtlas.findRegion("n" + i);
		}
		s = utilAtlas.findRegion("s");
		life = utilAtlas.findRegion("life");
		// The dumbbell game counts misses instead of time, so when LoadingScreen.where is DUMBBELL
		// the timer label slot holds the miss region; every other game gets time.
		if(LoadingScreen.where == LoadingScreen.DUMBBELL)
		uiTime = utilAtlas.findRegion("miss");
		else
		uiTime = utilAtlas.findRegion("time");
		uiDot = utilAtlas.findRegion("fenhao");
		uiScore = utilAtlas.findRegion("score");
		initPreapare();
		initGameSound();
	}
	
	/**
	 * Must run after gameoverUiAtlas has been assigned, which is why initGameOverUi calls it last.
	 */
	void initGameOver() {
		gameoverBg = gameoverUiAtlas.findRegion("bg");
		gameoverGirl = gameoverUiAtlas.findRegion("girl");
		gameoverTitle = gameoverUiAtlas.findRegion("title");
		gameoverRestart = gameoverUiAtlas.findRegion("restart");
		gameoverMenu = gameoverUiAtlas.findRegion("menu");
		// The help title is chosen by the current game, so a where value of 3 selects region
		// helpc3.
		gameoverC = gameoverUiAtlas.findRegion("helpc" + LoadingScreen.where);
		gameloseScore = gameoverUiAtlas.findRegion("over_score");
		// gameoverWord is only assigned for the barbell game; for any other game it keeps its
		// earlier value, or null if barbell was never initialised.
		if(LoadingScreen.where == LoadingScreen.BARBELL)
		gameoverWord = gameoverUiAtlas.findRegion("over_word");
		
	}
	
	/*
	 * 
	 * mode
	 * 
	 */
	public void initMode() {
		modeBack = mainScreenAtlas.findRegion("back");
		modeSport = mainScreenAtlas.findRegion("sport");
		for(int i= 0; i < 10; i++)
			modeLbsNumber[i] = mainScreenAtlas.findRegion("r" + i);
		// du1..du5 repeated twice
		for(int i = 0; i < 5; i++)
			modeDu[i] = mainScreenAtlas.findRegion("du" + (i + 1));
		// The second pass maps indexes 5 to 9 back to du1 to du5, so i equal to 5 gives du1 and i
		// equal to 9 gives du5.
		for(int i = 5; i < 10; i++)
			modeDu[i] = mainScreenAtlas.findRegion("du" + (i - 4));
		// eye frames e1..e4 then back to e1
		for(int i = 0; i < 4; i++)
			modeEye[i] = mainScreenAtlas.findRegion("e" + (i + 1));
		// Indexes 4 to 6 mirror frames 2 to 0, so playing all seven frames in a loop runs e1 to e4
		// and back without a jump.
		modeEye[4] = mainScreenAtlas.findRegion("e3");
		modeEye[5] = mainScreenAtlas.findRegion("e2");
		modeEye[6] = mainScreenAtlas.findRegion("e1");
		modeBody = mainScreenAtlas.findRegion("body");
		modeLeg = mainScreenAtlas.findRegion("leg");
		modeWeight = mainScreenAtlas.findRegion("weight");
		modeWeightBg = mainScreenAtlas.findRegion("weightbg");
		modePaper = mainScreenAtlas.findRegion("paper");
		modeGold = mainScreenAtlas.findRegion("gold");
		modeLife = mainScreenAtlas.findRegion("life");
		modeGirl2 = mainScreenAtlas.findRegion("girl2");
		modeGirl3 = mainScreenAtlas.findRegion("girl3");
		modeGirl4 = mainScreenAtlas.findRegion("girl4");
		modeGirl5 = mainScreenAtlas.findRegion("girl5");
		// The two eye frames are stored in reverse, so index 0 holds girl2eye2 and index 1 holds
		// girl2eye1; the girl4 pair is stored the same way.
		for(int i = 0; i < 2; i++)
		{
			modeGirl23Eye[i] = mainScreenAtlas.findRegion("girl2eye" + (2 - i));
			
			modeGirl4Eye[i] = mainScreenAtlas.findRegion("girl4eye" + (2 - i));
		}
	}
	
	/**
	 * Like initMode, this depends on initMainStage having set mainScreenAtlas. Item and need
	 * regions are numbered from 1, so gameSelectItems[0] is item1 and needs[6] is need7.
	 */
	public void initSelect(){
		for(int i = 0; i < gameSelectItems.length; i++)
		{
			gameSelectItems[i] = mainScreenAtlas.findRegion("item" + (i+1));
		}
		for(int i = 0; i < needs.length; i++)
		{
			needs[i] = mainScreenAtlas.findRegion("need" +(i+1));
		}
		full = mainScreenAtlas.findRegion("full");
		add = mainScreenAtlas.findRegion("add");
		energyIcon = mainScreenAtlas.findRegion("energyicon");
		reduceOne = mainScreenAtlas.findRegion("reduce1");
		gameSelectMao= mainScreenAtlas.findRegion("tmao");
		gameSelectGray= mainScreenAtlas.findRegion("gray");

		for(int i = 0; i <gameSelectGames.length; i++)
		{
			gameSelectGames[i] = mainScreenAtlas.findRegion("game" + (i + 1));// game1,game2...
		}
		// gameLifeNumber and gameSelectNumber both have ten slots, so one loop fills both with
		// digit regions l0 to l9 and t0 to t9.
		for(int i = 0; i < gameLifeNumber.length; i++)
		{
			gameLifeNumber[i] = mainScreenAtlas.findRegion("l" + i);
			gameSelectNumber[i] = mainScreenAtlas.findRegion("t" + i);
		}
		for(int i = 0; i < gameSelectLevel.length; i++)
		{
			// Level badges are numbered from 0, level0 to level4, unlike the game and item
			// regions.
			gameSelectLevel[i] = mainScreenAtlas.findRegion("level" + i);
		}
		gameSelectItem1Big = mainScreenAtlas.findRegion("item1Big");
		gameSelectBack = mainScreenAtlas.findRegion("back");
		gameSelectLife = mainScreenAtlas.findRegion("life");
		gameSelectLock = mainScreenAtlas.findRegion("lock");
		gameSelectUnlock = mainScreenAtlas.findRegion("unlock");
		gameSelectLeft = mainScreenAtlas.findRegion("left");
		gameSelectRight = mainScreenAtlas.findRegion("right");
		gameSelectShop = mainScreenAtlas.findRegion("shop");
		gameSelectStart = mainScreenAtlas.findRegion("start");
		gameSelectFrame = mainScreenAtlas.findRegion("frame");
		gameSelectIcon = mainScreenAtlas.findRegion("icon");
		gameSelectProcess = mainScreenAtlas.findRegion("process");
		gameSelectBlack = mainScreenAtlas.findRegion("black");
		gameSelectWanneng = mainScreenAtlas.findRegion("wanneng");
		gameSelectHireCoach = mainScreenAtlas.findRegion("hirebutton");
		gameSelectLater = mainScreenAtlas.findRegion("laterbutton");
		gameSelectCoach = mainScreenAtlas.findRegion("coach");
		gameSelectChocolate = mainScreenAtlas.findRegion("chocolate");
		gameSelectEatButton = mainScreenAtlas.findRegion("eatbutton");
		gameSelectYes = mainScreenAtlas.findRegion("useyes");
		gameSelectNo = mainScreenAtlas.findRegion("useno");
		gameSelectUseLock = mainScreenAtlas.findRegion("uselock");
		gameSelectPerchase = mainScreenAtlas.findRegion("perchase");
	}
	/*
	 * Pause UI
	 */
	void initPauseUi(TextureAtlas pauseUiAtlas ) {
		pauseBackground = pauseUiAtlas.findRegion("bg");
		pauseQuit = pauseUiAtlas.findRegion("menu");
		pauseRetry = pauseUiAtlas.findRegion("retry");
		pauseMusicOff = pauseUiAtlas.findRegion("voiceoff");
		pauseMusicOn = pauseUiAtlas.findRegion("voice");
		pauseContinue = pauseUiAtlas.findRegion("continue");
	}
	
	/*
	 * DumbbellScreen
	 */
	public void loadDumbbellScreen() {
		loadUtil();
		manager.load("images/dumbbell.pack", TextureAtlas.class);
		manager.load("images/help3.pack", TextureAtlas.class);
		manager.load("images/help.pack", TextureAtlas.class);
		loadSound3();
		
	}
	
	/**
	 * Besides its own regions, this gives the shared help fields the helpc3 and helps3 variants.
	 */
	void initHelp3() {
		help3Atlas = manager.get("images/help3.pack", TextureAtlas.class);
		help3Girl = help3Atlas.findRegion("girl");
		help3Circle = help3Atlas.findRegion("circle");
		help3Perfect = help3Atlas.findRegion("perfect");
		help3Miss = help3Atlas.findRegion("miss");
		help3Frame = help3Atlas.findRegion("frame");
		help3Up[0] = help3Atlas.findRegion("up0");
		help3Up[1] = help3Atlas.findRegion("up1");
		help3Right[0] = help3Atlas.findRegion("right0");
		help3Right[1] = help3Atlas.findRegion("right1");
		helpAtlas = manager.get("images/help.pack", TextureAtlas.class);
		helpBg = helpAtlas.findRegion("bg");
		for(int i = 0; i < helpHand.length; i++)
		{
			helpHand[i] = helpAtlas.findRegion("hand" + i);
		}
		helpC = helpAtlas.findRegion("helpc3");
		helpS = helpAtlas.findRegion("helps3");
	}
	
	 /**
	  * Queued by both loadDumbbellScreen and loadFashionShow, because both initDumbbellScreen and
	  * initFashionShow call initSound3.
	  */
	 void loadSound3()
	{
		manager.load("sound/girl_dumbbell_miss.ogg", Sound.class);
		manager.load("sound/girl_dumbbell_great.ogg", Sound.class);
		manager.load("sound/girl_dumbbell_perfect.ogg", Sound.class);
	}
	
	void initSound3()
	{
		girlDumbBellMiss = manager.get("sound/girl_dumbbell_miss.ogg", Sound.class);
		girlDumbBellGreat = manager.get("sound/girl_dumbbell_great.ogg", Sound.class);
		girlDumbBellPerfect = manager.get("sound/girl_dumbbell_perfect.ogg", Sound.class);
	}
	
	
	/**
	 * The dumbbell regions are fetched before initGlobalGameItem, whose initUtil reads
	 * LoadingScreen.where to choose between the miss and time labels. dumbbellGirlAngry and
	 * dumbbellGirlEnergy both take region energy, and both down fields take region down.
	 */
	public void initDumbbellScreen()
	{
		initSound3();
		initHelp3();
		dumbbellAtlas = manager.get("images/dumbbell.pack", TextureAtlas.class);
		dumbbellGirlBody = dumbbellAtlas.findRegion("body");
		dumbbellGirlArm = dumbbellAtlas.findRegion("girl_arm");
		gameBackground = dumbbellAtlas.findRegion("background");
		dumbbellGirlAngry = dumbbellAtlas.findRegion("energy");
		dumbbellGirlReady = dumbbellAtlas.findRegion("ready");
		dumbbellGirlEnergy = dumbbellAtlas.findRegion("energy");
		dumbbellGirldown = dumbbellAtlas.findRegion("down");
		dumbbellGirldown1 = dumbbellAtlas.findRegion("down");
		dumbbellGirlUp[0] = dumbbellAtlas.findRegion("up1");
		dumbbellGirlUp[1] = dumbbellAtlas.findRegion("up2");
		dumbbellCircle = dumbbellAtlas.findRegion("circle");
		arrowGray = dumbbellAtlas.findRegion("arrow_gray");
		arrowLight = dumbbellAtlas.findRegion("arrow_light");
		arrowBgBlue = dumbbellAtlas.findRegion("arrow_bg_blue");
		arrowBgYellow = dumbbellAtlas.findRegion("arrow_bg_yellow");
		// The flybird fields hold the score and rating labels cut from the dumbbell atlas.
		flybirdScore = dumbbellAtlas.findRegion("score");
		flybirdGreat = dumbbellAtlas.findRegion("great");
		flybirdPerfect = dumbbellAtlas.findRegion("perfect");
		flybirdMiss = dumbbellAtlas.findRegion("miss");
		arrowFrame = dumbbellAtlas.findRegion("frame");
		initGlobalGameItem();
		initGameOverUi();
	}
	
	
	
	/**
	 * Pairs with initTaBan: the board game atlas, help2 plus the shared help atlas, and the board
	 * step sound.
	 */
	public void loadTaBan() {
		
		loadUtil();
		loadHelp();
		manager.load("images/taban.pack", TextureAtlas.class);
		manager.load("images/help2.pack", TextureAtlas.class);
		loadSound2();
	}
	
	public void initTaBan() {
		initGameOverUi();
		initGlobalGameItem();
		tabanAtlas = manager.get("images/taban.pack", TextureAtlas.class);
		
		for(int i = 0; i< tabanBodies.length; i++)
		{
			// Body frames are numbered from 1, so tabanBodies[0] holds girl1 and tabanBodies[4]
			// holds girl5.
			tabanBodies[i] = tabanAtlas.findRegion("girl" +(i+1));
		}
		gameBackground = tabanAtlas.findRegion("background");
		tapRight = tabanAtlas.findRegion("tap_right");
		tapRightGray = tabanAtlas.findRegion("tap_right_gray");
		tapLeft = tabanAtlas.findRegion("tap_left");
		tapLeftGray = tabanAtlas.findRegion("tap_left_gray");
		tabanboard = tabanAtlas.findRegion("board");
		initHelp2();
		initSound2();
	}
	
	 void loadSound2()
	{
		// This sound lives in the publicsound folder, next to the shared start and over sounds.
		manager.load("publicsound/girl_step_board_success.ogg", Sound.class);
	}
	
	void initSound2()
	{
		girlStepBoardSuccess = manager.get("publicsound/girl_step_board_success.ogg", Sound.class);
	}
	
	void initHelp2()
	{
		help2Atlas = manager.get("images/help2.pack", TextureAtlas.class);
		help2Board = help2Atlas.findRegion("board");
		// A four-step cycle reuses g0, giving the playback order g0, g1, g0, g2.
		help2Girl[0] = help2Atlas.findRegion("g0");
		help2Girl[1] = help2Atlas.findRegion("g1");
		help2Girl[2] = help2Atlas.findRegion("g0");
		help2Girl[3] = help2Atlas.findRegion("g2");
		help2ButtonLeftGray = help2Atlas.findRegion("buttonLeftGray");
		help2ButtonLeft = help2Atlas.findRegion("buttonLeft");
		help2ButtonRightGray = help2Atlas.findRegion("buttonRightGray");
		help2ButtonRight = help2Atlas.findRegion("buttonRight");
		
		helpAtlas = manager.get("images/help.pack", TextureAtlas.class);
		helpC = helpAtlas.findRegion("helpc2");
		helpS = helpAtlas.findRegion("helps2");
		helpBg = helpAtlas.findRegion("bg");
		for(int i = 0; i < helpHand.length; i++)
		{
			helpHand[i] = helpAtlas.findRegion("hand" + i);
		}
	}
	
	/**
	 * Swim and sandbeach share the fail and success sounds from loadSound5, but each has its own
	 * help atlas.
	 */
	public void loadSwimScreen() {
		manager.load("images/swim.pack", TextureAtlas.class);
		loadUtil();
		loadHelp();
		manager.load("images/help5.pack", TextureAtlas.class);
		loadSound5();
	}
	
	public void initSwimScreen() {
		swimAtlas = manager.get("images/swim.pack", TextureAtlas.class);
		swimBg = swimAtlas.findRegion("bg");
		// Only the region obstacle6 is taken as the swim obstacle.
		swimObstacle = swimAtlas.findRegion("obstacle6");
		for(int i = 0; i < swimGirl.length; i++)
		{
			swimGirl[i] = swimAtlas.findRegion("girl"+ (i+1));
		}
		swimMiddleLeft = swimAtlas.findRegion("middle_left");
		swimMiddleRight = swimAtlas.findRegion("middle_right");
		swimDieBg = swimAtlas.findRegion("die_bg");
		swimDieBody = swimAtlas.findRegion("die_body");
		for(int  i = 0; i < swimHands.length; i++)
		{
			swimHands[i] = swimAtlas.findRegion("hand" + i);
		}
		initGlobalGameItem();
		initGameOverUi();
		initHelp5();
		initSound5();
	}
	
	/**
	 * Pairs with initSandbeach, which reads help7 and the swim sounds queued here.
	 */
	public void loadSandbeach() {
		manager.load("images/sandbeach.pack", TextureAtlas.class);
		loadUtil();
		loadHelp();
		manager.load("images/help7.pack", TextureAtlas.class);
		loadSound5();
	}
	
	public void initSandbeach() {
		sandbeachAtlas = manager.get("images/sandbeach.pack", TextureAtlas.class);
		sandbeachOneStep = sandbeachAtlas.findRegion("one");
		sandbeachTwoStep = sandbeachAtlas.findRegion("two");
		sandbeachPlat = sandbeachAtlas.findRegion("plat");
		gameBackground = sandbeachAtlas.findRegion("background");
		sandbeachWave = sandbeachAtlas.findRegion("wave");
		sandbeachWater = sandbeachAtlas.findRegion("water");
		for(int i = 0; i < sandbeachPlayer.length; i++)
		{
			// Player frames come from girl0 to girl2.
			sandbeachPlayer[i] = sandbeachAtlas.findRegion("girl" + i);
		}
		initGlobalGameItem();
		initGameOverUi();
		initHelp7();
		initSound5();
	}
	
	 /**
	  * Queued by both swim and sandbeach, because both of their init methods call initSound5.
	  */
	 void loadSound5()
	{
		manager.load("sound/girl_swim_fail.ogg", Sound.class);
		manager.load("sound/girl_swim_success.ogg", Sound.class);
	}
	
	void initSound5()
	{
		girlSwimFail = manager.get("sound/girl_swim_fail.ogg", Sound.class);
		girlSwimSuccess = manager.get("sound/girl_swim_success.ogg", Sound.class);
	}
	
	/**
	 * The shared help fields take the helpc7 and helps7 variants for this game.
	 */
	void initHelp7() {
		help7Atlas = manager.get("images/help7.pack", TextureAtlas.class);
		help7Plat = help7Atlas.findRegion("plat");
		help7Girls[0] = help7Atlas.findRegion("girl0");
		help7Girls[1] = help7Atlas.findRegion("girl1");
		help7Button1 = help7Atlas.findRegion("b1");
		help7Button2 = help7Atlas.findRegion("b2");
		helpAtlas = manager.get("images/help.pack", TextureAtlas.class);
		helpBg = helpAtlas.findRegion("bg");
		for(int i = 0; i < helpHand.length; i++)
		{
			helpHand[i] = helpAtlas.findRegion("hand" + i);
		}
		helpC = helpAtlas.findRegion("helpc7");
		helpS = helpAtlas.findRegion("helps7");
		
	}
	
	/**
	 * Requires help8.pack, which only loadFashionShow queues, together with the shared help atlas.
	 */
	void initHelp8()
	{
		help8Atlas = manager.get("images/help8.pack", TextureAtlas.class);
		help8Button = help8Atlas.findRegion("button");
		help8Girl1 = help8Atlas.findRegion("girl1");
		help8Girl2 = help8Atlas.findRegion("girl2");
		helpAtlas = manager.get("images/help.pack", TextureAtlas.class);
		helpBg = helpAtlas.findRegion("bg");
		for(int i = 0; i < helpHand.length; i++)
		{
			helpHand[i] = helpAtlas.findRegion("hand" + i);
		}
		helpC  = helpAtlas.findRegion("helpc8");
		helpS = helpAtlas.findRegion("helps8");
	}
		
	/**
	 * Reuses loadSound3, so the fashion show and dumbbell games play the same miss, great and
	 * perfect sounds.
	 */
	public void loadFashionShow() {
		manager.load("images/fashionshow.pack", TextureAtlas.class);
		loadUtil();
		loadHelp();
		manager.load("images/help8.pack", TextureAtlas.class);
		loadSound3();
	}
	
	public void initFashionShow() {
		fashionShowAtlas = manager.get("images/fashionshow.pack", TextureAtlas.class);
		fashionshowFirst = fashionShowAtlas.findRegion("first");
		fashionshowSecond = fashionShowAtlas.findRegion("second");
		fashionshowThird = fashionShowAtlas.findRegion("third");
		// Region names join the action number and the frame number, so when i is 0 action 1 reads
		// girl11 and action 5 reads girl51; when i is 1 they read girl12 and girl52.
		for(int i = 0; i < fashionshowGirlAction1.length; i++)
		{
			fashionshowGirlAction1[i] = fashionShowAtlas.findRegion("girl1" + (i+1));
			fashionshowGirlAction2[i] = fashionShowAtlas.findRegion("girl2" + (i+1));
			fashionshowGirlAction3[i] = fashionShowAtlas.findRegion("girl3" + (i+1));
			fashionshowGirlAction4[i] = fashionShowAtlas.findRegion("girl4" + (i+1));
			fashionshowGirlAction5[i] = fashionShowAtlas.findRegion("girl5" + (i+1));
		}
		gameBackground = fashionShowAtlas.findRegion("bg");
		initGlobalGameItem();
		initGameOverUi();
		initHelp8();
		initSound3();
		
	}
	
	/**
	 * Requires everything loadFood queued. It does not call initGlobalGameItem or initGameOverUi,
	 * so the HUD, pause and game over fields keep whatever an earlier screen set.
	 */
	public void initFood() {
		foodAtlas = manager.get("images/food.pack", TextureAtlas.class);
		foodErrorSound = manager.get("sound/girl_restaurant_throw_error.ogg", Sound.class);
		foodRightSound = manager.get("sound/girl_restaurant_eat_correct.ogg", Sound.class);
		foodGoldSound = manager.get("sound/food_gold.ogg", Sound.class);
		// Good and bad foods are numbered from 1, so goodFoods[0] holds g1 and badFoods[4] holds
		// b5.
		for(int i = 0; i < goodFoods.length; i++)
		{
			goodFoods[i] = foodAtlas.findRegion("g" + (i+1));
		}
		for(int i = 0; i < badFoods.length; i++)
		{
			badFoods[i] = foodAtlas.findRegion("b" + (i+1));
		}
	    track = foodAtlas.findRegion("lvdai");
	    foodHat = foodAtlas.findRegion("hat");
	    foodDrink = foodAtlas.findRegion("drink");
	    faceWrong = foodAtlas.findRegion("face_wrong");
	    faceAngry = foodAtlas.findRegion("face_angry");
	    wrongCloud = foodAtlas.findRegion("wrong_cloud");
	    foodAddOne = foodAtlas.findRegion("addone");
	    foodReduceOne = foodAtlas.findRegion("reduceone");
	    // Each food has two frames, named by food number then frame, so food3[1] holds food32.
	    for(int i = 0; i < food1.length; i++)
	    {
	    	food1[i] = foodAtlas.findRegion("food1" + (i+1));
	    	food2[i] = foodAtlas.findRegion("food2" + (i+1));
	    	food3[i] = foodAtlas.findRegion("food3" + (i+1));
	    	food4[i] = foodAtlas.findRegion("food4" + (i+1));
	    	food5[i] = foodAtlas.findRegion("food5" + (i+1));
	    }
	    for(int i = 0; i < face1.length;i++)
	   	{
	    	face1[i] = foodAtlas.findRegion("face1" + (i+1));
	    }
	    for(int i = 0; i <face2.length; i++)
	    {
	    	face2[i] = foodAtlas.findRegion("face2" + (i+1));
	    }
	    for(int i= 0; i < face3.length; i++)
	    {
	    	face3[i] = foodAtlas.findRegion("face3" + (i+1));
	    }
	    // Index 0 holds the right arm and index 1 the left arm.
	    foodArm[0] = foodAtlas.findRegion("right_arm");
	    foodArm[1] = foodAtlas.findRegion("left_arm");
	    foodPlate = foodAtlas.findRegion("plane");
	    foodBg2 = foodAtlas.findRegion("bg2");
	    foodBg1 = foodAtlas.findRegion("bg1");
	    foodGoldBg = foodAtlas.findRegion("gold_bg");
	    foodGold = foodAtlas.findRegion("gold");
	    foodGoldBag = foodAtlas.findRegion("gold_bag");
	    foodOk = foodAtlas.findRegion("ok");
	    foodLight = foodAtlas.findRegion("light");
	    foodGolds = foodAtlas.findRegion("golds");
	    foodbeginAtlas = manager.get("images/foodbegin.pack", TextureAtlas.class);
	    // The digits come from the food atlas, a0 to a9, even though the foodbegin atlas was
	    // fetched just above.
	    for(int i = 0; i <foodNumber.length; i++)
	    {
	    	foodNumber[i] = foodAtlas.findRegion("a" + i);
	    }
        foodGoldFrame = foodAtlas.findRegion("gold_frame");
        foodBeginBg = foodbeginAtlas.findRegion("bg");
        foodBeginGai = foodbeginAtlas.findRegion("gai");
        foodBeginFoods[0] = foodbeginAtlas.findRegion("f1");
        foodBeginFoods[1] =foodbeginAtlas.findRegion("f2");
        foodHand = foodbeginAtlas.findRegion("hand0");
        foodStart = foodbeginAtlas.findRegion("start");
        
	}
	
	 /**
	  * Queues only the two food atlases and three sounds; unlike the game loaders it does not call
	  * loadUtil or loadHelp.
	  */
	 public void loadFood()
	{
		manager.load("images/food.pack", TextureAtlas.class);
		manager.load("images/foodbegin.pack", TextureAtlas.class);
		manager.load("sound/girl_restaurant_throw_error.ogg", Sound.class);
		manager.load("sound/food_gold.ogg", Sound.class);
		manager.load("sound/girl_restaurant_eat_correct.ogg", Sound.class);
	}

	/**
	 * Requires images/gameover.pack, which loadUtil queues. It fills the score digits, buttons and
	 * grade regions, then hands off to initGameOver, which needs the atlas assigned here.
	 */
	public void initGameOverUi() {
		gameoverUiAtlas = manager.get("images/gameover.pack",  TextureAtlas.class);
		// Two ten-digit sets are filled together: w0 to w9 go into gameoverNumberN and o0 to o9
		// into gameoverNumberB.
		for(int i = 0; i < gameoverNumberN.length; i++)
		{
			gameoverNumberN[i] = gameoverUiAtlas.findRegion("w" + i);
			gameoverNumberB[i] = gameoverUiAtlas.findRegion("o" + i);
		}
		for(int i = 0; i <10; i++)
		{
			overNumber[i] = gameoverUiAtlas.findRegion("over" + i);
		}
		gameoverReduce = gameoverUiAtlas.findRegion("reduce1");
		overMao = gameoverUiAtlas.findRegion("over_mao");
		overScore = gameoverUiAtlas.findRegion("over_score");
		gameoverNewrecord = gameoverUiAtlas.findRegion("newrecord");
		gameoverLevel = gameoverUiAtlas.findRegion("level");
		gameoverUiBackground = gameoverUiAtlas.findRegion("bg");
		gameoverScore = gameoverUiAtlas.findRegion("score_best");
		gameoverUiRetry = gameoverUiAtlas.findRegion("restart");
		gameoverUiQuit = gameoverUiAtlas.findRegion("menu");
		gameoverNext = gameoverUiAtlas.findRegion("next");
		
		gameoverA[0] = gameoverUiAtlas.findRegion("c2");
		gameoverA[1] = gameoverUiAtlas.findRegion("b2");
		gameoverA[2] = gameoverUiAtlas.findRegion("a2");
		gameoverA[3] = gameoverUiAtlas.findRegion("s2");
		gameoverPerfect = gameoverUiAtlas.findRegion("perfect");
		gameoverGreat = gameoverUiAtlas.findRegion("great");
		gameoverUiWordBg[0] =  gameoverUiAtlas.findRegion("c");
		gameoverUiWordBg[1] = gameoverUiAtlas.findRegion("b");
		gameoverUiWordBg[2] =  gameoverUiAtlas.findRegion("a");
		gameoverUiWordBg[3] = gameoverUiAtlas.findRegion("s");
		// The ring regions follow the c, b, a, s grade order, but index 0 and index 1 both take
		// b_circle, so grades c and b show the same ring.
		gameoverUiBigWordRegions[0] = gameoverUiAtlas.findRegion("b_circle");
		gameoverUiBigWordRegions[1] = gameoverUiAtlas.findRegion("b_circle");
		gameoverUiBigWordRegions[2] = gameoverUiAtlas.findRegion("a_circle");
		gameoverUiBigWordRegions[3] = gameoverUiAtlas.findRegion("s_circle");
		gameoverCoach = gameoverUiAtlas.findRegion("coach");
		wMao = gameoverUiAtlas.findRegion("wmao");
		oMao = gameoverUiAtlas.findRegion("omao");
		initGameOver();
	}
	
	/**
	 * Both cached atlas fields are cleared before queueing, so they stay null until initMainStage
	 * and initStore fetch the newly loaded atlases. This also queues main.ogg for initMusic and
	 * the coin sound that initStore reads.
	 */
	public void loadMainScreen() {
		storeAtlas = null;
		mainScreenAtlas = null;
		manager.load("images/mainscreen.pack", TextureAtlas.class);
		manager.load("images/store.pack", TextureAtlas.class);
		manager.load("main.ogg", Music.class);
		manager.load("sound/public_game_coin.ogg", Sound.class);
	}
	
	/**
	 * Must run before initMode and initSelect, because only this method assigns mainScreenAtlas,
	 * which they read.
	 */
	public void initMainStage() {
		mainScreenAtlas = manager.get("images/mainscreen.pack", TextureAtlas.class);
		
		word1 = mainScreenAtlas.findRegion("word1");
		word2 = mainScreenAtlas.findRegion("word2");
		highBlack  = mainScreenAtlas.findRegion("hightblack");
		highLight = mainScreenAtlas.findRegion("highlight");
		
		ok = mainScreenAtlas.findRegion("ok");
        mainScreenBackground = mainScreenAtlas.findRegion("background");
        mainScreenPlay = mainScreenAtlas.findRegion("play");
        // maineye1 fills three of the four slots and maineye2 only the last, so stepping through
        // the array shows the first region three times as long as the second.
        mainEye[0] = mainScreenAtlas.findRegion("maineye1");
        modeEat = mainScreenAtlas.findRegion("eat");
        mainEye[1] = mainScreenAtlas.findRegion("maineye1");
        mainEye[2] = mainScreenAtlas.findRegion("maineye1");
        mainEye[3] = mainScreenAtlas.findRegion("maineye2");
        mainScreenGirl = mainScreenAtlas.findRegion("girl");
        mainScreenBoy = mainScreenAtlas.findRegion("boy");
        mainScreenMoregame = mainScreenAtlas.findRegion("moregame");
        mainRate = mainScreenAtlas.findRegion("rate");
        mainScreenWord = mainScreenAtlas.findRegion("word");
        mainOption = mainScreenAtlas.findRegion("optione");
        mainSale = mainScreenAtlas.findRegion("sale");
        dayBg = mainScreenAtlas.findRegion("daybg");
        dayShadowYes = mainScreenAtlas.findRegion("shadowyes");
        foodIcon = mainScreenAtlas.findRegion("foodicon");
        dayShadow = mainScreenAtlas.findRegion("shadow");
        for(int i = 0; i < days.length;i++)
        {
        	days[i] = mainScreenAtlas.findRegion("day" + (i+1));
        }
        // Login reward digits reuse the main atlas regions over0 to over9.
        for(int i = 0; i < 10; i++)
        {
        	loginNumber[i] = mainScreenAtlas.findRegion("over" + i);
        }
        loginAdd3 = mainScreenAtlas.findRegion("food3");
        loginAdd5 = mainScreenAtlas.findRegion("food5");
        mainYes = mainScreenAtlas.findRegion("yes");
        mainNo = mainScreenAtlas.findRegion("no");
        mainQuitMoregame = mainScreenAtlas.findRegion("quitmoregame");
        mainQuitTitle = mainScreenAtlas.findRegion("quittitle");
        quitBlack = mainScreenAtlas.findRegion("black");
        setBack = mainScreenAtlas.findRegion("back");
        settingCredits = mainScreenAtlas.findRegion("credits");
        setMusicOff = mainScreenAtlas.findRegion("musicoff");
        setMusicOn = mainScreenAtlas.findRegion("musicon");
        setSoundOff = mainScreenAtlas.findRegion("soundoff");
        setSoundOn = mainScreenAtlas.findRegion("soundon");
        saleBg = mainScreenAtlas.findRegion("salebg");
        saleBuy = mainScreenAtlas.findRegion("buy");
        saleQuit = mainScreenAtlas.findRegion("quit");
        saleTimebg = mainScreenAtlas.findRegion("timebg");
        saleDot = mainScreenAtlas.findRegion("dot");
        mainSaleMao = mainScreenAtlas.findRegion("smao");
        // saleNumber and mainSaleNumber both have ten slots and are filled together, from n0 to n9
        // and s0 to s9.
        for(int i = 0; i < saleNumber.length; i++)
        {
        	saleNumber[i] = mainScreenAtlas.findRegion("n" + i);
        	mainSaleNumber[i] = mainScreenAtlas.findRegion("s" + i);
        }
        saleBlack = mainScreenAtlas.findRegion("gray");
	}

	
	public void initStore() {
		// the store atlas may not be queued yet, so load it synchronously
		if(!manager.isLoaded("images/store.pack", TextureAtlas.class))
		{
			manager.load("images/store.pack", TextureAtlas.class);
			// finishLoading blocks until the manager's entire queue has loaded, including anything
			// else still pending.
			manager.finishLoading();
		}
		storeAtlas = manager.get("images/store.pack", TextureAtlas.class);
		// Not covered by the check above; the coin sound must already have been loaded, normally
		// through loadMainScreen, or this get throws.
		goldSound = manager.get("sound/public_game_coin.ogg", Sound.class);
    	storeGoldBg = storeAtlas.findRegion("bg1");
    	storeItemBg = storeAtlas.findRegion("bg2");
    	storeX1 = storeAtlas.findRegion("x1");
    	storeX2 = storeAtlas.findRegion("x2");
    	storeBuy = storeAtlas.findRegion("buy");
    	storeGoldButton = storeAtlas.findRegion("button1");
    	storeItemButton = storeAtlas.findRegion("button2");
    	storeSmallGold = storeAtlas.findRegion("gold");
    	storeGoldShadow = storeAtlas.findRegion("gold_shadow");
    	storeItemShadow = storeAtlas.findRegion("item_shadow");
    	saleBlack2 = storeAtlas.findRegion("black");
    	// Shop icons are numbered from 1, so itemIcon[0] holds shop_icon1 and itemIcon[3] holds
    	// shop_icon4.
    	for(int i = 0; i < 4; i++) {
    		itemIcon[i] =storeAtlas.findRegion("shop_icon"+(i+1));
    	}
    	for(int i = 0; i < storeNumber.length; i++)
    	{
    		storeNumber[i] = storeAtlas.findRegion("n"+i);
    		storeGoldNumber[i] = storeAtlas.findRegion("g" + i);
    	}
    	// Six gold pack regions, gold1 to gold6; the info and item arrays below are also numbered
    	// from 1.
    	for(int i = 0; i < storeGold.length; i++)
    	{
    		storeGold[i] = storeAtlas.findRegion("gold" + (i+1));
    	}
    	for(int i = 0; i < storeInfo.length; i++)
    	{
    		storeInfo[i] = storeAtlas.findRegion("info" + (i+1));
    	}
    	for(int i = 0; i < storeItem.length; i++)
    	{
    		storeItem[i] = storeAtlas.findRegion("item" + (i+1));
    	}

    }
}
