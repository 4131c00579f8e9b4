/*
 * Android host for the game. onCreate publishes the activity in a static field and builds a
 * main-thread handler that runs gold-pack purchases, then starts the libgdx game with config().
 * When a purchase succeeds, the gold is added inside a postRunnable, so GameData is changed on the
 * render thread and not on the Android one.
 */
package com.ssc.fitfat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.ssc.fitfat.billing.InAppBilling;

public class DoodleGame extends AndroidApplication {

	public static DoodleGame _instance;

	/** Takes the index of the gold pack to buy (FitFatStore sends 0..5). */
	public Handler billHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_instance = this;
		// billHandler is assigned before initialize starts the game, so it already exists when the
		// game sends to it.
		billHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// msg.what is used both as the purchase index and as the index into
				// STORE_GOLD_NUMBER, so the two lists must stay in the same order.
				final int pack = msg.what;
				if (InAppBilling.purchase(pack)) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							GameData.getInstance().addGold(
									GameData.getInstance().STORE_GOLD_NUMBER[pack]);
						}
					});
				}
			}
		};

		initialize(new FitFatGame(this), config());
	}

	/** The settings the game runs with; the desktop host makes the same GL choice. */
	public static AndroidApplicationConfiguration config() {
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// useGL20 false keeps the GLES 1.x path, which is the one FitFatGame clears the screen
		// through with GL10.
		cfg.useGL20 = false;
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		return cfg;
	}
}
