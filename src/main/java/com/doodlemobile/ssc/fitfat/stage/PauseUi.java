/*
 * Builds the pause overlay: a background pinned to the top edge, a restart, quit and sound row at
 * height 800 - buttonY, and a resume button above them. Quit and resume play the button sound and
 * call mQuit or mContinue on the game screen. The sound toggle flips isSoundOn, saves it through
 * setSound, and draws the on or off region from that flag on every frame.
 */
package com.doodlemobile.ssc.fitfat.stage;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.ssc.fitfat.item.ReStartButton;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

public class PauseUi extends Stage {
	public PauseUi(final MIGameScreen gameScreen) {
		super(480, 800, false);
		Image background = new Image(
				ResourceManager.getInstance().pauseBackground);
		background.setPosition(240 - background.getWidth() / 2, 800
				- background.getHeight());
		addActor(background);

		// restart
		ReStartButton retry = new ReStartButton(gameScreen,
				ResourceManager.getInstance().pauseRetry);
		// buttonY is 83.5, so the row sits at y 716.5; retry is centred at x 240, quit at 128 and
		// music at 352.
		retry.setPosition(240 - retry.getWidth() / 2, 800 - buttonY);
		addActor(retry);

		// quit
		Image quit = new Image(ResourceManager.getInstance().pauseQuit);
		quit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ResourceManager.getInstance().playButton();
				gameScreen.mQuit();
			}
		});
		quit.setPosition(120 + 8 - quit.getWidth() / 2, 800 - buttonY);
		addActor(quit);

		// go on
		Image resume = new Image(ResourceManager.getInstance().pauseContinue);
		resume.setPosition(480 / 2 - resume.getWidth() / 2, 615);
		resume.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ResourceManager.getInstance().playButton();
				gameScreen.mContinue();
			}
		});
		addActor(resume);
		Music music = new Music();

		music.setPosition(240 + 112 - music.getWidth() / 2, 800 - buttonY);
		addActor(music);
	}

	class Music extends Actor {
		public Music() {
			// Sized from the music-on region, which sets the tap area since this actor has no
			// image of its own.
			setSize(ResourceManager.getInstance().pauseMusicOn.getRegionWidth(), ResourceManager.getInstance().pauseMusicOn.getRegionHeight());
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Flips the flag and then passes the new value to setSound.
					GameData.getInstance().isSoundOn = !GameData.getInstance().isSoundOn;
					GameData.getInstance().setSound(GameData.getInstance().isSoundOn);
				}
			});
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			if (GameData.getInstance().isSoundOn) {
				batch.draw(ResourceManager.getInstance().pauseMusicOn, getX(), getY());
			} else {
				batch.draw(ResourceManager.getInstance().pauseMusicOff, getX(), getY());
			}
		}
	}

	/**
	 * Declared after the constructor, but field initializers run before the constructor body, so
	 * buttonY is already 83.5 when the buttons are placed.
	 */
	float buttonY = 800 - 716.5f;
}
