/*
 * A screen contract for mini-games, with pause, continue, quit, lose and restart actions plus
 * STATUS phases.
 */
package com.doodlemobile.ssc.fitfat.screen;

import com.badlogic.gdx.Screen;

public interface MGameScreen extends Screen{

	
	public void mContinue();
	public void mQuit();
	public void mLose();
	public void mRestart();
	public void mPause();

	enum STATUS
	{
		HELP,PREPARE,RUNNING,PAUSE,OVER,FAIL		
	}
	
	
	
}
