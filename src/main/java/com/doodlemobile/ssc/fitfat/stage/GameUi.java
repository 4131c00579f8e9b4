/*
 * In-game HUD stage on a 480x800 viewport; the constructor adds only a pause button that forwards
 * taps to the game screen. The score and timer actors exist only after initScore and initTime run,
 * so scoreNumberRender and timeInGame stay null until then.
 */
package com.doodlemobile.ssc.fitfat.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.ssc.fitfat.item.TimeInGame;
import com.doodlemobile.ssc.fitfat.screen.MGameScreen;
import com.doodlemobile.ssc.fitfat.util.NumberRender;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

public class GameUi extends Stage{
	
	Image pause;
	public NumberRender scoreNumberRender;
	public TimeInGame timeInGame;

	final float TIME_DEFAULT_X = 100;
	final float TIME_DEFAULT_Y = 640;
	
	String TAG = "GameUi";
	public GameUi(MGameScreen screen) {
		super(480, 800,false);
		
		pause = new Image(ResourceManager.getInstance().pause);
		// Places the button 10 units from the left and 10 from the top, whatever the height of its
		// image.
		pause.setPosition(10, 790 - pause.getHeight());
		pause.addListener(new ClickListener(){@Override
		public void clicked (InputEvent event, float x, float y) {
			screen.mPause();
		}});
		addActor(pause);
	}
	
	/**
	 * Builds the score display at (392, 670); noCoachScore is not read, and each call adds another
	 * render.
	 */
	public void initScore(float noCoachScore){
		scoreNumberRender = new NumberRender(ResourceManager.getInstance().yellowNumber, false, 392, 670);
		addActor(scoreNumberRender);
	}
	
	public void initTime(){
		timeInGame = new TimeInGame(ResourceManager.getInstance().blueNumber, ResourceManager.getInstance().uiTime);
		addActor(timeInGame);
	}
}
