/*
 * Shows a modal sale offer over the main screen: a dimming overlay, a panel, a close button, a buy
 * button and a countdown. They are added in that order so later actors draw on top. Closing, a
 * successful purchase and the countdown running out each clear isSaleShow and return input through
 * setMainInput.
 */
package com.doodlemobile.ssc.fitfat.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.ssc.fitfat.item.Black;
import com.doodlemobile.ssc.fitfat.item.SaleTime;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

public class SaleStage extends Stage{
	MainScreen screen;
	SaleTime saleTime;
	String TAG = "SaleStage";
	public SaleStage(MainScreen screen) {
		super(480, 800, false);
		this.screen = screen;
		Black black = new Black(ResourceManager.getInstance().saleBlack);
		addActor(black);
		
		Image bg = new Image(ResourceManager.getInstance().saleBg);
		bg.setPosition(6, 146);
		addActor(bg);
		
		Image back = new Image(ResourceManager.getInstance().saleQuit);
		back.setPosition(420, 629);
		back.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				screen.isSaleShow = false;
				screen.setMainInput();

				// Returning true from touchDown marks the event handled for this listener.
				return true;
			}
		});
		addActor(back);
		
		Image buyNow = new Image(ResourceManager.getInstance().saleBuy);
		buyNow.setPosition(133, 112);
		buyNow.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				// Needs at least 300 gold: with exactly 300 the bundle is bought and 0 is left,
				// while 299 opens the store instead. The bundle is four, two and one of items 1 to
				// 3 plus two lives; saleOver is recorded and the main stage's sale button is
				// hidden.
				if ( GameData.getInstance().gold >= 300 ) {
					GameData.getInstance().updateGold(-300);
					GameData.getInstance().updateItem1(4,false);
					GameData.getInstance().updateItem2(2,false);
					GameData.getInstance().updateItem3(1,false);
					GameData.getInstance().addLife(2);
					GameData.getInstance().saleOver();
					screen.mainStage.sale.setVisible(false);
					
					screen.isSaleShow = false;
					screen.setMainInput();
				}
				else {
					screen.openStore(false, true);
				}
				return true;
			}
		});
		addActor(buyNow);
		
		
		saleTime = new SaleTime(ResourceManager.getInstance().saleNumber,ResourceManager.getInstance().saleDot);
		addActor(saleTime);
	}
	
	public void act() {
		super.act();
		// The offer closes once the countdown drops below zero; this check runs only through this
		// no-argument act().
		if ( saleTime.remainingTime < 0 ) {
			screen.isSaleShow = false;
			screen.setMainInput();
		}
	}
	
}
