/*
 * Restart button for the game-over screen. A touch first refills lives if GameData's timer allows
 * it and records energy use. With no life left and isItem2Use false it calls mQuit. With
 * isItem2Use true it calls mRestart at once. Otherwise it plays the ReduceOne animation, which
 * calls mRestart when it ends.
 */
package com.doodlemobile.ssc.fitfat.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;

public class ReStartButton extends Image{
	
	public MIGameScreen screen;
	/**
	 * One ReduceOne is built per button and reused for every tap.
	 */
	ReduceOne reduceOne;
	boolean isAdd = false;
	public ReStartButton(final MIGameScreen _screen, TextureRegion region) {
		super(region);
		
		this.screen = _screen;
		reduceOne = new ReduceOne(this);
		
		setSize(region.getRegionWidth(), region.getRegionHeight());
		
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				// When the refill timer allows it, the added amount brings life to 10: with life
				// 3, addLife(7) is called.
				if(GameData.getInstance().checkTimeForAddLife()){
					GameData.getInstance().refreshTimeForAddLife();
					GameData.getInstance().addLife(10 - GameData.getInstance().life);
				}
				
				GameData.getInstance().updateEnergyUse();
				if(GameData.getInstance().life <= 0 && !GameData.getInstance().isItem2Use){
					screen.mQuit();
				}else{
					if(!GameData.getInstance().isItem2Use){
						if(!isAdd){
							getStage().addActor(reduceOne);
						}
						// A tap while the animation is still running is ignored, so the running
						// animation calls mRestart only once instead of being restarted.
						if(reduceOne.getActions().size==0){
							reduceOne.restart();
						}
					}else{
						screen.mRestart();
					}
				}
				// Returning true keeps the touch for this button.
				return true;
			}
		});
	}

}
