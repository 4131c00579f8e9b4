/*
 * Draws and moves the ball under a BalanceGirl. While she is on the ball, act places it and
 * squashes it according to her rotation, and draw shows the normal texture over a centred shadow.
 * Otherwise draw uses balanceBall2 with a shadow that follows the ball, and the roll methods send
 * it off to one side. isAnimationPlayOver is set when a roll finishes and cleared by reset.
 */
package com.doodlemobile.ssc.fitfat.item;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.ssc.fitfat.player.BalanceGirl;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

public class Ball extends Image{

	final float X = 129;
	final float Y = 124;
	
	final float TARGET_RIGHT_X = 801;
	final float TARGET_LEFT_X = -194;
	final float TARGET_Y = 300;
	final float FLY_TIME = 0.2f;
	final float TARGET_SCALE = 0.9f;
	
	/**
	 * Set only at the end of rollRight or rollLeft and cleared by reset, so callers can poll it to
	 * learn when the ball has left.
	 */
	public boolean isAnimationPlayOver = false;
	/*
	 * rolling ball
	 */
	final float ROLL_RIGHT_X_1 = 300;
	final float ROLL_LEFT_X_1 = 0;
	final float ROLL_TARGET_Y = 180;
	final float ROLL_TARGET_SCALE = 0.7f;
	final float ROLL_RIGHT_TARGET_X = 480;
	final float ROLL_LEFT_TARGET_X = -100;
	
	
	BalanceGirl girl;
	
	public Ball(BalanceGirl g){
		
		super(ResourceManager.getInstance().balanceBall);
		
		girl = g;
		setPosition(X, Y);
		// Putting the origin at the bottom centre makes setScale squash and stretch the ball
		// around its base.
		setOriginY(0);
		setOriginX(ResourceManager.getInstance().balanceBall.getRegionWidth() / 2.0f);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		if(girl.isOnBall()){
			// The shadow is centred on x = 240, sits 30 units below the ball, and is stretched
			// only horizontally, by the ball's scaleX.
			batch.draw(ResourceManager.getInstance().balanceShadow, 240 - ResourceManager.getInstance().balanceShadow.getRegionWidth() / 2.0f, getY() - 30,
					ResourceManager.getInstance().balanceShadow.getRegionWidth() / 2.0f,
					ResourceManager.getInstance().balanceShadow.getRegionHeight() / 2.0f,
					ResourceManager.getInstance().balanceShadow.getRegionWidth(),
					ResourceManager.getInstance().balanceShadow.getRegionHeight(),
					getScaleX(), 1, 1);
			super.draw(batch, parentAlpha);
		}else{
			// Without the girl on it, the shadow is centred under the balanceBall2 region width
			// from the ball's current x, so it follows the roll.
			batch.draw(ResourceManager.getInstance().balanceShadow, this.getX() + ResourceManager.getInstance().balanceBall2.getRegionWidth() / 2.0f - ResourceManager.getInstance().balanceShadow.getRegionWidth() / 2.0f, getY() - 30,
					ResourceManager.getInstance().balanceShadow.getRegionWidth() / 2.0f,
					ResourceManager.getInstance().balanceShadow.getRegionHeight() / 2.0f,
					ResourceManager.getInstance().balanceShadow.getRegionWidth(),
					ResourceManager.getInstance().balanceShadow.getRegionHeight(),
					getScaleX(), 1, 1);
			// This draw uses a fixed 200×200 size with its origin at the lower-left corner, so
			// scaling grows from that corner.
			batch.draw(ResourceManager.getInstance().balanceBall2,
					getX(), getY(),
					0, 0,
					200, 200,
					getScaleX(), getScaleY(), 0);
		}
		
	}
	
	@Override
	public void act(float delta) {
		
		// super.act runs any roll actions first, so a running roll can move and scale the ball;
		// the position and scale below are set only while the girl is on the ball.
		super.act(delta);
		if(girl.isOnBall()){
			float rotation = girl.getRotation();
			
			// The ball slides against the girl's tilt: a rotation of 20 gives x = 129 - 4 = 125,
			// and -20 gives 133.
			setPosition(X - rotation / 5.0f, Y);
			if(rotation < 0){
				rotation = - rotation;
			}
			// With rotation 0 the scale is (1.08, 0.75); with |rotation| 20 it is (0.9 + 70/500,
			// 0.75 + 20/500) = (1.04, 0.79), so more tilt makes the ball narrower and taller.
			setScale(TARGET_SCALE + (90 - rotation) / 500.0f, 0.75f + rotation / 500.0f);
		}
	}
	
	
	/**
	 * The ball hops up and right to (300, 180), shrinking to 0.7 over 0.2 s, waits 0.01 s, and
	 * then moves to (480, 124), growing back to 1 over 0.3 s, before the flag is set.
	 */
	public void rollRight(){
		addAction(Actions.sequence(
				Actions.parallel(
						Actions.moveTo(ROLL_RIGHT_X_1, ROLL_TARGET_Y, FLY_TIME),
						Actions.scaleTo(ROLL_TARGET_SCALE, ROLL_TARGET_SCALE, FLY_TIME)),
				Actions.delay(0.01f),
				Actions.parallel(
						Actions.moveTo(ROLL_RIGHT_TARGET_X, Y, FLY_TIME * 1.5f),
						Actions.scaleTo(1, 1, FLY_TIME * 1.5f)),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						isAnimationPlayOver = true;
					}
				})));
	}
	
	/**
	 * This mirrors rollRight: first to (0, 180) at scale 0.7, then to (-100, 124) at scale 1, and
	 * then the flag is set.
	 */
	public void rollLeft(){
		addAction(Actions.sequence(
				Actions.parallel(
						Actions.moveTo(ROLL_LEFT_X_1, ROLL_TARGET_Y, FLY_TIME),
						Actions.scaleTo(ROLL_TARGET_SCALE, ROLL_TARGET_SCALE, FLY_TIME)),
				Actions.delay(0.01f),
				Actions.parallel(
						Actions.moveTo(ROLL_LEFT_TARGET_X, Y, FLY_TIME * 1.5f),
						Actions.scaleTo(1, 1, FLY_TIME * 1.5f)),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						isAnimationPlayOver = true;
					}
				})));
	}
	
	/**
	 * clearActions drops any roll still running, so its final step cannot set the flag after this
	 * reset.
	 */
	public void reset(){
		isAnimationPlayOver = false;
		clearActions();
		setPosition(X, Y);
	}
}
