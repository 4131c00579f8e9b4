/*
 * Settings screen with a back button, a static credits image, and music and sound toggles. Each
 * toggle is a pair of images stacked at one spot with only one visible. Tapping the visible image
 * saves the new setting in GameData, swaps which image shows and, for music, stops or starts the
 * main track. Every tap is ignored unless TouchableTimer.isCanTouch() returns true.
 */
package com.doodlemobile.ssc.fitfat.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;
import com.doodlemobile.ssc.fitfat.util.TouchableTimer;

public class SetStage extends Stage {

	MainScreen mainScreen;
	public SetStage(final MainScreen mainSceen) {
		super(480, 800, false);
		this.mainScreen = mainSceen;
		
		Image back = new Image(ResourceManager.getInstance().setBack);
		back.setPosition(13, 721);
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				  // Uses the final constructor parameter, which the anonymous listener captures;
				  // it is the same screen held in mainScreen.
				  if ( TouchableTimer.isCanTouch() ) 
					  mainSceen.changeStatus(MainScreen.MAIN);
			}
		});
		addActor(back);
		
		Image credits = new Image(ResourceManager.getInstance().settingCredits);
		credits.setPosition(209, 417);
		addActor(credits);
		
		
		final Image musicOn = new Image(ResourceManager.getInstance().setMusicOn);
		final Image musicOff = new Image(ResourceManager.getInstance().setMusicOff);
		
		// Starting visibility follows the saved flag, so the image shown matches the current
		// setting when the stage is built.
		if ( GameData.getInstance().isMusicOn ) musicOff.setVisible(false);
		else musicOn.setVisible(false);
		
		musicOn.setPosition(104, 107);
		musicOn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if ( TouchableTimer.isCanTouch() ) {
					GameData.getInstance().setMusic(false);
					// Swapping visibility matters because scene2d hit testing skips hidden actors,
					// so only the shown image of the pair receives the next tap.
					musicOff.setVisible(true);
					musicOn.setVisible(false);
					ResourceManager.getInstance().stopMainMusic();
				}
			}
		});
		addActor(musicOn);
		musicOff.setPosition(104, 107);
		musicOff.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if ( TouchableTimer.isCanTouch() ) {
					GameData.getInstance().setMusic(true);
					musicOn.setVisible(true);
					musicOff.setVisible(false);
					ResourceManager.getInstance().playMainMusic();
				}
			}
		});
		addActor(musicOff);
		
		final Image soundOn = new Image(ResourceManager.getInstance().setSoundOn);
		final Image soundOff = new Image(ResourceManager.getInstance().setSoundOff);
		
		if ( GameData.getInstance().isSoundOn ) soundOff.setVisible(false);
		else soundOn.setVisible(false);
		
		// Unlike the music pair, the sound toggles change only the saved flag and the visible
		// image; nothing is played or stopped here.
		soundOn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if ( TouchableTimer.isCanTouch() ) {
					GameData.getInstance().setSound(false);
					soundOn.setVisible(false);
					soundOff.setVisible(true);
				}
				 
			}
		});
		soundOff.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if ( TouchableTimer.isCanTouch() ) {
					GameData.getInstance().setSound(true);
					soundOff.setVisible(false);
					soundOn.setVisible(true);
				}
				
			}
		});
		
		
		// Both sound images share one position, as the music pair does at (104, 107), so they
		// overlap exactly.
		soundOn.setPosition(290, 107);
		addActor(soundOn);
		soundOff.setPosition(290 , 107);
		addActor(soundOff);
		
	}
	
}
