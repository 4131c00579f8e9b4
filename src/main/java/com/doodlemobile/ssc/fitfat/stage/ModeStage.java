/*
 * Builds the mode screen: static art, a sport button that moves MainScreen to SELECT, a back
 * button to MAIN, and the girl's weight drawn as a number. The root fades in over 0.1s. Last comes
 * a Girl actor that picks her figure by weight band and runs blink and du timers, which its own
 * act advances and its clicks reset.
 */
package com.doodlemobile.ssc.fitfat.stage;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.NumberRender;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;
import com.doodlemobile.ssc.fitfat.util.TouchableTimer;

import java.util.Random;

public class ModeStage extends Stage {

	String TAG = "Mode";

	MainScreen mainScreen;

	public ModeStage(final MainScreen mainScreen) {
		super(480, 800, false);
		this.mainScreen = mainScreen;
		ResourceManager.getInstance().initMode();

		Image paper = new Image(ResourceManager.getInstance().modePaper);
		// 800 - 304 - 32 = 464.
		paper.setPosition(382, 800 - 304 - 32);
		addActor(paper);

		Image weightBg = new Image(ResourceManager.getInstance().modeWeightBg);
		weightBg.setPosition(102, 699);
		addActor(weightBg);

		Image weightIcon = new Image(ResourceManager.getInstance().modeWeight);
		// 800 - 60 - 548 = 192.
		weightIcon.setPosition(126, 800 - 60 - 548);
		addActor(weightIcon);

		Image sport = new Image(ResourceManager.getInstance().modeSport);
		// Centred horizontally at y = 800 - 30 - 680 = 90.
		sport.setPosition(240 - sport.getWidth() / 2, 800 - 30 - 680);
		sport.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (TouchableTimer.isCanTouch()) {
					ResourceManager.getInstance().playButton();
					mainScreen.changeStatus(MainScreen.SELECT);
				}
			}
		});
		addActor(sport);

		// back

		Image back = new Image(ResourceManager.getInstance().modeBack);
		// 800 - 13 - 58 = 729, near the top-left corner.
		back.setPosition(13, 800 - 13 - 58);
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (TouchableTimer.isCanTouch()) {
					ResourceManager.getInstance().playButton();
					mainScreen.changeStatus(MainScreen.MAIN);
				}

			}
		});
		addActor(back);

		// Drawn at (276, 705) over weightBg; girlWeight is read once, when the stage is built.
		NumberRender weight = new NumberRender(
				ResourceManager.getInstance().modeLbsNumber, false, 480 - 204,
				705);
		weight.setNumber(GameData.getInstance().girlWeight);
		addActor(weight);

		// Adding to the stage puts the action on its root; alpha(0) applies at once and fadeIn
		// then brings everything back over 0.1s.
		this.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.1f), Actions.run(new Runnable() {

			@Override
			public void run() {
			}

		})));
		// Added last, so it draws above the other actors and is hit first where they overlap.
		Girl girl = new Girl();
		addActor(girl);
	}

	/**
	 * Draws the girl at absolute coordinates for the current weight band; the actor's size and
	 * position only set the 288x400 area that receives clicks. The eye and du animations are
	 * non-looping, so each holds its last frame until its timer is set back to 0.
	 */
	class Girl extends Actor {
		public float duTime;
		public float eyeTime;
		Random ran = new Random();
		TextureRegion body = ResourceManager.getInstance().modeBody;
		TextureRegion leg = ResourceManager.getInstance().modeLeg;
		TextureRegion girl2 = ResourceManager.getInstance().modeGirl2;
		TextureRegion girl3 = ResourceManager.getInstance().modeGirl3;
		TextureRegion girl4 = ResourceManager.getInstance().modeGirl4;
		TextureRegion girl5 = ResourceManager.getInstance().modeGirl5;
		Animation eye = new Animation(0.1f,
				ResourceManager.getInstance().modeEye);
		Animation eye2 = new Animation(0.1f,
				ResourceManager.getInstance().modeGirl23Eye);
		Animation eye4 = new Animation(0.1f,
				ResourceManager.getInstance().modeGirl4Eye);
		Animation du = new Animation(0.1f,
				ResourceManager.getInstance().modeDu);

		public Girl() {
			setSize(288, 400);
			setPosition(96, 295);
			addListener(new ClickListener() {
				@Override
				public void clicked (InputEvent event, float x, float y) {
					if (TouchableTimer.isCanTouch()) {
						// A tap restarts the blink only once the previous one has finished, so a
						// tap mid-blink does not restart it; du always restarts.
						if (eye.isAnimationFinished(eyeTime)) {
							eyeTime = 0;
						}
						duTime = 0;
					}
				}
			});
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Bands run from the top down: above 175 a figure built from leg, du, body and two
			// eyes; above 150 girl2; above 125 girl3; 100 and up girl4; below 100 girl5 with no
			// eye. A weight of 160, for example, fails the first test and takes the girl2 branch.
			if (GameData.getInstance().girlWeight > 175) {
				batch.draw(leg, 148, 295);
				TextureRegion duRegion = du.getKeyFrame(duTime, false);
				batch.draw(duRegion, 145, 399);
				batch.draw(body, 96, 404);
				TextureRegion eyeRegion = eye.getKeyFrame(eyeTime, false);
				batch.draw(eyeRegion, 197, 580);
				// second eye is the first one mirrored horizontally
				batch.draw(eyeRegion, 251, 580,
						eyeRegion.getRegionWidth() / 2.0f,
						eyeRegion.getRegionHeight() / 2.0f,
						eyeRegion.getRegionWidth(),
						eyeRegion.getRegionHeight(), -1.0f, 1.0f, 0);
			} else if (GameData.getInstance().girlWeight > 150) {
				batch.draw(girl2, 143, 293);
				TextureRegion eyeRegion = eye2.getKeyFrame(eyeTime, false);
				batch.draw(eyeRegion, 195, 571);
			} else if (GameData.getInstance().girlWeight > 125) {
				batch.draw(girl3, 152, 291);
				TextureRegion eyeRegion = eye2.getKeyFrame(eyeTime, false);
				batch.draw(eyeRegion, 191, 571);
			} else if (GameData.getInstance().girlWeight >= 100) {
				TextureRegion eyeRegion = eye4.getKeyFrame(eyeTime, false);
				batch.draw(girl4, 149, 290);
				batch.draw(eyeRegion, 178, 579);

			} else {
				batch.draw(girl5, 178, 290);
			}

		}

		@Override
		public void act(float delta) {
			super.act(delta);
			eyeTime += delta;
			duTime += delta;
			// Once a blink ends, each frame has a chance of starting a new one; nextInt() can be
			// negative, so the remainder ranges from -39 to 39 and equals 1 on about one frame in
			// 80.
			if (eye.isAnimationFinished(eyeTime)) {
				if (ran.nextInt() % 40 == 1) {
					eyeTime = 0;
				}
			}
		}
	}
}
