/*
 * Shows a time as two whole-second digits followed by a tenths digit, with an optional word image
 * and an optional dot. The clock does not advance by itself: callers change it with addTime or
 * reduceTime, and each of these recomputes second and lessSecond for draw.
 */
package com.doodlemobile.ssc.fitfat.item;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TimeInGame extends Actor{

	public int second;
	public int lessSecond;
	public float time;
	public TextureRegion dotRegion;
	public TextureRegion word;
	float x;
	float wordY;
	float x1;
	float x2;
	float x3;
	float y;
	
	/**
	 * The constructor replaces this array with the one passed in, which needs at least ten digit
	 * regions.
	 */
	TextureRegion[] regions = new TextureRegion[10];
	
	/**
	 * x1 and x2 place the seconds digits and x3 the tenths digit, all at y; x and wordY place both
	 * the word and dotRegion.
	 */
	public void setTimePosition(float _x1,
			float _x2, float _x3,
			float _y, float _x,
			float _wordY
			){
		x1 = _x1;
		x2 = _x2;
		x3 = _x3;
		y = _y;
		x = _x;
		wordY = _wordY;
	}
	public TimeInGame(TextureRegion[] regions, TextureRegion word) {
		this.regions = regions;
		this.word = word;
		reset();
	}
	
	public void reset(){
		time = 0;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(word != null)
			batch.draw(word, x, wordY);
		batch.draw(regions[second / 10], x1, y);
		batch.draw(regions[second % 10], x2, y);
		batch.draw(regions[lessSecond], x3, y);
		if(dotRegion != null)
			batch.draw(dotRegion, x, wordY);
	}
	
	@Override
	public void act(float delta) {
		// time only changes through addTime and reduceTime
	}
	
	public void addTime(float delta){
		time += delta;
		calculateSecond();
	}
	
	public void reduceTime(float delta){
		time -= delta;
		// The clamp stops a countdown at 0.0 instead of going negative.
		if(time < 0){
			time = 0;
		}
		calculateSecond();
	}
	
	public void calculateSecond(){
		second = (int)time;
		// The fraction is cut to tenths: time 12.37 gives second 12 and lessSecond 3, which draws
		// as 1, 2 and 3.
		lessSecond = (int)((time - second) * 10);
	}
}
