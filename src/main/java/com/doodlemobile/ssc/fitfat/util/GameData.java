/*
 * Keeps the player's progress, currency, lives, items and settings in one shared object and
 * mirrors each value in a libGDX Preferences store, reading it back on start. initData must run
 * first: it loads every group in order, and each later setter writes its key, some flushing at
 * once and others leaving that to a later flush() call. initLoginInfo decides from a server time
 * whether the daily gift shows, and saveLoginDay then grants food tickets and moves the five-day
 * streak on. reduceLife spends lives and starts the regeneration timer, while an active item 2
 * makes play free for 300 seconds. The highest playable game is recomputed from the per-game
 * levels in gameLevel.
 */
package com.doodlemobile.ssc.fitfat.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;

import java.util.Calendar;
import java.util.Date;

public class GameData {
	static GameData instance;

	/**
	 * Backing store for every saved value, opened once by the constructor.
	 */
	Preferences preference = null;

	/**
	 * Matches the eight entries of gameLevel and bestScore.
	 */
	public static int GAME_NUMBER = 8;

	// date
	public Date date;
	// current loginDay
	public int currentLoginDay;
	// last login day
	public int lastLoginDay;

	/**
	 * Milliseconds of the last reset or rewarded login; a streak continues only if the new server
	 * time is less than four days past it.
	 */
	public long lastLoginTime;

	/**
	 * Set by initLoginInfo and cleared by saveLoginDay once the gift is granted.
	 */
	public boolean isLoginShow;

	/**
	 * Start of the two-day sale window in milliseconds, or 0 after saleOver.
	 */
	public long gameStartTime;

	public boolean addFree;
	
	/**
	 * Last LoadingScreen.where value counted by saveALevelNumber, saved as "lastA".
	 */
	int lastAGame = 0;
	
	public boolean isRated;
	
	public int aLevelNumber;



	// food ticket number
	public int foodTicketNumber;

	// music
	public boolean isMusicOn;

	// sound
	public boolean isSoundOn;

	// girl weight
	public int girlWeight;

	// life number
	public int life = 10;
	final String LIFE = "life";
	// sale time limit
	public final long saleTimeLimit = 24 * 60 * 60 * 1000 * 2;

	/**
	 * Goes negative once the window has passed.
	 */
	public long saleRemainingTime;
	final String START_TIME = "start_time";

	final String CURRENT_LEVEL = "current_level";
	public int currentLevel;

	// first game
	public boolean isFirst = true;

	// time
	public int playTime;

	// last time
	public long lastTime;

	// item 1 number
	public int item1Number;

	// item 2 number
	public int item2Number;

	// item 3 number
	public int item3Number;

	// junk food number
	public int junkFoodNumber = 10;

	// vegetables number
	public int vegetablesNumber = 10;

	// item2 use
	public boolean isItem2Use;

	// item1 use
	public boolean isItem1Use;

	public long item2StartTime;

	public long item2EndTime = 300;// 5 minute

	
	

	// life add time , per 5 minute add one life
	final String LIFE_ADD_TIME = "life_add_time";

	/**
	 * Five minutes, 300,000 ms, between regenerated lives.
	 */
	long lifeAddTimeLimit = 5 * 60 * 1000;

	// life add time
	public long lifeAddTime = 0;

	/**
	 * Defaults to false when the sale has never been shown.
	 */
	void initTimeLimitSale() {
		isTimeLimitSaleHaveShow = preference.getBoolean(SALE_TIME, false);
	}
	
	final static String SALE_TIME="time_limit_sale";
	
	public boolean isTimeLimitSaleHaveShow;
	
	/**
	 * Flushes at once so the shown-once state survives a restart.
	 */
	public void updateTimeLimitSale(){
		isTimeLimitSaleHaveShow=true;
		preference.putBoolean(SALE_TIME, isTimeLimitSaleHaveShow);
		preference.flush();
	}
	
	void initRateStatus(){
		isRated=preference.getBoolean("rate",false);
		aLevelNumber=preference.getInteger("s",0);
		lastAGame=preference.getInteger("lastA",0);
	}
	
