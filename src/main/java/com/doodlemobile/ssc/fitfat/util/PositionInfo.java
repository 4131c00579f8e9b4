package com.doodlemobile.ssc.fitfat.util;

/**
 * Fixed screen positions for the life and gold icons and their counts.
 */
public interface PositionInfo {
	
	final static float lifeX=338;
	final static float lifeNumberX=418;

	final static float lifeY=740;
	final static float lifeNumberY=755;
	
	final static float goldY=740;
	final static float goldNumberX=280;
	final static float goldNumberY=748;
	
}
