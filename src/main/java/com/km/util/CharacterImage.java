package com.km.util;

import android.graphics.Bitmap;

/**
 * This is for enabling drag and drop, rotating and resizing for the images
 * 
 *
 */
public interface CharacterImage 
{
	/**
	 * Percent of the image; 100 means unscaled.
	 */
	public int getSize();
	
	/**
	 * Rotation in degrees; 0 skips rotating.
	 */
	public int getRotateAngle();
	
	public int getX();
	public int getY();
	
	public void updateXY(int x, int y);

	public Bitmap getImage();
	
	/**
	 * @return true when you touch on the Character else false.
	 */
	public boolean isTouched(int x, int y);
	/**
	 * Stores the drawn image width and height, needed when the image is scaled.
	 */
	public void dirtyWH(int w, int h);
	
	public int getType();
}
