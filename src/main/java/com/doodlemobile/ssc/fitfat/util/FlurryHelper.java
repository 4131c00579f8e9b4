/*
 * Sends analytics events to Flurry. Most helpers pass a fixed event name and one to three
 * key/value pairs to an fl overload, which copies them into a HashMap and forwards to fl(String,
 * Map); that method logs only on Android. rate, logBalanceOpen and logFood call
 * FlurryAgent.logEvent directly and so skip the platform check. The three flurryFirstGame methods
 * and openGame have empty bodies and record nothing.
 */
package com.doodlemobile.ssc.fitfat.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryHelper {

	public static void flurryFirstGameLastTime(long duration){

	}

	public static void flurryFirstGamePlayTime(int playTime){

	}

	public static void flurryFirstGamePay(){

	}

	public static void openGame(){
		
	}

	public static void gameover(final int score) {

		// Records LoadingScreen.where under "game" and the score under "level"; the "" + prefix
		// turns each int into text.
		fl("gameover",
				"game", "" + LoadingScreen.where,
				"level", "" + score);
	}
	public static void clickBonus(final int count) {
		fl("clickBonus"+count,
				"clickBonus", "bonus"+count

		);
	}
	public static void clickFood() {
		fl("clickFood",
				"clickFood","food"
		);
	}

	public static void firstDay(){
		// Each day event uses the event name "game" and differs only in its "day" value, "1" to
		// "6". The loginPerDay, Balance and tabu helpers below use the same event name.
		fl("game", "day", "1");
	}

	public static void secondDay(){
		fl("game", "day", "2");
	}

	public static void thirdDay(){
		fl("game", "day", "3");
	}

	public static void forthDay(){
		fl("game", "day", "4");
	}

	public static void fifthDay(){
		fl("game", "day", "5");
	}

	public static void sixthDay(){
		fl("game", "day", "6");
	}

	public static void rate(){
		FlurryAgent.logEvent("rate");
	}

	public static void loginPerDay1() {
		fl("game", "loginPerDay", "1");
	}

	public static void loginPerDay2() {
		fl("game", "loginPerDay", "2");
	}

	public static void loginPerDay3() {
		fl("game", "loginPerDay", "3");
	}

	public static void loginPerDay4() {
		fl("game", "loginPerDay", "4");
	}

	public static void loginPerDay5() {
		fl("game", "loginPerDay", "5");
	}



	public static void logBalanceOpen() {
		FlurryAgent.logEvent("balanceOpen");
	}

	public static void logBalanceS() {
		fl("game", "Balance", "S");
	}

	public static void logBalanceF() {
		fl("game", "Balance", "F");
	}

	public static void logBalanceC() {
		fl("game", "Balance", "C");
	}

	public static void logBalanceB() {
		fl("game", "Balance", "B");
	}

	public static void logBalanceA() {
		fl("game", "Balance", "A");
	}

	public static void logTabuOpen() {
		fl("game", "tabu", "Open");
	}

	public static void logTabuS() {
		fl("game", "tabu", "S");
	}

	public static void logTabuF() {
		fl("game", "tabu", "F");
	}

	public static void logTabuC() {
		fl("game", "tabu", "C");
	}

	public static void logTabuB() {
		fl("game", "tabu", "B");
	}

	public static void logTabuA() {
		fl("game", "tabu", "A");
	}

	



	

	public static void logFood() {
		FlurryAgent.logEvent("food");
	}

	public static void buyItem1() {
		fl("item", "buy", "1");
	}

	public static void buyItem2() {
		fl("item", "buy", "2");
	}

	public static void buyItem3() {
		fl("item", "buy", "3");
	}
	public static void buyItem4() {
		fl("item", "buy", "4");
	}

	public static void clickGold1() {
		fl("goldclick1", "click", "1");
	}
	public static void clickGold2() {
		fl("goldclick2", "click", "2");
	}
	public static void clickGold3() {
		fl("goldclick3", "click", "3");
	}
	public static void clickGold4() {
		fl("goldclick4", "click", "4");
	}
	public static void clickGold5() {
		fl("goldclick5", "click", "5");
	}
	public static void clickGold6() {
		fl("goldclick6", "click", "6");
	}
	public static void butGold(final int type) {
		// Joins the values with no separators between levels: type 2, max index 3 and levels
		// 1,0,2,0,0,0 give "2max=3level102000" under event "goldbuy2". This reads gameLevel[0] to
		// [5], so the array needs at least six entries.
		fl("goldbuy"+type, "buy", type+"max="+GameData.getInstance().currentGameMaxIndex+"level"+GameData.getInstance().gameLevel[0]+GameData.getInstance().gameLevel[1]+GameData.getInstance().gameLevel[2]+GameData.getInstance().gameLevel[3]+GameData.getInstance().gameLevel[4]+GameData.getInstance().gameLevel[5]);
	}

	public static void gameLevel(final int level) {
		// The event name includes the where value as well: where 2 and level 5 log "gamewhere2"
		// with where "2" and level "5".
		fl("gamewhere"+LoadingScreen.where,
				"where", ""+LoadingScreen.where,
				"level", ""+level

		);
	}
	
	
	/**
	 * Builds a fresh map for each call; in the larger overloads, if two keys are equal, the later
	 * value replaces the earlier one.
	 */
	public static void fl(String string, String key, String value) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(key, value);

		fl(string, hashMap);
	}
	
	public static void fl(String string, String key1,
			String value1, String key2, String value2) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(key1, value1);
		hashMap.put(key2, value2);

		fl(string, hashMap);
	}
	public static void fl(String string, String key1,
			String value1, String key2, String value2, String key3,
			String value3) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(key1, value1);
		hashMap.put(key2, value2);
		hashMap.put(key3, value3);

		fl(string, hashMap);
	}

	public static void fl(String string, Map<String, String> map) {
		// On other platforms the event is dropped without error, so calls through fl never reach
		// FlurryAgent there.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			FlurryAgent.logEvent(string, map);
		}
	}
}
