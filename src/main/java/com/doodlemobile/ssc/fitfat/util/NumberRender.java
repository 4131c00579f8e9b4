/*
 * Draws an integer, optionally followed by a dot and one decimal digit, as a scene2d actor using
 * one texture per digit. setNumber(float) or the time methods split a value into whole and tenths
 * parts, and draw places the digits right to left from the actor's x, shifting to the right for
 * longer numbers.
 */
package com.doodlemobile.ssc.fitfat.util;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class NumberRender extends Actor {
	TextureRegion[] numbers = new TextureRegion[10];

	public int number;
	public boolean isDecimal;
	public TextureRegion dotRegion;

	public float time;

	float numberWidth;

	/**
	 * numbers must hold ten regions, indexed by digit.
	 */
	public NumberRender(TextureRegion[] numbers, boolean isDecimal, float sX, float sY) {
		this.numbers = numbers;
		this.isDecimal = isDecimal;
		setX(sX);
		setY(sY);
		dotRegion = ResourceManager.getInstance().uiDot;
	}
	 
	final float S_POSITION_X = 100;

	public void setNumber(int number) {
		this.number = number;
	}

	String TAG = "NumberRender";

	public void draw(SpriteBatch batch, float parentAlpha) {
		float d_x = 0;
		// The dot and the tenths digit go just right of the ones digit; d_x then shifts everything
		// right by a full ones-digit width for three or more digits or half of it for two.
		if (isDecimal) {
			float dot_x = numbers[number % 10].getRegionWidth();
			float decimal_x = dot_x + dotRegion.getRegionWidth();
			if (number >= 100) {
				d_x = dot_x;
			} else if (number >= 10) {
				d_x = dot_x / 2;
			}
			batch.draw(dotRegion, getX() + dot_x + d_x, getY());
			// The tenths digit sits 5 pixels past the dot.
			batch.draw(numbers[decimalNumber], getX() + decimal_x + d_x + 5, getY());
		}
		drawNumbers(number, batch, getX() + d_x);

	}

	// draws the digits from right to left, each centered on the current x
	void drawNumbers(int number, SpriteBatch batch, float centerX) {
		numberWidth = 0;
		if (number == 0) {
			batch.draw(numbers[0], centerX - numbers[0].getRegionWidth() / 2.0f, getY());
		} else {
			// Each step draws the lowest digit, then moves left by the next digit's width plus 1;
			// a negative number draws nothing.
			while (number > 0) {
			
				batch.draw(numbers[number % 10], centerX - numbers[number % 10].getRegionWidth() / 2.0f, getY());
				number = number / 10;
				if (number == 0) {
					return;
				}
				numberWidth = numbers[number % 10].getRegionWidth() + 1;
				centerX -= numberWidth;
			}
		}

	}

	 

	public int decimalNumber;

	public void setNumber(float number) {
		// Example: 3.5 gives tenths 5 and whole part 3.
		decimalNumber = (int) ((number * 10.0f) % 10.0f);
		this.number = (int) number;
	}

	public void addNumber(int number) {
		this.number += number;
	}

	public void addTime(float delta) {
		time += delta;
		setNumber(time);
	}

	public void reduceTime(float delta) {
		time -= delta;
		setNumber(time);
	}

	public void setTime(float num) {
		time = num;
		setNumber(time);
	}
}
