/*
 * Draws a ground image that can rotate about a fixed pivot and can play a short shake. shake()
 * queues a rocking animation and sets isAnimationOver when it ends, so callers can poll the flag;
 * reset() clears the flag and the tilt.
 */
package com.doodlemobile.ssc.fitfat.item;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class Background extends Actor{

	TextureRegion ground;
	
	final int SHAKE_NUMBER = 5;
	final float SHAKE_A = 4;
	final float SHAKE_PER_TIME = 0.032f;
	
	public boolean isAnimationOver = false;
	
	public Background(TextureRegion region) {
		
		ground = region;
		
		// Sets the pivot that draw passes to the batch, so any rotation, including the shake,
		// turns the image about (240, 400).
		setOrigin(240, 400);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		// Blending is off for this draw only and is turned back on afterwards, so actors drawn
		// later still blend as normal.
		batch.disableBlending();
		batch.draw(ground, 0, 0, getOriginX(), getOriginY(), ground.getRegionWidth(),
				ground.getRegionHeight(), 1, 1, getRotation());
		batch.enableBlending();
	}
	
	public void shake(){
		isAnimationOver = false;
		// Five rounds of rotating to -4° and then +4°, each step taking 0.032 s, give ten steps of
		// about 0.32 s in all; rotation then snaps back to 0 and the flag is set.
		addAction(Actions.sequence(Actions.repeat(SHAKE_NUMBER, 
				Actions.sequence(Actions.rotateTo(-SHAKE_A, SHAKE_PER_TIME), 
						Actions.rotateTo(SHAKE_A, SHAKE_PER_TIME))), 
						Actions.rotateTo(0),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								isAnimationOver = true;
							}
						})));
	}
	
	/**
	 * Only the flag and the rotation are set here; any queued actions are left as they are.
	 */
	public void reset(){
		isAnimationOver = false;
		setRotation(0);
	}
}
