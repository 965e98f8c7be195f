/*
 * Keeps one layer's bitmap, top-left position, size percent and rotation angle. It answers hit
 * tests against the box the layer was last drawn at. The drawing code reports that box through
 * dirtyWH, and the Style Settings bars write size and angle through onProgressChanged.
 */
package com.km.util;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.km.maker.santa.R;

/**
 * One layer over the photo (hat, eyebrows or beard): its image, place, size and angle. It listens
 * to the size and angle bars of the Style Settings dialog.
 */
public class AnimatedImage implements CharacterImage, SeekBar.OnSeekBarChangeListener {

	private Bitmap image;
	private int x;
	private int y;
	private int type;
	/**
	 * Size is a percent, where 100 is the image as it is; angle is in degrees and starts at 0.
	 */
	private int size = 100;
	private int angle = 0;

	/**
	 * The size last drawn. Until the first draw it is the image's own size.
	 */
	private int width;
	private int height;

	public AnimatedImage(Bitmap image, int x, int y, int type) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.type = type;
		width = image.getWidth();
		height = image.getHeight();
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public int getSize() {
		return size;
	}

	public int getRotateAngle() {
		return angle;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void updateXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Bitmap getImage() {
		return image;
	}

	public boolean isTouched(int x, int y) {
		// The box is half-open: a 10x20 image at (5,5) is hit from (5,5) through (14,24), but not
		// at x 15 or y 25.
		return x >= this.x && x < this.x + width && y >= this.y && y < this.y + height;
	}

	public void dirtyWH(int w, int h) {
		width = w;
		height = h;
	}

	public int getType() {
		return type;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// One listener serves both bars, told apart by id; the value is taken whether or not the
		// user moved the bar, so setProgress called from code applies too.
		if (seekBar.getId() == R.id.sizebar) {
			size = progress;
		} else if (seekBar.getId() == R.id.anglebar) {
			angle = progress;
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
