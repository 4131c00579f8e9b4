/*
 * An image button that plays the shared button sound and asks its game screen to quit on touch
 * down. Returning true consumes the touch, so nothing under the button reacts to it.
 */
package com.doodlemobile.ssc.fitfat.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.ssc.fitfat.screen.MIGameScreen;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

public class MenuButton extends Image {

	public MIGameScreen screen;

	/**
	 * The hit area is set to the region's pixel size so it matches the art. _screen must not be
	 * null, or the first touch fails on mQuit.
	 */
	public MenuButton(final MIGameScreen _screen, TextureRegion region) {
		super(region);

		this.screen = _screen;

		setSize(region.getRegionWidth(), region.getRegionHeight());

		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				ResourceManager.getInstance().playButton();
				screen.mQuit();
				return true;
			}
		});
	}
}
