/*
 * Holds a MediaPlayer that is created from a raw resource id when the object is constructed.
 */
package com.km.common;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * A sound loaded from a raw resource.
 */
public class AudioClip {

	private MediaPlayer mPlayer;

	public AudioClip(Context context, int resId) {
		mPlayer = MediaPlayer.create(context, resId);
	}
}
