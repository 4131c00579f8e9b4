package com.doodlemobile.ssc.fitfat.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The dim overlay of a dialog: stretched over the whole stage, it consumes every touch so nothing
 * behind the dialog reacts.
 */
public class Black extends Image {

	public Black(TextureRegion region) {
		super(region);
		setSize(480, 800);
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
		});
	}
}
