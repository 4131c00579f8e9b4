/*
 * Runs the pre-round countdown: show() resets the shared timer, reveals the Number actor and sets
 * the screen to PREPARE. Each act() then advances that actor's animation until it finishes, when
 * the screen plays its start sound, switches to RUNNING and installs the running-state input.
 */
package com.doodlemobile.ssc.fitfat.stage;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

public class PrepareStage extends Stage{
	MIGameScreen screen;
	Number number;
	/**
	 * Elapsed countdown seconds. Number reads and writes this outer field because it declares no
	 * time of its own.
	 */
	float time;
	public PrepareStage(MIGameScreen screen) {
		super(480, 800, false);
		this.screen = screen;
		number = new Number(screen);
		number.setVisible(false);
		addActor(number);
	}
	public void show() {
		time = 0;
		number.setVisible(true);
		screen.status = MGameScreen.STATUS.PREPARE;
	}
	class Number extends Actor {
		public int number;
		public Animation animation;
		MIGameScreen screen;
		TextureRegion currentRegion;
		public Number(MIGameScreen screen) {
			this.screen = screen;
			number = 3;
			time = 0;
			animation = new Animation(0.6f, ResourceManager.getInstance().prepareNumber);
		}
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(currentRegion, getX(), getY());
		}
		
		public void act(float delta) {
			time += delta;
			currentRegion = animation.getKeyFrame(time);
			// Centres each frame on (240, 480) from that frame's own size, so frames of different
			// sizes stay centred.
			setPosition(240-currentRegion.getRegionWidth()/2f, 480-currentRegion.getRegionHeight()/2f);
			if(animation.isAnimationFinished(time)) {
				screen.addSound(ResourceManager.getInstance().public_game_start);
				screen.status = MGameScreen.STATUS.RUNNING;
				time = 0;
				screen.setRunningStatusInputProcessor();
			}
		}
	}
}
