/*
 * Fetches the signed-in user's friends from the Graph API on a worker thread, then posts back to
 * the main thread. There it fills the id list and the name adapter together, so a row's position
 * indexes both. A tap reads that friend's picture on another worker thread and decodes it. It then
 * hands the picture with the display size to PhotoPickScreen.setPhoto and starts SantaActivity.
 */
package com.km.facebookutil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.facebook.android.Facebook;
import com.km.maker.santa.R;
import com.km.maker.santa.ui.PhotoPickScreen;
import com.km.maker.santa.ui.SantaActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the signed-in user's Facebook friends by name. Picking one opens SantaActivity on that
 * friend's picture. The Graph calls run off the UI thread, and a failure is only logged.
 */
public class FriendList extends Activity implements AdapterView.OnItemClickListener {

	private static final String TAG = "KM";
	/**
	 * The app's id with Facebook.
	 */
	private static final String APP_ID = "0";

	public static Facebook mFacebook = new Facebook(APP_ID);
	/**
	 * Reading the friends and their pictures.
	 */
	public static String[] PERMISSIONS = new String[] { "user_friends", "friends_photos" };

	/**
	 * The friends' Graph ids, in the order of the list.
	 */
	private final List<String> ids = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendlist);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView friendsView = (ListView) findViewById(R.id.friendsview);
		friendsView.setAdapter(adapter);
		friendsView.setOnItemClickListener(this);
		// Created here on the main thread, so the block posted from the worker runs there, where
		// the adapter may be changed.
		handler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				try {
					final JSONArray friends = new JSONObject(mFacebook.request("me/friends")).getJSONArray("data");
					handler.post(new Runnable() {
						public void run() {
							// Each id and its name are added in the same step, which keeps ids in
							// step with the adapter rows that onItemClick indexes by position.
							for (int i = 0; i < friends.length(); i++) {
								JSONObject friend = friends.optJSONObject(i);
								ids.add(friend.optString("id"));
								adapter.add(friend.optString("name"));
							}
						}
					});
				} catch (Exception e) {
					Log.v(TAG, "Error while reading friends", e);
				}
			}
		}).start();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Read on the main thread before the worker starts; the row position matches ids because
		// both were filled together.
		final String friendId = ids.get(position);
		// The display size is read here on the main thread and captured for the worker, which
		// passes it to setPhoto.
		Display display = getWindowManager().getDefaultDisplay();
		final int w = display.getWidth();
		final int h = display.getHeight();
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(Facebook.getGraphUrl() + friendId + "/picture").openStream();
					Bitmap bm = BitmapFactory.decodeStream(in);
					in.close();
					PhotoPickScreen.setPhoto(bm, w, h);
					startActivity(new Intent(FriendList.this, SantaActivity.class));
				} catch (Exception e) {
					Log.v(TAG, "Error while loading picture", e);
				}
			}
		}).start();
	}
}
