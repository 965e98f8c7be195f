/*
 * Lets the user choose a source picture from the gallery, the camera or a Facebook login, then
 * hands it to SantaActivity. Gallery and camera results come back through onActivityResult, which
 * decodes the bitmap, fits it to the display with setPhoto into the static SantaActivity.bmp, and
 * only then starts SantaActivity. newPhoto and the camera branch of onActivityResult share the
 * temporary file path built by getFile. A Facebook login success opens FriendList instead.
 */
package com.km.maker.santa.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.km.facebookutil.FriendList;
import com.km.maker.santa.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PhotoPickScreen extends Activity {

	private static final String TAG = "KM";
	/**
	 * Request code for camera capture; gallery picks use the literal 1, and onActivityResult tells
	 * the two apart by these values.
	 */
	private static final int CAMERA_PIC_REQUEST = 1337;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.imagepicker);
	}

	public void selectFacebook(View v) {
		Log.v(TAG, "Select Facebook");

		// Uses the static Facebook instance held by FriendList; only a successful login reaches
		// FriendList, through LoginDialogListener.onComplete.
		FriendList.mFacebook.authorize(this, FriendList.PERMISSIONS,
				new LoginDialogListener());
	}

	public void moreApps(View v) {
		Log.v(TAG, "Select More Apps");
		startActivity(new Intent(this, MoreApps.class));
	}

	public void selectPhoto(View v) {
		Log.v(TAG, "Select Photo");
		Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(galleryIntent, 1);
	}

	public void newPhoto(View v) {
		Log.v(TAG, "New Photo");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its full image to the file from getFile, and onActivityResult reads
		// that same path back afterwards.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(getFile(PhotoPickScreen.this)));
		startActivityForResult(intent, CAMERA_PIC_REQUEST);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens AppsScreen and finishes this screen instead of the default behaviour;
			// returning true consumes the key.
			startActivity(new Intent(this, AppsScreen.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bm;
		if (resultCode == RESULT_OK
				&& (requestCode == 1 || requestCode == CAMERA_PIC_REQUEST)) {
			try {
				// A gallery result carries the picked image's Uri in data, while a camera result
				// is read from the temp file its output was sent to.
				if (requestCode == 1) {
					bm = MediaStore.Images.Media.getBitmap(getContentResolver(),
							data.getData());
				}
				else
				{
					bm = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(getFile(PhotoPickScreen.this)));
				}
			
				Log.v(TAG, "Width =:" + bm.getWidth() + ", Height:"
						+ bm.getHeight());
				Display display = getWindowManager().getDefaultDisplay();

				int w = display.getWidth();
				int h = display.getHeight();

				// setPhoto must run before SantaActivity starts, since that screen reads the
				// static bitmap it stores.
				setPhoto(bm, w, h);
				bm = null;

				Intent modi = new Intent(this, SantaActivity.class);
				startActivity(modi);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if (resultCode == RESULT_OK && requestCode == 32665) {
			// Results with request code 32665 are passed on to the shared Facebook instance to
			// complete its authorization.
			Log.v(TAG, "No Val :" + FriendList.mFacebook);
			if (FriendList.mFacebook != null)
				FriendList.mFacebook.authorizeCallback(requestCode, resultCode, data);
			
		}
	}

	/**
	 * Scales a picked photo to the display and sets it as SantaActivity.bmp. FriendList
	 * scales a friend's picture the same way.
	 */
	public static void setPhoto(Bitmap bm, int w, int h) {
		Bitmap newBitmap = null;
		// A landscape photo is scaled to h by w, then turned 90 degrees: a 1600x1200 photo on a
		// 480x800 display becomes 800x480 and ends up 480x800. Portrait photos are stretched
		// straight to w by h.
		if (bm.getHeight() < bm.getWidth()) {
			newBitmap = Bitmap.createScaledBitmap(bm, h, w, true);
			// The source is no longer needed once the scaled copy exists, so it is
			// recycled to free its pixel memory early, unless it already had that size and
			// is the copy itself.
			if (newBitmap != bm)
				bm.recycle();
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			// rotating bitmap
			SantaActivity.bmp = Bitmap.createBitmap(newBitmap, 0, 0, h,
					w, matrix, true);
			newBitmap.recycle();
			newBitmap = null;
		} else {
			SantaActivity.bmp = Bitmap.createScaledBitmap(bm, w, h,
					true);
			if (SantaActivity.bmp != bm)
				bm.recycle();
		}
	}

	private File getFile(Context context) {
		// Creates the folder if absent; each capture reuses image.tmp, overwriting the previous
		// one.
		File folder = new File(Environment.getExternalStorageDirectory(),
				"photoeffects");

		if (!folder.exists()) {
			folder.mkdir();
		}

		final File image_file = new File(folder, "image.tmp");
		return image_file;
	}

	/**
	 * Only onComplete acts; errors and cancellation are logged and leave the user on this screen.
	 */
	private final class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			Log.d(TAG, "LoginDialogListener.onComplete() :" + values);
			Intent modi = new Intent(PhotoPickScreen.this, FriendList.class);
			startActivity(modi);
		}

		public void onFacebookError(FacebookError e) {
			Log.d(TAG, "LoginDialogListener.onFacebookError():" + e);
		}

		public void onError(DialogError e) {
			Log.d(TAG, "LoginDialogListener.onError():" + e);
		}

		public void onCancel() {
			Log.d(TAG, "LoginDialogListener.onCancel()");
		}
	}
}