	/**
	 * Counts only a change of game: where values 3, 3 add one, while 3, 5 add two.
	 */
	public void saveALevelNumber(){
		if (lastAGame!=LoadingScreen.where) {
			lastAGame=LoadingScreen.where;
			preference.putInteger("lastA", lastAGame);
			aLevelNumber++;
			preference.putInteger("s", aLevelNumber);
			preference.flush();
		}
	}
	public void saveRateStatus(){
		isRated=true;
		preference.putBoolean("rate", isRated);
		preference.flush();
	}

	/**
	 * Does not flush; the value reaches storage at the next flush.
	 */
	public void saveAddFree() {
		addFree = true;
		preference.putBoolean("add_free", addFree);
	}
	
	public void initAddFree() {
		addFree = preference.getBoolean("add_free", false);
	}

	/**
	 * Relies on initData having read isFirst and, on a first run, set gameStartTime, which is then
	 * stored; later runs read it back.
	 */
	public void initGameStartTime() {
		if (isFirst) {
			preference.putLong(START_TIME, gameStartTime);
			preference.flush();
		}else{
			gameStartTime=preference.getLong(START_TIME, 0);
		}
	}

	/**
	 * Example: one day after the start this gives 86,400,000; after saleOver the start is 0, so
	 * the result is far below zero.
	 */
	public long calulateSaleTime() {
		saleRemainingTime = saleTimeLimit
				- (System.currentTimeMillis() - gameStartTime);
		return saleRemainingTime;
	}

	public void saveSaleData() {
		preference.putLong(START_TIME, gameStartTime);
		preference.flush();
	}

	public void saleOver() {
		gameStartTime = 0;
		preference.putLong(START_TIME, 0);
		preference.flush();
	}

	/**
	 * serverTime arrives in seconds and is scaled to milliseconds; a value of zero or less leaves
	 * isLoginShow false. On a first run the defaults make the day before today the last day with
	 * no elapsed time, so the streak branch shows the gift.
	 */
	public void initLoginInfo(long serverTime) {
		serverTime = serverTime * 1000;
		isLoginShow = false;
		if (serverTime > 0) {
			date = new Date(serverTime);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			// Calendar gives 1 for Sunday through 7 for Saturday, so this ranges 0 to 6.
			int currentLoginDay = cal.get(Calendar.DAY_OF_WEEK) - 1;

			lastLoginDay = preference.getInteger(LOGIN_DAY, currentLoginDay - 1);
			// Example: today is Sunday (0), so the default -1 becomes 6, and (6 + 1) % 7 matches
			// today.
			if (lastLoginDay < 0) {
				lastLoginDay = lastLoginDay + 7;
			}
			lastLoginTime = preference.getLong(LOGIN_TIME, date.getTime());
			dayIndex = preference.getInteger(DAY_INDEX, 0);

			// Four days is 345,600,000 ms.
			if ((currentLoginDay == (lastLoginDay + 1) % 7)
					&& (serverTime - lastLoginTime) < (24 * 60 * 60 * 1000 * 4)) {
				Gdx.app.error(TAG, "1");
				// show daily login interface
				isLoginShow = true;
			} else if (currentLoginDay == lastLoginDay
					&& (serverTime - lastLoginTime) < (24 * 60 * 60 * 1000 * 4)) {
				// do nothing
				isLoginShow = false;
				}else{
				// A skipped day or a gap of four days or more restarts the streak at reward index
				// 0 and records today as its start.
				dayIndex = 0;
				preference.putLong(LOGIN_TIME, serverTime);
				preference.putInteger(LOGIN_DAY, currentLoginDay);
				preference.putInteger(DAY_INDEX, 0);
				preference.flush();
				// show login gift interface
				isLoginShow = true;
				} 

		}
	}

	public boolean checkLoginGift() {
		return isLoginShow;
	}

