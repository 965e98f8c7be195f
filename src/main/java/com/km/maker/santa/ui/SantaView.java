/*
 * Overlays up to three movable layer bitmaps on a LinearLayout and lets touches move or restyle
 * them. Each constructor decodes every style bitmap into the static arrays; nothing here assigns
 * the static layers, so each one stays unpainted until it is set. Each draw rotates, scales and
 * paints every non-null layer at its position. Touch handling keeps downX, downY and currentSel
 * from a press to the next non-move event, and then either moves the chosen layer or opens its
 * settings dialog.
 */
package com.km.maker.santa.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.km.common.AudioClip;
import com.km.maker.santa.R;
import com.km.util.AnimatedImage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Draws up to three movable layers (eyeBrows, beard, hair) over the layout's children. A drag moves a
 * layer, and a tap opens a size and angle dialog for it. The layers and style bitmaps are static,
 * so every instance shares them.
 */
public class SantaView extends LinearLayout {

	private Context mContex;

	private static final String TAG = "KM";

	public static AnimatedImage hair = null;
	public static AnimatedImage eyeBrows = null;
	public static AnimatedImage beard = null;

	/**
	 * This takes whatever hair holds when the view is built, often null. It has no effect until a
	 * press sets downX, because the tap and drag branch also needs downX to differ from -1.
	 */
	AnimatedImage currentSel = hair;

	/**
	 * -1 on both means no press is in progress. They are set only by an ACTION_DOWN on a layer and
	 * reset once that press ends.
	 */
	int downX = -1;
	int downY = -1;

	Paint p = new Paint();

	/**
	 * Static, so startUpdateTimer in any instance cancels the timer that another instance started.
	 */
	protected static Timer updateTimer;

	/**
	 * Every constructor call replaces these arrays for all instances. Indices run 0-4 for hats,
	 * 0-3 for eyebrows and 0-7 for beards.
	 */
	public static Bitmap hairstyles[], eyestyles[], beardstyles[];


	public SantaView(Context context) {
		super(context);
		// This must come before createContent, because getImage reads mContex to reach the
		// resources.
		mContex = context;
		
		setWillNotDraw(false);
		createContent(context);
	}

