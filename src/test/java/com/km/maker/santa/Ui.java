/*
 * Both helpers work with Robolectric's main looper, which does not run by itself in tests. click
 * acts at once, while waitFor idles the looper between short sleeps.
 */
package com.km.maker.santa;

import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * What the tests do as a user: click the view that shows a text, and wait for the app's threads.
 */
public class Ui {

	public static void click(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches any text that contains the string, ignoring case; the first
		// match is used, and get(0) throws when nothing matches.
		View view = found.get(0);
		// A tap lands on the nearest clickable view around the text, as on a device.
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/**
	 * Runs the main looper until done holds, for five seconds at most.
	 */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 10 ms each; on timeout it returns quietly, so callers assert the condition
		// again afterwards.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}
}