	/**
	 * Uses date from initLoginInfo, so that call must come first with a positive time.
	 */
	public void saveLoginDay(boolean isFlush) { 
		if (isLoginShow) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			lastLoginDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
			preference.putInteger(LOGIN_DAY, lastLoginDay);
			lastLoginTime=date.getTime();
			preference.putLong(LOGIN_TIME,lastLoginTime);
			// Streak positions 0 to 2 give 3 tickets, and positions 3 and 4 give 5.
			switch (dayIndex) {
			case 0:
				updateFoodTicketNumber(3, false);
				break;
			case 1:
				updateFoodTicketNumber(3, false);
				break;
			case 2:
				updateFoodTicketNumber(3, false);
				break;
			case 3:
				updateFoodTicketNumber(5, false);
				break;
			case 4:
				updateFoodTicketNumber(5, false);
				break;
			default:
				break;
			} 
			dayIndex++;

			// After the fifth reward (index 4) the streak wraps to 0.
			dayIndex %= 5;

			preference.putInteger(DAY_INDEX, dayIndex);
			preference.flush();

			isLoginShow = false;

		}
	}

	static final String LOGIN_TIME = "login_time";
	static final String LOGIN_DAY = "login_day";

	public void initCurrentLevel() {
		currentLevel = preference.getInteger(CURRENT_LEVEL, 1);
	}

	public void saveCurrentLevel(boolean flush) {
		preference.putInteger(CURRENT_LEVEL, currentLevel);

		if (flush) {
			preference.flush();
		}

	}

	final static String FOOD = "food";

	public void initFoodTicketNumber() {
		foodTicketNumber = preference.getInteger(FOOD, 0);
	}

	public void saveFoodTicketNumber() {
		preference.putInteger(FOOD, foodTicketNumber);
		preference.flush();
	}

	/**
	 * Without flush the count is written but stored only at a later flush.
	 */
	public void updateFoodTicketNumber(int num, boolean flush) {
		FlurryHelper.clickBonus(num);
		foodTicketNumber += num;
		if (flush) {
			saveFoodTicketNumber();
		} else {
			preference.putInteger(FOOD, foodTicketNumber);
		}
	}

	/**
	 * Ends item 2 once its start is item2EndTime seconds or more in the past, then writes and
	 * flushes the item counts.
	 */
	public void updateEnergyUse() {
		if (getInstance().isItem2Use) {
			if ((System.currentTimeMillis() - getInstance().item2StartTime) / 1000 >= getInstance().item2EndTime) {
				getInstance().isItem2Use = false;
				updateItem();
			}
		}
	}

	static final String ITEM2_TIME = "item2time";
	static final String ITEM_1 = "item_1";
	static final String ITEM_2 = "item_2";

	public void updateItem1Status() {
		preference.putBoolean(ITEM_1, isItem1Use);
		preference.flush();
	}

	void initItemNumber() {
		item1Number = preference.getInteger(ITEM1, 0);
		item2Number = preference.getInteger(ITEM2, 0);
		item3Number = preference.getInteger(ITEM3, 0);
		isItem1Use = preference.getBoolean(ITEM_1, false);
		isItem2Use = preference.getBoolean(ITEM_2, false);
		item2StartTime = preference.getLong(ITEM2_TIME, 0);
	}

	/**
	 * Writes all three counts and flushes; initData calls it right after loading them.
	 */
	public void updateItem() {

		preference.putInteger(ITEM1, item1Number);
		preference.putInteger(ITEM2, item2Number);
		preference.putInteger(ITEM3, item3Number);
		preference.flush();

	}

	final static String ITEM1 = "item1";
	final static String ITEM2 = "item2";
	final static String ITEM3 = "item3";

	/**
	 * A negative num means an item was used, which sets the use flag.
	 */
	public void updateItem1(int num, boolean flush) {
		item1Number += num;
		if (num < 0) {
			isItem1Use = true;
			preference.putBoolean(ITEM_1, isItem1Use);
		}
		preference.putInteger(ITEM1, item1Number);
		if (flush) {
			preference.flush();
		}
	}

	/**
	 * Using one (negative num) starts the timed effect and stores its start time, so the expiry
	 * check in updateEnergyUse still works after a restart.
	 */
	public void updateItem2(int num, boolean flush) {
		item2Number += num;
		if (num < 0) {
			item2StartTime = System.currentTimeMillis();
			preference.putLong(ITEM2_TIME, item2StartTime);
			isItem2Use = true;
			preference.putBoolean(ITEM_2, isItem2Use);
		}

		preference.putInteger(ITEM2, item2Number);
		if (flush) {
			preference.flush();
		}
	}

	/**
	 * Unlike items 1 and 2, this sets no use flag.
	 */
	public void updateItem3(int num, boolean flush) {
		item3Number += num;
		preference.putInteger(ITEM3, item3Number);
		if (flush) {
			preference.flush();
		}
	}

	void initLifeAddTime() {
		lifeAddTime = preference.getLong(LIFE_ADD_TIME, System.currentTimeMillis());
	}

	/**
	 * True once lifeAddTime is 300,000 ms or more in the past.
	 */
	public boolean checkTimeForAddLife() {
		return (lifeAddTimeLimit - (System.currentTimeMillis() - getInstance().lifeAddTime)) <= 0;
	}

	/**
	 * Restarts the interval without flushing.
	 */
	public void refreshTimeForAddLife() {
		lifeAddTime = System.currentTimeMillis();
		saveLifeAddTime(false);
	}

	public void saveLifeAddTime(boolean flush) {
		preference.putLong(LIFE_ADD_TIME, lifeAddTime);
		if (flush) {
			preference.flush();
		}
	}

	public void initLife() {
		life = preference.getInteger(LIFE, 10);
	}

	/**
	 * No upper limit is applied here.
	 */
	public void addLife(int num) {
		life += num;
		preference.putInteger(LIFE, life);
		preference.flush();
	}

	/**
	 * Lives spent since this instance was created; not saved.
	 */
	public int playTimePerSession = 0;

	/**
	 * While item 2 is active no life is taken and true is returned; with no lives left false is
	 * returned and nothing changes. Spending from a full 10 starts the regeneration interval.
	 */
	public boolean reduceLife() {
		boolean isLifeEnough = true;
		if (!isItem2Use) {
			if (life > 0) {
				// start life add
				if (life == 10) {
					lifeAddTime = System.currentTimeMillis();
					saveLifeAddTime(false);
				}
				life--;
				playTimePerSession++;
				preference.putInteger(LIFE, life);
				preference.flush();
			} else {
				isLifeEnough = false;
			}
		}

		return isLifeEnough;
	}

	/**
	 * Highest unlocked game, counted from 1.
	 */
	public int currentGameMaxIndex = 1;

	final String MAX_GAME_INDEX = "max_game";
	/**
	 * Level per game, index i for game i + 1; -1 means not played yet.
	 */
	public int[] gameLevel = new int[] { -1, -1, -1, -1, -1, -1, -1, -1 };
	/**
	 * Defaults used when no best score has been saved for a game.
	 */
	public float[] bestScore = new float[] { 0, 0, 0, 25, 0, 15, 0, 0 };

	final String BEST_SCORE = "best_score";

	final String GAME_LEVEL = "game_level";

	public void initGameBestScore() {
		for (int i = 0; i < bestScore.length; i++) {
			bestScore[i] = preference.getFloat(BEST_SCORE + (i + 1), bestScore[i]);
		}
	}

	/**
	 * LoadingScreen.where is a 1-based game number here; the value is not flushed.
	 */
	public void updateBestScore() {
		preference.putFloat(BEST_SCORE + LoadingScreen.where, bestScore[LoadingScreen.where - 1]);
	}

	/**
	 * After loading, recomputes unlocks; updateMaxLevel(1, true) also rewrites game 2's level and
	 * flushes.
	 */
	public void initGameLevel() {
		for (int i = 0; i < gameLevel.length; i++) {
			gameLevel[i] = preference.getInteger(GAME_LEVEL + (i + 1), -1);
		}
		
		updateMaxLevel(1, true);
	}

	/**
	 * Game 1 at level 2 or above unlocks game 2.
	 */
	boolean isGame1BLevel() {
		if (gameLevel[0] >= 2) {
			return true;
		}
		return false;
	}

	boolean isGame1Game2Have2A() {
		if (gameLevel[0] >= 3 && (gameLevel[1] >= 3)) {
			return true;
		}
		return false;
	}

	boolean isGame1Game2Game3Have3A() {
		if ((gameLevel[0] >= 3) && (gameLevel[1] >= 3) && (gameLevel[2] >= 3)) {
			return true;
		}
		return false;
	}

	boolean isGame1Game2Game3Game4Have4A() {
		if ((gameLevel[0] >= 3) && (gameLevel[1] >= 3) && (gameLevel[2] >= 3) && (gameLevel[3] >= 3)) {
			return true;
		}
		return false;
	}

	// checks every game before game X (indices gameX - 2 down to 0)
	boolean isBeforeGameXLevel(int gameX, int level) {
		boolean isXgameALevel = true;
		// A gameX of 1 or less skips the loop and returns true.
		for (int i = gameX - 1; i > 0; i--) {
			if (gameLevel[i - 1] < level) {
				isXgameALevel = false;
				break;
			}
		}
		return isXgameALevel;
	}

	boolean isOldGameAllSLevel(int gameIndex) {
		int sumGameXLevel = 0;
		for (int i = 0; i < gameIndex + 1; i++) {
			sumGameXLevel += gameLevel[i];
		}
		// For example, gameIndex 2 sums indices 0 to 2 and needs a total of exactly 12.
		if (sumGameXLevel == (gameIndex + 1) * 4) {
			return true;
		}
		return false;
	}

	/**
	 * Takes the highest rule met: game 1 at level 2 gives 2, games 1 to 2 at level 3 give 3, games
	 * 1 to 3 give 4, games 1 to 4 give 5, and games 1 to 5, 1 to 6 or 1 to 7 at level 4 give 6, 7
	 * or 8. Example: levels {3, 3, 2, -1, ...} give 3.
	 */
	public void updateMaxLevel(int i, boolean flush) {
		int calculateMax = 1;
		if (isGame1BLevel() && calculateMax == 1) {
			calculateMax = 2;
		}

		if (isGame1Game2Have2A() && calculateMax < 3) {
			calculateMax = 3;
		}

		if (isGame1Game2Game3Have3A() && calculateMax < 4) {
			calculateMax = 4;
		}

		if (isGame1Game2Game3Game4Have4A() && calculateMax < 5) {
			calculateMax = 5;
		}

		if (isBeforeGameXLevel(6, 4) && calculateMax < 6) {
			calculateMax = 6;
		}

		if (isBeforeGameXLevel(7, 4) && calculateMax < 7) {
			calculateMax = 7;
		}

		if (isBeforeGameXLevel(8, 4) && calculateMax < 8) {
			calculateMax = 8;
		}

		// The saved maximum only ever rises here.
		if (currentGameMaxIndex < calculateMax) {
			currentGameMaxIndex = calculateMax;
			preference.putInteger(MAX_GAME_INDEX, currentGameMaxIndex);
		}

		// i is a zero-based index, stored under game number i + 1.
		preference.putInteger(GAME_LEVEL + (i + 1), gameLevel[i]);
		if (flush) {
			preference.flush();
		}

	}

	public void initGameMaxIndex() {
		currentGameMaxIndex = preference.getInteger(MAX_GAME_INDEX, 1);
	}

	public void saveGameMaxIndex(boolean flush) {
		preference.putInteger(MAX_GAME_INDEX, currentGameMaxIndex);
		if (flush) {
			preference.flush();
		}
	}

	/**
	 * Lower values are ignored.
	 */
	public void updateGameMaxIndex(int num, boolean flush) {
		if (num > currentGameMaxIndex) {
			currentGameMaxIndex = num;
			saveGameMaxIndex(flush);
		}
	}

	// preference name
	final String GIRL_WEIGHT = "girlweight";
	final String GIRL_MUSCLE_PERCENT = "girlmusclepercent";

	final String MUSIC = "music";
	final String SOUND = "sound";
	// preference value
	int DEFAULT_GIRL_WEIGHT = 200;
	int DEFAULT_GIRL_FAT = 150;
	int DEFAULT_GILR_STRONG = 50;

	// gold number
	public int gold;

	final String GOLD = "gold";

	public int STORE_ITEM_PRICE[] = new int[] { 80, 50, 200, 20 };
	/**
	 * Parallel to STORE_GOLD_PRICE: index 2 buys 300 gold for 9.99.
	 */
	public int STORE_GOLD_NUMBER[] = new int[] { 50, 130, 300, 650, 1700, 3500 };
	public float STORE_GOLD_PRICE[] = new float[] { 1.99f, 4.99f, 9.99f, 19.99f, 49.99f, 99.99f };

	public void saveGold(boolean flush) {
		preference.putInteger(GOLD, gold);
		if (flush) {
			flush();
		}
	}

	/**
	 * A change that would go below zero is dropped: gold 30 with num -50 stays 30. It is written
	 * but not flushed.
	 */
	public void updateGold(int num) {
		if (gold + num >= 0) {
			gold += num;
			saveGold(false);
		}
	}

	/**
	 * No lower bound is checked here, and the value is flushed.
	 */
	public void addGold(int num) {
		gold += num;
		saveGold(true);
	}

	public void initGold() {
		gold = preference.getInteger(GOLD, 0);
	}

	/**
	 * Created on first use and shared afterwards.
	 */
	public static GameData getInstance() {

		if (instance == null) {
			instance = new GameData();
		}

		return instance;
	}

	/**
	 * Needs Gdx.app, so the first getInstance call must come after the libGDX application has
	 * started.
	 */
	private GameData() {

		if (preference == null) {
			preference = Gdx.app.getPreferences("dmsscfitfat");
		}
	}

	void initMusic() {
		isMusicOn = preference.getBoolean(MUSIC, true);
	}

	void initSound() {
		isSoundOn = preference.getBoolean(SOUND, true);
	}

	public void setMusic(boolean is) {
		isMusicOn = is;
		preference.putBoolean(MUSIC, isMusicOn);
		flush();
	}

	final String TAG = "GameData";

	public void setSound(boolean is) {
		isSoundOn = is;
		preference.putBoolean(SOUND, isSoundOn);
		flush();
	}

	public void saveFirst() {
		isFirst = false;
		preference.putBoolean(FIRST, isFirst);
		preference.flush();
	}

	final static String FIRST = "first";
	final static String DAY_INDEX = "day_index";

	public int dayIndex;

	public void initData() {
		girlWeight = preference.getInteger(GIRL_WEIGHT, DEFAULT_GIRL_WEIGHT);
		isFirst = preference.getBoolean(FIRST, true);
		// A first run sets the start time that initGameStartTime then stores.
		if (isFirst) {
			playTime = 0;
			lastTime = System.currentTimeMillis();
			getInstance().gameStartTime = System.currentTimeMillis();
		}

		initRateStatus();
		initAddFree();
		// Must follow the isFirst read above and come before calulateSaleTime.
		initGameStartTime();
		calulateSaleTime();
		initCurrentLevel();
		initMusic();
		initSound();
		initGold();
		initGameMaxIndex();
		// Runs after initGameMaxIndex, so the recomputed unlock can only raise the loaded maximum.
		initGameLevel();
		initGameBestScore();
		initLife();
		initLifeAddTime();
		initItemNumber();
		updateItem();
		initFoodTicketNumber();
		initTimeLimitSale();
	}

	public void saveGirlInfo() {
		saveGirlWeight();
	}

	public void flush() {
		preference.flush();
	}

	/**
	 * Not flushed here.
	 */
	public void saveGirlWeight() {
		preference.putInteger(GIRL_WEIGHT, girlWeight);
	}
}
