/*
 * Drives PhotoPickScreen's buttons and feeds back what other apps would return, through
 * Robolectric's result delivery: a gallery content URI, a camera output file, a Facebook sign-in
 * token or a cancel. After a pick, the tests check which activity was started and the bitmap left
 * in SantaActivity.bmp. That bitmap must match the display size and keep the photo's halves where
 * expected. A shadow of MediaStore.Images.Media and a small content provider stand in for the
 * platform media parts that the picks go through.
 */
package com.km.maker.santa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.km.facebookutil.FriendList;
import com.km.maker.santa.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoPickScreenTest.ShadowImagesMedia.class)
public class PhotoPickScreenTest {

	/**
	 * Robolectric's ImageDecoder reads no pixels through a file descriptor, which getBitmap uses
	 * since Android 10, so getBitmap reads the image as it does at the app's target SDK.
	 */
	@Implements(MediaStore.Images.Media.class)
	public static class ShadowImagesMedia {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
			// Decodes straight from the resolver's stream, which in the gallery tests is the PNG
			// registered for the picked URI.
			try (InputStream input = cr.openInputStream(url)) {
				return BitmapFactory.decodeStream(input);
			}
		}
	}

	/**
	 * The media store's part: Android 15 asks it to scan the file: URI that an app of an old
	 * target SDK hands the camera (the path comes as arg), and hands the camera what it answers.
	 * It answers with the same file: URI.
	 */
	public static class MediaProvider extends ContentProvider {
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			// The answer is built from arg alone; method and extras are ignored, so every call
			// gets the same kind of answer.
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		public boolean onCreate() {
			return true;
		}

		/**
		 * Stubs for ContentProvider's abstract methods; they return no data.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private PhotoPickScreen activity;
	private ShadowActivity shadow;
	private View root;

	@Before
	public void start() {
		// setup takes the screen through create, start, resume and visible, so its buttons can be
		// clicked.
		activity = Robolectric.buildActivity(PhotoPickScreen.class).setup().get();
		shadow = shadowOf(activity);
		// The decor view holds the whole window, so Ui.click can find any button text on the
		// screen.
		root = activity.getWindow().getDecorView();
	}

	/**
	 * A photo whose left half is red and right half blue.
	 */
	private static Bitmap photo(int width, int height) {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// Integer halving: a 100-wide photo is red for x 0 to 49 and blue from 50 on, and an odd
		// width puts the extra column in blue.
		for (int x = 0; x < width / 2; x++) {
			for (int y = 0; y < height; y++) {
				photo.setPixel(x, y, Color.RED);
			}
		}
		return photo;
	}

	private static byte[] png(Bitmap photo) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless at any quality, so the decoded pixels equal the ones that were set.
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * The gallery hands back the picked image's content URI.
	 */
	private Bitmap pickFromGallery(Bitmap photo) {
		Ui.click(root, "Gallery");
		// The Gallery click must have started a pick of external images, which is answered below.
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The resolver serves these PNG bytes for the picked URI, and the shadowed getBitmap reads
		// them from there.
		shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(photo)));
		// Delivers the result as the gallery would, with the picked URI as the data.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(SantaActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		int w = activity.getWindowManager().getDefaultDisplay().getWidth();
		int h = activity.getWindowManager().getDefaultDisplay().getHeight();
		// Whatever the photo's shape, the editor's bitmap must be exactly the display size.
		assertEquals(w, SantaActivity.bmp.getWidth());
		assertEquals(h, SantaActivity.bmp.getHeight());
		return SantaActivity.bmp;
	}

	@Test
	public void galleryPortraitPhotoIsScaledToTheDisplay() {
		Bitmap bmp = pickFromGallery(photo(100, 200));
		// A 100x200 portrait keeps its orientation, so red stays at the left edge and blue at the
		// right.
		assertEquals(Color.RED, bmp.getPixel(0, 0));
		assertEquals(Color.BLUE, bmp.getPixel(bmp.getWidth() - 1, 0));
	}

	/**
	 * Turned 90 degrees clockwise, the left half of a wide photo ends up on top.
	 */
	@Test
	public void galleryLandscapePhotoIsTurned() {
		Bitmap bmp = pickFromGallery(photo(200, 100));
		// For 200x100, the red columns 0 to 99 become the top half after the turn, so both top
		// corners are red and the bottom row is blue.
		assertEquals(Color.RED, bmp.getPixel(0, 0));
		assertEquals(Color.RED, bmp.getPixel(bmp.getWidth() - 1, 0));
		assertEquals(Color.BLUE, bmp.getPixel(0, bmp.getHeight() - 1));
	}

	/**
	 * A photo already at the display's size, upright or wide, such as a screenshot.
	 */
	@Test
	public void galleryPhotoAtDisplaySizeIsKept() {
		int w = activity.getWindowManager().getDefaultDisplay().getWidth();
		int h = activity.getWindowManager().getDefaultDisplay().getHeight();
		// Two picks in one test, first upright at w x h and then wide at h x w; each must come
		// back as a bitmap that is not recycled.
		assertFalse(pickFromGallery(photo(w, h)).isRecycled());
		assertFalse(pickFromGallery(photo(h, w)).isRecycled());
	}

	@Test
	public void cameraPhotoIsReadFromItsOutputFile() throws Exception {
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		Ui.click(root, "Camera");
		Intent capture = shadow.getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The screen must name this fixed temporary file as the camera's output; the test writes
		// the photo there itself, as the camera would.
		assertTrue(output.getPath().endsWith("/photoeffects/image.tmp"));
		Bitmap green = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			out.write(png(green));
		}
		// The camera result carries no data intent, so the photo can only come from the output
		// file.
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(SantaActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// Green at (10,10) shows that the 60x80 PNG written above is what reached the editor.
		assertEquals(Color.GREEN, SantaActivity.bmp.getPixel(10, 10));
	}

	@Test
	public void cancelledPickStartsNothing() {
		Ui.click(root, "Gallery");
		Intent pick = shadow.getNextStartedActivity();
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		// A cancelled pick must leave the screen where it is and start nothing else.
		assertNull(shadow.getNextStartedActivity());
	}

	/**
	 * The Facebook app answers the sign-in at request code 32665, and the friend list opens.
	 */
	@Test
	public void facebookSignInOpensTheFriendList() {
		Ui.click(root, "Facebook");
		assertEquals(32665, shadow.getNextStartedActivityForResult().requestCode);
		// Answers the sign-in as successful, with an access_token extra; the friend list must be
		// started in return.
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("access_token", "t"));
		assertEquals(FriendList.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelledFacebookSignInOpensNothing() {
		Ui.click(root, "Facebook");
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		// A cancelled sign-in must not open the friend list.
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void moreAppsOpensMoreApps() {
		Ui.click(root, "More Apps");
		assertEquals(MoreApps.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOpensTheAppsScreenAndCloses() {
		// Only the down event is sent, and it alone must start AppsScreen and finish the screen.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(AppsScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
