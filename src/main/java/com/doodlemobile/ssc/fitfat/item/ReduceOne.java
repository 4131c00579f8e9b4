/*
 * Shows the gameoverReduce image at the restart button, fades it out while moving it 50 units down
 * over 0.5 s, and then asks that button's screen to mRestart.
 */
package com.doodlemobile.ssc.fitfat.item;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

public class ReduceOne extends Image{

	ReStartButton button;
	
	public ReduceOne(ReStartButton b) {
		super(ResourceManager.getInstance().gameoverReduce);
		button = b;
	}
	
	public void restart(){
		setPosition(button.getX(), button.getY());
		// Clearing first stops an earlier run, so each call ends in exactly one mRestart.
		clearActions();
		addAction(Actions.sequence(Actions.fadeIn(0), 
				Actions.parallel(Actions.fadeOut(0.5f),
				Actions.moveBy(0, - 50, 0.5f)), 
				Actions.run(new Runnable() {
			
			@Override
			public void run() {
				button.screen.mRestart();
			}
		})));
	}
}
