/*
 * Simulates a figure balancing on a ball, drawn as a rotating actor. While the screen is RUNNING
 * and the figure is on the ball, act calls brokeBalance each frame to push the rotation further
 * toward the side it already leans. turnLeft and turnRight, called from touch input, push it back,
 * and the drift speed grows with screen.level. The screen sets mStatus through setFallLeft and
 * setFallRight, which switches draw from the balancing sprites to a ground sprite. reset restores
 * all of this for a new round and recomputes the phase times from the stored weight.
 */
package com.doodlemobile.ssc.fitfat.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.ssc.fitfat.screen.BalanceBallScreen;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

import java.util.Random;

public class BalanceGirl extends Actor {
	final int LEFT = 3;
	final int RIGHT = 4;
	final float SCREEN_MIDDLE_X = 480 * 0.5f;
	final int Y = 223;
	final float ROTATE_PER_TOUCH = 4;

	final float ORIGIN_Y = -95.5f;
	final float ORIGIN_ROTATION = 0;

	final float ROTATE_SPEED_INCREMENT = 5;

	final float ROTATE_START_SPEED = 15;
	float rotateSpeed = ROTATE_START_SPEED;
	float rotateSpeedAddTime = 0;
	final float INCREMENT_TIME = 0.1f;

	float playTime = 0;
	float fit_time = 10;

	Random random = new Random();

	final float ROTATE_CENTER_X = 480 * 0.5f;
	final float ROTATE_CENTER_Y = 180;

	final float ARM_X = ROTATE_CENTER_X - 240 + 50 - 7;
	final float WING_X = ROTATE_CENTER_X - 240 + 49 - 7;
	final float WING_Y = 200;

	/**
	 * Tilt in degrees beyond which the arms shake, the warning sound plays and the falling body
	 * frame is drawn.
	 */
	float SHAKE_LIMIT = 30;

	int reduceWeightNumber = 1;

	final float reduceFatPerWeight = 0.004f;
	/**
	 * Lengths in seconds of three successive phases, overwritten by initReduceTime.
	 */
	final float[] REDUCE_TIME = { 10, 10, 5 };
	final String TAG = "BalanceGirl";

	Random mRandom = new Random();
	final int RANDOM_NUMBER = 10;

	int mStatus;

	BalanceBallScreen screen;

	Animation armAnimation;
	Animation bodyAnimation;
	float armAnimationTime;
	float bodyStateTime;

	float soundTime = 0;

	public BalanceGirl(BalanceBallScreen screen) {
		this.screen = screen;
		setOriginY(ORIGIN_Y);

		armAnimation = new Animation(0.02f,
				ResourceManager.getInstance().balanceGirlArm1);
		bodyAnimation = new Animation(0.4f,
				ResourceManager.getInstance().balanceGirl);

		initReduceTime();
	}

	/**
	 * Weight 150 gives (255-150)/3 = 35, so the phases are 35, 30 and 25 s. Any weight of 180 or
	 * more gives fixed phases of 10, 7 and 5 s.
	 */
	void initReduceTime() {
		float girlWeight = GameData.getInstance().girlWeight;
		if (girlWeight >= 180) {
			REDUCE_TIME[0] = 255 - 245;
			REDUCE_TIME[1] = REDUCE_TIME[0] - 3;
			REDUCE_TIME[2] = REDUCE_TIME[0] - 5;

		} else {
			REDUCE_TIME[0] = 255 - girlWeight;
			REDUCE_TIME[0] /= 3;

			REDUCE_TIME[1] = REDUCE_TIME[0] - 5;
			REDUCE_TIME[2] = REDUCE_TIME[0] - 10;

		}

		fit_time = REDUCE_TIME[0];
	}

	// 角色往左边摔
	public void setFallLeft() {
		mStatus = LEFT;
	}

	// 角色往右边摔
	public void setFallRight() {
		mStatus = RIGHT;

	}

	public boolean isLeft() {
		return mStatus == LEFT;
	}

	public boolean isRight() {
		return mStatus == RIGHT;
	}

	public boolean isOnBall() {
		// Status 0, set by reset, counts as on the ball, as does any value other than LEFT or
		// RIGHT.
		return mStatus != LEFT && mStatus != RIGHT;
	}

	// 游戏重新开始时调用的方法
	public void reset() {
		setRotation(ORIGIN_ROTATION);
		rotateSpeedAddTime = 0;
		rotateSpeed = ROTATE_START_SPEED;

		armAnimationTime = 0;
		playTime = 0;
		mStatus = 0;

		initReduceTime();
	}

	// 游戏逻辑刷新
	@Override
	public void act(float delta) {
		super.act(delta);

		if (screen.status == MGameScreen.STATUS.RUNNING) {
			if (isOnBall()) {
				brokeBalance(delta);
				bodyStateTime += delta;
			}
			if ((getRotation() > SHAKE_LIMIT)
					|| (getRotation() < (-SHAKE_LIMIT))) {
				playSound();
				armAnimationTime += delta;
			} else {
				armAnimationTime = 0;
			}
		}
	}

