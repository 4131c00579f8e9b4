/*
 * Countdown display for a sale. Each act reads the remaining milliseconds from
 * GameData.calulateSaleTime, clamps negative values to 0 and splits the result into hours, minutes
 * and seconds. draw then puts digit textures from numbers, indexed 0 to 9, and dot separators at x
 * positions that callers can move with setTimePosition.
 */
package com.doodlemobile.ssc.fitfat.item;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.ssc.fitfat.util.GameData;

public class SaleTime extends Actor{

	int hour;
	int minute;
	int second;
	public long remainingTime;
	long SECOND_TIME = 1000;
	long MINUTE_TIME = 1000 * 60;
	long HOUR_TIME = 1000 * 60 * 60;
	public TextureRegion[] numbers;
	public TextureRegion dot;
	
	float positionY = 235f;
	float x1 = 172f;
	float x2 = 196f;
	float x3 = 220f;
	float x4 = 230f;
	float x5 = 254f;
	float x6 = 278f;
	float x7 = 288f;
	float x8 = 312f;
	
	/**
	 * x1 and x2 place the hour digits and x3 the dot after them, x4 to x6 do the same for minutes,
	 * x7 and x8 place the seconds, and y is shared by all.
	 */
	public void setTimePosition(
			float _x1, float _x2,
			float _x3, float _x4,
			float _x5, float _x6,
			float _x7, float _x8,
			float y
			){
		
		x1 = _x1;
		x2 = _x2;
		x3 = _x3;
		x4 = _x4;
		x5 = _x5;
		x6 = _x6;
		x7 = _x7;
		x8 = _x8;
		
		positionY = y;
	}
	
	public SaleTime(TextureRegion[] numbers, TextureRegion dot){
		
		this.numbers = numbers;
		this.dot = dot;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		remainingTime = GameData.getInstance().calulateSaleTime();
		
		// Clamping to 0 makes draw show nothing once the sale is over.
		if(remainingTime < 0){
			remainingTime = 0;
		}
		
		// The milliseconds are split into parts: 3,725,000 ms gives 1 h, 2 min and 5 s.
		// remainingTime keeps the whole time left, which draw tests.
		hour = (int)(remainingTime / HOUR_TIME);
		long rest = remainingTime % HOUR_TIME;
		
		minute = (int)(rest / MINUTE_TIME);
		rest %= MINUTE_TIME; 
		
		second = (int)(rest / SECOND_TIME);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Nothing is drawn at zero; with 125,000 ms left the hour group is skipped and the display
		// reads 02, dot, 05.
		if(remainingTime > 0){
			if(hour > 0){
				// The % 10 keeps the tens index within 0 to 9 even if there are 100 hours or more.
				batch.draw(numbers[hour / 10 % 10], x1, positionY);
				batch.draw(numbers[hour % 10], x2, positionY);
				batch.draw(dot, x3, positionY);
			}
			
			if(minute >= 0){
				batch.draw(numbers[minute / 10 % 10], x4, positionY);
				batch.draw(numbers[minute % 10], x5, positionY);
				batch.draw(dot, x6, positionY);
			}
			batch.draw(numbers[second / 10 % 10], x7, positionY);
			batch.draw(numbers[second % 10], x8, positionY);
		}
	}
}
