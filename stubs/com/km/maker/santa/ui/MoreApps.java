/*
 * Stand-in for the maker's More Apps screen, a house ad for its other apps; ads are not rebuilt
 * here. It shows one line naming the screen it stands for.
 */
package com.km.maker.santa.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MoreApps extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getClass().getSimpleName() + " (stand-in)");
		setContentView(text);
	}
}