	// 平衡被打破时，角色会不断往一边倾斜
	void brokeBalance(float delta) {
		// A long frame is capped at 0.02 s so one stall cannot tip the figure by a large jump.
		if (delta > 0.02f) {
			delta = 0.02f;
		}

		float tempRotate = getRotation();
		// Within 30 degrees the current tilt is damped by 0.9 before being added to the base
		// speed. Past 30 it counts in full, so the fall accelerates. For example, rotation 20,
		// speed 15 and delta 0.02 gives (15 + 18) * 0.02 = 0.66 degrees.
		if (tempRotate < 0) {
			if (tempRotate > -30) {
				tempRotate *= 0.9f;
			}
			tempRotate = (-rotateSpeed + tempRotate) * delta;
		} else if (tempRotate > 0) {
			if (tempRotate < 30) {
				tempRotate *= 0.9f;
			}
			tempRotate = (rotateSpeed + tempRotate) * delta;
		} else {
			// At exactly zero, a random nudge of ±0.5 * delta picks a side, so the figure never
			// stays perfectly upright.
			int r = random.nextInt(2);
			tempRotate = (r - 0.5f) * delta;
		}

		rotate(tempRotate);

		rotateSpeedAddTime += delta;

		// About every 0.1 s the drift speed grows by level * 0.1. The timer restarts at 0,
		// dropping any overshoot.
		if (rotateSpeedAddTime > INCREMENT_TIME) {
			rotateSpeedAddTime = 0;

			rotateSpeed += screen.level * 0.1f;
		}

		playTime += delta;
		// Steps fit_time from the first phase to the second and then the third. Once on the third
		// it stays there, and playTime just restarts.
		if (playTime > fit_time) {
			if (fit_time == REDUCE_TIME[0]) {
				fit_time = REDUCE_TIME[1];
			} else if (fit_time == REDUCE_TIME[1]) {
				fit_time = REDUCE_TIME[2];
			}
			playTime = 0;

		}
	}

	// 触屏右向下，角色向右边倾斜
	public void turnRight() {
		float dt = Gdx.graphics.getDeltaTime();
		if (dt > 0.02f) {
			dt = 0.02f;
		}

		// Touching the right half rotates clockwise (negative). At level 1 with dt 0.016 this
		// gives -(4 + 1) * 60 * 0.016 = -4.8 degrees.
		rotate((-ROTATE_PER_TOUCH - screen.level) * 60 * dt);
	}

	// 触屏左向下，角色向左边倾斜
	public void turnLeft() {
		float dt = Gdx.graphics.getDeltaTime();
		if (dt > 0.02f) {
			dt = 0.02f;
		}

		rotate((ROTATE_PER_TOUCH + screen.level) * 60 * dt);
	}

	public void turnAngle(float angle) {
		rotate(angle);
	}

	/**
	 * act calls this before adding delta to armAnimationTime, so the sound fires only on the first
	 * frame of a shake. Setting soundTime to -1 then requires about one more second of shaking
	 * frames before it can fire again.
	 */
	void playSound() {
		soundTime += Gdx.graphics.getDeltaTime();
		if (soundTime > 0) {
			if (armAnimationTime == 0) {
				screen.addSound(ResourceManager.getInstance().ballAlmostFallDownSound);
				soundTime = -1;
			}
		}
	}

	// 角色绘制
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isOnBall()) {
			TextureRegion leftArm;
			TextureRegion rightArm;
			TextureRegion body;

			TextureRegion armShake = armAnimation.getKeyFrame(
					armAnimationTime, true);
			TextureRegion arm = armAnimation.getKeyFrame(0);

			// Leaning past the limit on the positive side shakes the right arm and shows the
			// falling body.
			if (getRotation() > SHAKE_LIMIT) {
				leftArm = arm;

				rightArm = armShake;

				body = ResourceManager.getInstance().balanceGirlToFall;
			}

			else if (getRotation() < -SHAKE_LIMIT) {

				leftArm = armShake;

				rightArm = arm;

				body = ResourceManager.getInstance().balanceGirlToFall;
			}

			else {
				leftArm = arm;

				rightArm = arm;

				body = bodyAnimation.getKeyFrame(bodyStateTime, true);
			}

			// Both arms are placed with their right edge at the centre line. The right arm uses
			// scaleX -1, which mirrors it about its origin onto the other side.
			drawComponent(batch, leftArm, ROTATE_CENTER_X - leftArm.getRegionWidth(),
					243, 1);
			drawComponent(batch, rightArm, ROTATE_CENTER_X - rightArm.getRegionWidth(),
					243, -1);

			drawComponent(batch, body, ROTATE_CENTER_X - body.getRegionWidth() * 0.5f,
					Y, 1);
		} else {
			// After a fall, a positive rotation shows the ground sprite at the left edge.
			// Otherwise it is right-aligned to the 480-wide view.
			if (getRotation() > 0) {
				batch.draw(ResourceManager.getInstance().balanceGroundGirlLeft, 0, 50);
			} else {
				batch.draw(ResourceManager.getInstance().balanceGroundGirlRight,
						480 - ResourceManager.getInstance().balanceGroundGirlRight.getRegionWidth(), 50);
			}
		}
	}

	void drawComponent(SpriteBatch batch, TextureRegion region, float x,
			float y, float scaleX) {
		if (region != null) {
			// The origin is given relative to each part's x and y, so every part pivots about the
			// same point (ROTATE_CENTER_X, 213) and the parts stay joined as they rotate.
			batch.draw(region, x, y, ROTATE_CENTER_X - x, 213 - y,
					region.getRegionWidth(), region.getRegionHeight(), scaleX,
					1, getRotation());
		}
	}
}
