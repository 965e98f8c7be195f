/*
 * Starts SantaActivity on a white 320x470 photo and drives it as a user. The tests pick hat,
 * eyebrow and beard styles from list dialogs, drag and tap layers on the SantaView, and set size
 * and angle in Style Settings. They also use the Options popup to save, share or set a wallpaper.
 * Layers live in static fields of SantaView, so setup clears them first. Results are checked
 * through drawn pixels, saved files, started intents, toasts and the shadow wallpaper, and work
 * that ends on other threads is awaited with Ui.waitFor before asserting.
 */
package com.km.maker.santa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.km.maker.santa.R;
import com.km.maker.santa.Ui;
import com.km.util.AnimatedImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SantaActivityTest {

	private SantaActivity activity;
	private View root;
	private SantaView ghostView;
	private int w;
	private int h;

	/**
	 * Starts the editor as PhotoPickScreen does: a white photo at the display's size in bmp.
	 */
	@Before
	public void start() {
		// The layers are static fields, so a layer picked in an earlier test could otherwise still
		// be set when this one starts.
		SantaView.hair = null;
		SantaView.eyeBrows = null;
		SantaView.beard = null;
		// Every position below is derived from these two numbers, and the asserts after setup
		// check that the display really is this size.
		w = 320;
		h = 470;
		SantaActivity.bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		SantaActivity.bmp.eraseColor(Color.WHITE);
		activity = Robolectric.buildActivity(SantaActivity.class).setup().get();
		assertEquals(w, activity.getWindowManager().getDefaultDisplay().getWidth());
		assertEquals(h, activity.getWindowManager().getDefaultDisplay().getHeight());
		root = activity.findViewById(R.id.allScreen);
		// Layer positions are in this view's coordinates; its left and top offset them on the
		// screen.
		ghostView = (SantaView) activity.findViewById(R.id.ghostView);
	}

	/**
	 * Clicks the button, checks the list's length and the icon of its last row, then picks one.
	 */
	private void pick(String button, int count, Bitmap[] styles, int item) {
		Ui.click(root, button);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		ListView listView = list.getListView();
		assertEquals(count, listView.getAdapter().getCount());
		// Builds the last row and checks by identity that it shows the last style's bitmap, so the
		// list reaches the final style.
		View row = listView.getAdapter().getView(count - 1, null, listView);
		assertSame(styles[count - 1], ((BitmapDrawable) ((ImageView) ((ViewGroup) row).getChildAt(0)).getDrawable()).getBitmap());
		shadowOf(list).clickOnItem(item);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, and there is no meta state; the coordinates are
		// in ghostView's own space, like the layer positions.
		ghostView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private Bitmap drawScreen() {
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		return screen;
	}

	private PopupWindow showOptions() {
		Ui.click(root, "Options");
		// The popup is not in the activity's view tree, so it is found as the application shadow's
		// latest popup.
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	private void clickOption(String title) {
		PopupWindow popup = showOptions();
		Ui.click(popup.getContentView(), title);
		// The popup must close once an option is clicked.
		assertFalse(popup.isShowing());
	}

	@Test
	public void showsThePhotoBehindTheLayers() {
		assertSame(SantaActivity.bmp, ((BitmapDrawable) root.getBackground()).getBitmap());
		// A positive height shows that the SantaView was laid out over the photo.
		assertTrue(ghostView.getHeight() > 0);
		// The bottom-middle pixel, (160, 469), is white photo with no layer over it.
		assertEquals(Color.WHITE, drawScreen().getPixel(w / 2, h - 1));
	}

	@Test
	public void hatIsPlacedThenOnlyItsImageSwaps() {
		pick("Hat", 4, SantaView.hairstyles, 0);
		assertSame(SantaView.hairstyles[0], SantaView.hair.getImage());
		// The first pick places the layer at a third of the display: (106, 156) for 320x470.
		assertEquals(w / 3, SantaView.hair.getX());
		assertEquals(h / 3, SantaView.hair.getY());
		assertEquals("You can move hair or tap on it to adjust", ShadowToast.getTextOfLatestToast());

		// Moves the hat so the second pick can show that it keeps the position and only swaps the
		// image.
		SantaView.hair.updateXY(10, 20);
		pick("Hat", 4, SantaView.hairstyles, 2);
		assertSame(SantaView.hairstyles[2], SantaView.hair.getImage());
		assertEquals(10, SantaView.hair.getX());
		assertEquals(20, SantaView.hair.getY());
	}

	@Test
	public void eyebrowsArePlaced() {
		pick("Eye Brows", 4, SantaView.eyestyles, 3);
		assertSame(SantaView.eyestyles[3], SantaView.eyeBrows.getImage());
		assertEquals(w / 3, SantaView.eyeBrows.getX());
		assertEquals(h / 3, SantaView.eyeBrows.getY());
	}

	@Test
	public void beardIsPlacedLower() {
		pick("Beard", 8, SantaView.beardstyles, 7);
		assertSame(SantaView.beardstyles[7], SantaView.beard.getImage());
		assertEquals(w / 3, SantaView.beard.getX());
		// h / 3 * 2 divides first: 470 / 3 is 156, and times 2 gives 312, not 313.
		assertEquals(h / 3 * 2, SantaView.beard.getY());
	}

	@Test
	public void dragMovesTheLayerByTheDifference() {
		pick("Hat", 4, SantaView.hairstyles, 0);
		int x = w / 3;
		int y = h / 3;
		// Down at an offset inside the hat, then two steps of (10, 20): the layer moves by the
		// summed differences, (20, 40), not to the finger.
		touch(MotionEvent.ACTION_DOWN, x + 5, y + 5);
		touch(MotionEvent.ACTION_MOVE, x + 15, y + 25);
		touch(MotionEvent.ACTION_UP, x + 25, y + 45);
		assertEquals(x + 20, SantaView.hair.getX());
		assertEquals(y + 40, SantaView.hair.getY());
	}

	/**
	 * A 60x45 hat turned 90 degrees is 45x60, and at 150 percent 67x90: the drawn layer and its
	 * hit box.
	 */
	@Test
	public void tapOpensStyleSettingsThatTurnThenSizeTheLayer() {
		pick("Hat", 4, SantaView.hairstyles, 0);
		int x = w / 3;
		int y = h / 3;
		touch(MotionEvent.ACTION_DOWN, x + 5, y + 5);
		// A down and an up at the same point with no move counts as a tap and opens the Style
		// Settings dialog.
		touch(MotionEvent.ACTION_UP, x + 5, y + 5);
		Dialog settings = ShadowDialog.getLatestDialog();
		assertTrue(settings.isShowing());
		SeekBar sizeBar = (SeekBar) settings.findViewById(R.id.sizebar);
		SeekBar angleBar = (SeekBar) settings.findViewById(R.id.anglebar);
		// Size runs 0 to 200 starting at 100, and angle runs 0 to 360 starting at 0, matching the
		// layer's defaults.
		assertEquals(200, sizeBar.getMax());
		assertEquals(100, sizeBar.getProgress());
		assertEquals(360, angleBar.getMax());
		assertEquals(0, angleBar.getProgress());
		// Setting progress from code reaches AnimatedImage's listener, as the two checks below
		// show.
		sizeBar.setProgress(150);
		angleBar.setProgress(90);
		assertEquals(150, SantaView.hair.getSize());
		assertEquals(90, SantaView.hair.getRotateAngle());
		settings.findViewById(R.id.closeBarBtn).performClick();
		assertFalse(settings.isShowing());

		Bitmap screen = drawScreen();
		int hat = SantaView.hairstyles[0].getPixel(0, 0);
		int left = ghostView.getLeft() + x;
		int top = ghostView.getTop() + y;
		// (30, 80) lies inside the turned 67x90 box but below an unturned 90x67 one, and (70, 30)
		// is the reverse, so the two pixels together show the turn.
		assertEquals(hat, screen.getPixel(left + 30, top + 80));
		assertEquals(Color.WHITE, screen.getPixel(left + 70, top + 30));
		// The hit box follows the drawn size: 66 and 89 are the last column and row inside, while
		// 67 and 90 are the first outside.
		assertTrue(SantaView.hair.isTouched(x + 66, y + 89));
		assertFalse(SantaView.hair.isTouched(x + 67, y));
		assertFalse(SantaView.hair.isTouched(x, y + 90));
	}

	@Test
	public void sizeZeroStillDrawsAndSaves() throws Exception {
		pick("Hat", 4, SantaView.hairstyles, 0);
		touch(MotionEvent.ACTION_DOWN, w / 3 + 5, h / 3 + 5);
		touch(MotionEvent.ACTION_UP, w / 3 + 5, h / 3 + 5);
		((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sizebar)).setProgress(0);
		// At size 0 the screen still draws with the bottom pixel white, and saving must still
		// report success.
		assertEquals(Color.WHITE, drawScreen().getPixel(w / 2, h - 1));
		clickOption("Save Photo");
		Ui.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Photo saved"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Photo saved"));
	}

	private static int timers() {
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// java.util.Timer names its threads Timer-0, Timer-1 and so on.
			if (thread.getName().startsWith("Timer-")) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void layoutPassesLeaveNoExtraTimers() throws Exception {
		// Counted before the layout passes, so any timer threads left by those passes would raise
		// the count.
		int before = timers();
		for (int i = 0; i < 3; i++) {
			ghostView.requestLayout();
			ShadowLooper.idleMainLooper();
		}
		// Waits for the count to fall back to the starting number or below, which gives threads of
		// replaced timers time to end.
		Ui.waitFor(() -> timers() <= before);
		assertTrue(timers() <= before);
	}

	@Test
	public void hitBoxIsTheImageUntilDrawnThenTheDrawnSize() {
		AnimatedImage layer = new AnimatedImage(Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888), 5, 5, 1);
		// Before any draw, the box is the bitmap's own 10x20 at (5,5), covering (5,5) through
		// (14,24).
		assertTrue(layer.isTouched(5, 5));
		assertTrue(layer.isTouched(14, 24));
		assertFalse(layer.isTouched(4, 5));
		assertFalse(layer.isTouched(15, 5));
		assertFalse(layer.isTouched(5, 25));
		// After dirtyWH(30, 40) the box runs through (34, 44), and x 35 is outside.
		layer.dirtyWH(30, 40);
		assertTrue(layer.isTouched(34, 44));
		assertFalse(layer.isTouched(35, 44));
	}

	@Test
	public void optionsListTheThreeActions() {
		PopupWindow popup = showOptions();
		for (String title : new String[] { "Save Photo", "Share Photo", "Set as Wallpaper" }) {
			ArrayList<View> found = new ArrayList<View>();
			popup.getContentView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
			// Exactly one view per title, so each action appears once.
			assertEquals(1, found.size());
		}
	}

	/**
	 * Only the hat is picked: the eyebrows and beard are left out, and the hat shows where it lies.
	 */
	@Test
	public void saveWritesThePhotoWithItsLayers() throws Exception {
		pick("Hat", 4, SantaView.hairstyles, 0);
		clickOption("Save Photo");
		// The folder the app writes into, built from external storage and the image_path string.
		File folder = new File(Environment.getExternalStorageDirectory() + activity.getString(R.string.image_path));
		Ui.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Photo saved"));
		assertEquals("Photo saved as " + folder.getPath() + " (Visible in camera folders)", ShadowToast.getTextOfLatestToast());
		File[] saved = folder.listFiles();
		// One save yields exactly one PNG in the folder.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png"));
		assertExport(BitmapFactory.decodeFile(saved[0].getPath()), SantaView.hairstyles[0], SantaView.hair);
	}

	private void assertExport(Bitmap export, Bitmap style, AnimatedImage layer) {
		assertEquals(w, export.getWidth());
		// Layer coordinates are inside ghostView, so its left and top are added to find the layer
		// in the full-screen image; 10 pixels into the layer must show the colour of the style's
		// top-left pixel.
		assertEquals(style.getPixel(0, 0), export.getPixel(ghostView.getLeft() + layer.getX() + 10, ghostView.getTop() + layer.getY() + 10));
		// The bottom-left corner stays white, since no layer reaches there.
		assertEquals(Color.WHITE, export.getPixel(0, h - 1));
	}

	@Test
	public void shareSavesThenOffersThePng() throws Exception {
		clickOption("Share Photo");
		// The chooser is started only after saving ends on its worker thread.
		Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertSharedPng(shadowOf(activity).getNextStartedActivity());
	}

	private void assertSharedPng(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent under EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/png", share.getType());
		Uri png = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared URI must point to a file that decodes as an image.
		assertNotNull(BitmapFactory.decodeFile(png.getPath()));
	}

	@Test
	public void wallpaperIsTheComposite() throws Exception {
		pick("Beard", 8, SantaView.beardstyles, 4);
		clickOption("Set as Wallpaper");
		Ui.waitFor(() -> "Photo set as Wall Paper.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Photo set as Wall Paper.", ShadowToast.getTextOfLatestToast());
		// Reads back the system wallpaper that was set, from the wallpaper manager's shadow.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertExport(wallpaper, SantaView.beardstyles[4], SantaView.beard);
	}

	/**
	 * A file where the photo folder should be: neither save nor share can write.
	 */
	@Test
	public void saveAndShareReportAFileThatCannotBeWritten() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory() + activity.getString(R.string.image_path));
		// Creates the parent and then a plain file with the folder's name, so the folder cannot be
		// made and nothing can be written in it.
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		for (String option : new String[] { "Save Photo", "Share Photo" }) {
			// Cleared for each option, so the wait sees this option's toast and not the previous
			// one.
			ShadowToast.reset();
			clickOption(option);
			Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Error Saving Photo.", ShadowToast.getTextOfLatestToast());
			// The latest dialog must be closed again after the error.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void shareButtonSavesAndSharesAtOnce() {
		// Nothing has been started yet, so the chooser found below must come from this click.
		assertNull(shadowOf(activity).getNextStartedActivity());
		Ui.click(root, "Share");
		// There is no wait here: the Share button has already saved and shared by the time the
		// click returns.
		assertSharedPng(shadowOf(activity).getNextStartedActivity());
	}
}
