package com.doodlemobile.ssc.fitfat.util;

/**
 * Decides whether a touch may be handled; the shown check always allows it.
 */
public class TouchableTimer {

	static long lastTouchTime = 0;

	public static boolean isCanTouch() {
		return true  ;
	}
}
