/*
 * Stand-in for the Flurry analytics SDK, which no registry here serves: it logs each event.
 */
package com.flurry.android;

import java.util.Map;

import android.util.Log;

public class FlurryAgent {

	public static void logEvent(String event) {
		Log.i("FlurryAgent", event);
	}

	public static void logEvent(String event, Map<String, String> parameters) {
		Log.i("FlurryAgent", event + " " + parameters);
	}
}
