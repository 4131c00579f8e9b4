/*
 * Game-over overlay on a 480x800 stage showing the score, a girl image and menu and restart
 * buttons. Its layout depends on LoadingScreen.where. reset runs at the end of the constructor,
 * clears the timer and sends message 6 to the platform handler. show, unless addFree is set, arms
 * a half-second delay; once it passes, act reports the game over and sends message 5.
 */
package com.doodlemobile.ssc.fitfat.stage;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.ssc.fitfat.item.MenuButton;
import com.doodlemobile.ssc.fitfat.item.ReStartButton;
import com.doodlemobile.ssc.fitfat.screen.LoadingScreen;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.util.FlurryHelper;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.NumberRender;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;
import com.ssc.fitfat.DoodleGame;

public class GameLoseStage extends Stage {
	boolean isShowFeature;
	float dt;

	public NumberRender score1;
	public NumberRender score2;

	float buttonY = 110;

	float menuX = 49f;
	float storeX = 431f;

	final MIGameScreen screen;

	public GameLoseStage(MIGameScreen screen) {
		super(480, 800, false);

		this.screen = screen;

		Image title = new Image(ResourceManager.getInstance().gameoverTitle);
		title.setPosition(56, 456);
		addActor(title);

		Image c = new Image(ResourceManager.getInstance().gameoverC);
		c.setPosition(203, 612);
		addActor(c);

		// The NumberRender flag is true only for the BALANCE, BARBELL and BOXSING modes.
		if (LoadingScreen.where == LoadingScreen.BALANCE
				|| LoadingScreen.where == LoadingScreen.BARBELL
				|| LoadingScreen.where == LoadingScreen.BOXSING) {
			score1 = new NumberRender(
					ResourceManager.getInstance().overNumber, true, 283, 564);
			
		} else {
			score1 = new NumberRender(
					ResourceManager.getInstance().overNumber, false, 283, 564);
		}
		score1.dotRegion = ResourceManager.getInstance().overMao;
		addActor(score1);

		Image score = new Image(ResourceManager.getInstance().gameloseScore);
		score.setPosition(128, 564);
		addActor(score);

		// Barbell keeps the upper layout to leave room for score2 at y 472. Other modes move the
		// score row down by 50 (score1 from 564 to 514) and c down by 30. Both branches set
		// score1's x to 280.
		if (LoadingScreen.where == LoadingScreen.BARBELL) {
			Image word = new Image(ResourceManager.getInstance().gameoverWord);
			word.setPosition(100, 472);
			addActor(word);

			score2 = new NumberRender(
					ResourceManager.getInstance().overNumber, false, 300, 472);
			addActor(score2);

			score.setPosition(128, 564);
			c.setPosition(203, 612);
			score1.setPosition(280, 564);

		} else {

			score.setPosition(128, 514);
			c.setPosition(203, 582);
			score1.setPosition(280, 514);
		}

		Image girl = new Image(ResourceManager.getInstance().gameoverGirl);
		girl.setPosition(48, 147);
		addActor(girl);

		MenuButton menu = new MenuButton(screen,
				ResourceManager.getInstance().gameoverMenu);
		menu.setPosition(29, buttonY);
		addActor(menu);

		
		ReStartButton restart = new ReStartButton(screen,
				ResourceManager.getInstance().gameoverRestart);
		restart.setPosition(364, buttonY);
		addActor(restart);

		reset();
	}

	/**
	 * Returns early when addFree is set, so message 5 is not sent for this show.
	 */
	public void show() {
		if (GameData.getInstance().addFree)
			return;

		isShowFeature = true;
		dt = 0f;

	}

	@Override
	public void act() {
		super.act();

		// Adds real frame time; past 0.5 s the flag is cleared first, so the message goes out once
		// per show.
		if (isShowFeature) {
			dt += Gdx.graphics.getDeltaTime();
			if (dt > 0.5f) {
				isShowFeature = false;
				FlurryHelper.gameover(-1);
				Message msg = Platform.getHandler(DoodleGame._instance)
						.obtainMessage(5);
				Platform.getHandler(DoodleGame._instance).sendMessage(msg);
			}
		}
	}

	/**
	 * Clears any pending delay, so a reset within the half second cancels message 5. Each call
	 * sends message 6.
	 */
	public void reset() {
		dt = 0f;
		isShowFeature = false;

		Message msg = Platform.getHandler(DoodleGame._instance).obtainMessage(
				6);
		Platform.getHandler(DoodleGame._instance).sendMessage(msg);

	}
}
