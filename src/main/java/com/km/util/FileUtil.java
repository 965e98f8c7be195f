/*
 * Builds a save's file name from the current time in milliseconds, as Santa_ followed by the
 * millis and .png.
 */
package com.km.util;

public class FileUtil {

	/**
	 * A new PNG name for each save, from the current time, so that a save keeps the ones before.
	 */
	public static String getCurrentImageName() {
		return "Santa_" + System.currentTimeMillis() + ".png";
	}
}
