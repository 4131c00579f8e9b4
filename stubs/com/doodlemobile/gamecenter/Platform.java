/*
 * Stand-in for the maker's ad SDK, which no registry serves. It shows no ad: its one handler
 * takes the ad messages the game sends and logs each, and no ad is ever up or ready.
 */
package com.doodlemobile.gamecenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class Platform {

	/** The what of every ad message handled, in order. */
	public static final List<Integer> messages = Collections
			.synchronizedList(new ArrayList<Integer>());

	static Handler handler;

	public static synchronized Handler getHandler(Activity activity) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Log.i("Platform", "ad message " + msg.what
							+ (msg.obj != null ? " " + msg.obj : ""));
					messages.add(msg.what);
				}
			};
		}
		return handler;
	}

	public static boolean isFullScreenShowing() {
		return false;
	}

	public static boolean isFullScreenSmallShowing() {
		return false;
	}

	public static boolean isFullScreenSmallIsReady() {
		return false;
	}
}
