/*
 * Stand-in for the Facebook SDK's session class, which can't be had here: sign-in and the Graph
 * API are Facebook's services and are not rebuilt. It holds only what the app calls. Sign-in is
 * asked of the Facebook app for a result; request does a plain HTTP GET of the Graph API base URL
 * (the setting facebook.graph.url) plus the path.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Facebook {

	/**
	 * The request code of the sign-in that the Facebook app answers.
	 */
	private static final int AUTHORIZE_REQUEST = 32665;

	private final String appId;
	private DialogListener listener;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/**
	 * The Graph API base URL, ending in "/".
	 */
	public static String getGraphUrl() {
		return System.getProperty("facebook.graph.url", "https://graph.facebook.com/");
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		this.listener = listener;
		Intent intent = new Intent("com.facebook.android.AUTHORIZE");
		intent.putExtra("client_id", appId);
		intent.putExtra("scope", permissions);
		// Unlike the SDK, this stub has no web-dialog fallback when the Facebook app is missing.
		activity.startActivityForResult(intent, AUTHORIZE_REQUEST);
	}

	/**
	 * Hands the Facebook app's answer to the listener that authorize was given.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != AUTHORIZE_REQUEST || listener == null) {
			return;
		}
		// Unlike the SDK, an OK result never goes to onFacebookError or onError and stores no
		// token, and every other result code counts as a cancel.
		if (resultCode == Activity.RESULT_OK) {
			Bundle values = data != null ? data.getExtras() : null;
			listener.onComplete(values != null ? values : new Bundle());
		} else {
			listener.onCancel();
		}
	}

	/**
	 * @return the text of the Graph API's answer for the path
	 */
	public String request(String graphPath) throws IOException {
		InputStream in = new URL(getGraphUrl() + graphPath).openStream();
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