	public SantaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContex = context;
		setWillNotDraw(false);
		createContent(context);
	}

	/**
	 * Decodes 17 drawables on each construction. A missing resource would make getImage throw.
	 */
	private void createContent(Context context) {

		hairstyles = new Bitmap[5];
		hairstyles[0] = getImage(R.drawable.hat0);
		hairstyles[1] = getImage(R.drawable.hat1);
		hairstyles[2] = getImage(R.drawable.hat2);
		hairstyles[3] = getImage(R.drawable.hat3);
		hairstyles[4] = getImage(R.drawable.hat4);

		eyestyles = new Bitmap[4];
		eyestyles[0] = getImage(R.drawable.eyebrow1);
		eyestyles[1] = getImage(R.drawable.eyebrow2);
		eyestyles[2] = getImage(R.drawable.eyebrow3);
		eyestyles[3] = getImage(R.drawable.eyebrow4);

		beardstyles = new Bitmap[8];
		beardstyles[0] = getImage(R.drawable.beard0);
		beardstyles[1] = getImage(R.drawable.beard1);
		beardstyles[2] = getImage(R.drawable.beard2);
		beardstyles[3] = getImage(R.drawable.beard3);
		beardstyles[4] = getImage(R.drawable.beard4);
		beardstyles[5] = getImage(R.drawable.beard5);
		beardstyles[6] = getImage(R.drawable.beard6);
		beardstyles[7] = getImage(R.drawable.beard7);
		
		
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Runs on every layout pass, so the timer restarts each time the view is laid out.
		startUpdateTimer();

	}

	public Context getContex() {
		return mContex;
	}

	protected Bitmap getImage(int id) {
		Bitmap bitmap = BitmapFactory.decodeResource(mContex.getResources(),
				id);

		return bitmap;
	}
	
	protected AudioClip getAudioClip(int id){
		AudioClip clip = new AudioClip(mContex, id);
		
		return clip;
		
		
	}


	@Override
	protected void dispatchDraw(Canvas canvas) {

		// Drawing after the children puts every layer above them. Eyebrows are painted first and
		// hair last, so hair covers the others where they overlap.
		super.dispatchDraw(canvas);

		
		if(eyeBrows!=null && eyeBrows.getImage()!=null){
			Bitmap imgToDraw = eyeBrows.getImage();
			// Rotation comes before scaling, so the size percent applies to the rotated bounding
			// box. A 40x20 bitmap at angle 90 becomes 20x40 first. New bitmaps are created on
			// every frame while the angle or size differs from the default.
			if(eyeBrows.getRotateAngle()!=0){
				Matrix matrix = new Matrix();
				matrix.postRotate(eyeBrows.getRotateAngle());
				imgToDraw = Bitmap.createBitmap(eyeBrows.getImage(),0, 0, eyeBrows.getImage().getWidth(),
						eyeBrows.getImage().getHeight(), matrix, true);
			}
			
			if(eyeBrows.getSize()!=100){
				// The size is a percent. For example, size 150 turns a 40x20 bitmap into 60x30.
				// A side that would round to 0 is kept at 1 pixel.
				int scaledHeight = Math.max(1, imgToDraw.getHeight() * eyeBrows.getSize()/100);
				int scaledWidth = Math.max(1, imgToDraw.getWidth() * eyeBrows.getSize()/100);
				imgToDraw = Bitmap.createScaledBitmap(imgToDraw, scaledWidth, scaledHeight, true);

			}
			
			// Reports the drawn size, which after rotation or scaling differs from the source
			// bitmap's size.
			eyeBrows.dirtyWH(imgToDraw.getWidth(), imgToDraw.getHeight());
			canvas.drawBitmap(imgToDraw, eyeBrows.getX(), eyeBrows.getY(), this.p);
		
		}
		
		if(beard!=null && beard.getImage()!=null){
			Bitmap imgToDraw = beard.getImage();
			if(beard.getRotateAngle()!=0){
				Matrix matrix = new Matrix();
				matrix.postRotate(beard.getRotateAngle());
				imgToDraw = Bitmap.createBitmap(beard.getImage(),0, 0, beard.getImage().getWidth(),
						beard.getImage().getHeight(), matrix, true);
			}
			
			if(beard.getSize()!=100){
				int scaledHeight = Math.max(1, imgToDraw.getHeight() * beard.getSize()/100);
				int scaledWidth = Math.max(1, imgToDraw.getWidth() * beard.getSize()/100);
				imgToDraw = Bitmap.createScaledBitmap(imgToDraw, scaledWidth, scaledHeight, true);

			}
			
			beard.dirtyWH(imgToDraw.getWidth(), imgToDraw.getHeight());
			canvas.drawBitmap(imgToDraw, beard.getX(), beard.getY(), this.p);

		}
		
		if(hair!=null && hair.getImage()!=null){
			Bitmap imgToDraw = hair.getImage();
			if(hair.getRotateAngle()!=0){
				Matrix matrix = new Matrix();
				matrix.postRotate(hair.getRotateAngle());
				imgToDraw = Bitmap.createBitmap(hair.getImage(),0, 0, hair.getImage().getWidth(),
						hair.getImage().getHeight(), matrix, true);
			}
			
			if(hair.getSize()!=100){
				int scaledHeight = Math.max(1, imgToDraw.getHeight() * hair.getSize()/100);
				int scaledWidth = Math.max(1, imgToDraw.getWidth() * hair.getSize()/100);
				imgToDraw = Bitmap.createScaledBitmap(imgToDraw, scaledWidth, scaledHeight, true);

			}
			hair.dirtyWH(imgToDraw.getWidth(), imgToDraw.getHeight());
			canvas.drawBitmap(imgToDraw, hair.getX(), hair.getY(), this.p);
		
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		Log.v(TAG, "Action " + event.getAction());

		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_MOVE) {

			int x = (int) event.getX();
			int y = (int) event.getY();

			Log.v(TAG, "X= " + x + ", Y=" + y + ", Down X=" + downX
					+ ", DownY= " + downY);
			// This is entered on an ACTION_UP, or on a second ACTION_DOWN, while a selection is
			// pending.
			if (event.getAction() != MotionEvent.ACTION_MOVE
					&& (downX != -1 && downY != -1 && currentSel != null)) {

				// Exact pixel equality. A shift of even one pixel counts as a drag.
				if (x == downX && y == downY) {
					// Tap without movement: open the style settings dialog

					final Dialog d = new Dialog(mContex);
					d.setTitle("Style Settings");
					d
							.setContentView(R.layout.seekbardlg);
					d.setCancelable(true);

					SeekBar sizeBar = (SeekBar) d.findViewById(R.id.sizebar);
					// Size runs 0-200 percent and angle 0-360 degrees. Both bars report to the
					// same listener, the selected layer.
					sizeBar.setMax(200);
					sizeBar.setProgress(currentSel.getSize());
					sizeBar
							.setOnSeekBarChangeListener(currentSel);

					SeekBar angleBar = (SeekBar) d.findViewById(R.id.anglebar);
					angleBar.setMax(360);
					angleBar.setProgress(currentSel.getRotateAngle());
					angleBar
							.setOnSeekBarChangeListener(currentSel);

					Button closeButton = (Button) d
							.findViewById(R.id.closeBarBtn);
					closeButton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// Redraws only when the button closes the dialog. A back-press cancel
							// skips this invalidate.
							postInvalidate();
							d.dismiss();
						}
					});

					d.show();

				} else {
					// Example: a press at (100,50) and a release at (130,40) move a layer at
					// (10,10) to (40,0).
					currentSel.updateXY(currentSel.getX() + (x - downX),
							currentSel.getY() + (y - downY));
					postInvalidate();
				}

				// Clearing these means the next gesture must begin with a new press on a layer.
				downX = -1;
				downY = -1;
				currentSel = null;
			} else {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Hit testing prefers eyebrows, then beard, then hair, which is the reverse of
					// their paint order.
					if (eyeBrows != null && eyeBrows.isTouched(x, y)) {
						downX = x;
						downY = y;
						currentSel = eyeBrows;
					}
					else if (beard != null && beard.isTouched(x, y)) {
						downX = x;
						downY = y;
						currentSel = beard;
					}
					else if (hair != null && hair.isTouched(x, y)) {
						downX = x;
						downY = y;
						currentSel = hair;
					}
					else {
						postInvalidate();
					}
				}
			}
		}
		// Consuming every event, including presses that miss all layers, keeps the later move and
		// up events coming to this view.
		return true;
	}

	private class UpdateTask extends TimerTask {
		@Override
		public void run() {
		}
	}

	protected void startUpdateTimer() {
		// Each layout pass starts a new timer, so the last one is stopped first.
		if (updateTimer != null)
			updateTimer.cancel();
		updateTimer = new Timer();
		// Fires at once and then every 150 ms.
		updateTimer.schedule(new UpdateTask(), 0, 150);
	}

	/**
	 * Example: a 200x100 bitmap with a 100x100 box gives xScale 0.5 and yScale 1.0. The smaller,
	 * 0.5, yields 100x50.
	 */
	static Bitmap scaleImage(Bitmap bitmap, int boundBoxInPx, int boundBoxInPx_h) {
		final int srcWidth = bitmap.getWidth();
		final int srcHeight = bitmap.getHeight();
		Paint sStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// Fit the bitmap inside the bounding box, keeping its aspect ratio
		final float xScale = ((float) boundBoxInPx) / srcWidth;
		final float yScale = ((float) boundBoxInPx_h) / srcHeight;

		final float scale = (xScale <= yScale) ? xScale : yScale;

		final int scaledWidth = (int) (scale * srcWidth);
		final int scaledHeight = (int) (scale * srcHeight);

		Bitmap decored = Bitmap.createScaledBitmap(bitmap, scaledWidth,
				scaledHeight, true);

		Canvas canvas = new Canvas(decored);

		
		sStrokePaint.setAntiAlias(false);
		sStrokePaint.setStyle(Paint.Style.STROKE);
	
		// The default stroke width draws a hairline border. Subtracting 1 keeps the right and
		// bottom edges inside the bitmap.
		canvas.drawRect(0, 0, scaledWidth-1, scaledHeight-1, sStrokePaint);
		sStrokePaint.setAntiAlias(true);
		return decored;
	}

}
