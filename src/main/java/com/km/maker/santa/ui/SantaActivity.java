/*
 * Lets the user lay beard, eyebrow and Santa hat images over a background photo, then save, share
 * or set the result as wallpaper. The static bmp is the base layer; the overlays live in static
 * fields on SantaView, which the pick dialogs create or update before invalidating ghostView. The
 * popup built in onCreate sends each choice to onSave, onShare or onWallPaper. Those run the
 * compositing on a worker thread through paintArt and post their toasts back through the handler.
 * onCreate must run first, since it creates the handler and the popup that the other methods use.
 */
package com.km.maker.santa.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.km.maker.santa.R;
import com.km.util.AnimatedImage;
import com.km.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SantaActivity extends Activity{
	
	private static final String TAG = "KM";
	/**
	 * Popup menu that is built once in onCreate and shown by onOptions.
	 */
	private QuickAction quickAction = null;
	/**
	 * These ids only need to differ from each other, because the click listener matches items on
	 * them.
	 */
	private static final int ID_SAVE 		= 1;
	private static final int ID_SHARE 		= 2;
	private static final int ID_WALLPAPER 	= 3;

	
	/**
	 * Invalidated after each pick. Its left and top offsets are added in paintArt so that exported
	 * positions follow on-screen ones.
	 */
	private SantaView ghostView;
	/**
	 * Created in onCreate on the UI thread, so Runnables that worker threads post to it run on the
	 * UI thread.
	 */
	private Handler handler = null;

	/**
	 * Each starts at -1. Of these, only addHair assigns one, storing the chosen hat index in
	 * currentHair.
	 */
	public static int 	currentHair = -1;
	public static int 	currentEye = -1;
	public static int 	currentBeard = -1;
	/**
	 * Background photo, read here as the screen background and by saveFile and onWallPaper as the
	 * base layer; its size and config set the exported bitmap's.
	 */
	public static Bitmap bmp;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "Creating Ghost View");
        setContentView(R.layout.ghoster);
        View backView = findViewById(R.id.allScreen);
        // The photo sits behind the layout, and ghostView draws the overlays above it.
        backView.setBackgroundDrawable(new BitmapDrawable(bmp));
        ghostView = (SantaView)findViewById(R.id.ghostView);
        handler = new Handler();
		ActionItem saveItem 	= new ActionItem(ID_SAVE, "Save Photo", getResources().getDrawable(R.drawable.save));
		ActionItem shareItem	= new ActionItem(ID_SHARE, "Share Photo", getResources().getDrawable(R.drawable.share));
		ActionItem wpItem 		= new ActionItem(ID_WALLPAPER, "Set as Wallpaper", getResources().getDrawable(R.drawable.wallpaper));
        
		//create QuickAction
		quickAction 	= new QuickAction(this, 1);
		
		//add action items into QuickAction
		quickAction.addActionItem(saveItem);
		quickAction.addActionItem(shareItem);
		quickAction.addActionItem(wpItem);
		
		//Set listener for action item clicked
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {				
				// Dispatch uses the item's id, not pos, so reordering the addActionItem calls does
				// not change what each entry does.
				ActionItem actionItem = quickAction.getActionItem(pos);
				
				//here we can filter witch action item was clicked with pos or actionId parameter
				if (actionItem.getActionId() == ID_SAVE) {
					onSave();
				} else if (actionItem.getActionId() == ID_SHARE) {
					onShare();
				} 
				else if (actionItem.getActionId() == ID_WALLPAPER) {
					onWallPaper();
				} 				
			}
		});
    }
    
    /**
     * Shows the popup anchored to the view that was tapped.
     */
    public void onOptions(View v) {
    	quickAction.show(v);
    }

    /**
     * Opens a list dialog of eight beard styles. Row icons come from SantaView.beardstyles by the
     * same index, so that array needs at least eight entries.
     */
    public void addBeard(View v) {
		Log.v(TAG, "Add Eyes Clicked");
		final String []items= new String[]{"Beard 1", "Beard 2", "Beard 3", "Beard 4", "Beard 5", "Beard 6", "Beard 7", "Beard 8"};
	    ListAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.beardimagedlg, items) {
	            // Shared by all rows but reassigned on every getView call, so only its value
	            // within one call matters.
	            ViewHolder holder;
	            class ViewHolder {
	            	ImageView icon;
	                TextView title;	                
	            }
	        
	            public View getView(int position, View convertView, ViewGroup parent) {
	                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                // A fresh row is inflated and its child views are cached in the tag. A
	                // recycled row reuses that cached holder instead of looking the views up
	                // again.
	                if (convertView == null) {
	                	convertView = inflater.inflate(R.layout.beardimagedlg, null);
	                    holder = new ViewHolder();
		            	holder.icon = (ImageView)convertView.findViewById(R.id.beardicon);
		                holder.title = (TextView) convertView.findViewById(R.id.beardtitle);
		                convertView.setTag(holder);
	                } else {
	                	Log.v(TAG, "Tag= "+convertView.getTag());
	                    holder = (ViewHolder)convertView.getTag();
	                } 
	                holder.title.setText(items[position]);
	                holder.icon.setImageBitmap(SantaView.beardstyles[position]);
	                return convertView;
	            }
	    };
	    // Screen size is captured when the dialog opens and is used only to place a beard created
	    // for the first time.
	    Display display = getWindowManager().getDefaultDisplay(); 
	    final int w = display.getWidth();  
	    final int h = display.getHeight();  
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("Pick a Beard Style");
        builder.setInverseBackgroundForced(true);
	    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int item) {
		    // An existing beard gets only its bitmap swapped, keeping its position, size and
		    // rotation. Otherwise one is created at one third width and two thirds height; on
		    // 720x1280 that is (240, 1280/3*2 = 426*2 = 852).
		    if(SantaView.beard != null){
		    	SantaView.beard.setImage(SantaView.beardstyles[item]);
		    }else{
		    	SantaView.beard = new AnimatedImage(SantaView.beardstyles[item], w/3, h/3*2, 1 );
		    }
		    // Redraws the view so the new or changed overlay appears at once.
		    ghostView.invalidate();
			Toast.makeText(SantaActivity.this, "You can move Beard or tap on it to adjust", Toast.LENGTH_LONG).show();
	        dialog.dismiss();
	        }
	    });
	    AlertDialog alert = builder.create();
	    alert.show();
    }

    /**
     * Same flow as addBeard with four eyebrow styles, so SantaView.eyestyles needs at least four
     * entries.
     */
    public void addEyes(View v) {
		Log.v(TAG, "Add Eyes Clicked");
		final String []items= new String[]{"Eye Brows 1", "Eye Brows 2", "Eye Brows 3", "Eye Brows 4"};
	    ListAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.eyeimagedlg, items) {
	            ViewHolder holder;
	            class ViewHolder {
	            	ImageView icon;
	                TextView title;	                
	            }
	        
	            public View getView(int position, View convertView, ViewGroup parent) {
	                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                if (convertView == null) {
	                	convertView = inflater.inflate(R.layout.eyeimagedlg, null);
	                    holder = new ViewHolder();
		            	holder.icon = (ImageView)convertView.findViewById(R.id.eyeicon);
		                holder.title = (TextView) convertView.findViewById(R.id.eyetitle);
		                convertView.setTag(holder);
	                } else {
	                	Log.v(TAG, "Tag= "+convertView.getTag());
	                    holder = (ViewHolder)convertView.getTag();
	                } 
	                holder.title.setText(items[position]);
	                holder.icon.setImageBitmap(SantaView.eyestyles[position]);
	                return convertView;
	            }
	    };
	    Display display = getWindowManager().getDefaultDisplay(); 
	    final int w = display.getWidth();  
	    final int h = display.getHeight();  
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("Pick a Eye Brows Style");
        builder.setInverseBackgroundForced(true);
	    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int item) {
		    if(SantaView.eyeBrows != null){
		    	SantaView.eyeBrows.setImage(SantaView.eyestyles[item]);
		    }else{
		    	// New eyebrows start at a third of each dimension; on 720x1280 that is (240, 426).
		    	SantaView.eyeBrows = new AnimatedImage(SantaView.eyestyles[item], w/3, h/3, 1 );
		    }
		    ghostView.invalidate();
			Toast.makeText(SantaActivity.this, "You can move Eye Brows or tap on it to adjust", Toast.LENGTH_LONG).show();
	        dialog.dismiss();
	        }
	    });
	    AlertDialog alert = builder.create();
	    alert.show();
    }

    
    /**
     * Same flow again for four hats, with labels "Santa Hat 1" to "Santa Hat 4" built by the loop.
     */
    public void addHair(View v) {
		Log.v(TAG, "Add Hair Clicked");
		final String []items= new String[4];
		for(int i=0;i<4;i++){
			items[i] = "Santa Hat "+(i+1);
		}

	    ListAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.imagedlg, items) {
	            ViewHolder holder;
	            class ViewHolder {
	            	ImageView icon;
	                TextView title;	                
	            }
	        
	            public View getView(int position, View convertView, ViewGroup parent) {
	                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                if (convertView == null) {
	                	convertView = inflater.inflate(R.layout.imagedlg, null);
	                    holder = new ViewHolder();
		            	holder.icon = (ImageView)convertView.findViewById(R.id.icon);
		                holder.title = (TextView) convertView.findViewById(R.id.title);
		                convertView.setTag(holder);
	                } else {
	                	Log.v(TAG, "Tag= "+convertView.getTag());
	                    holder = (ViewHolder)convertView.getTag();
	                } 
	                holder.title.setText(items[position]);
	                holder.icon.setImageBitmap(SantaView.hairstyles[position]);
	                return convertView;
	            }
	    };
	    Display display = getWindowManager().getDefaultDisplay(); 
	    final int w = display.getWidth();  
	    final int h = display.getHeight();  
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("Pick a Hair Style");
        builder.setInverseBackgroundForced(true);
	    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int item) {
		    if(SantaView.hair != null){
		    	SantaView.hair.setImage(SantaView.hairstyles[item]);
		    }else{
		    	SantaView.hair = new AnimatedImage(SantaView.hairstyles[item], w/3, h/3, 1 );
		    }
		    ghostView.invalidate();
			Toast.makeText(SantaActivity.this, "You can move hair or tap on it to adjust", Toast.LENGTH_LONG).show();
			// Only the hat dialog records the chosen index in a static field.
			currentHair = item;
	        dialog.dismiss();
	        }
	    });
	    AlertDialog alert = builder.create();
	    alert.show();
    }

    /**
     * Shows a progress dialog, then calls saveFile on a worker thread so the compositing and disk
     * write stay off the UI thread. Toasts are posted through the handler because they are shown
     * from the UI thread.
     */
    public void onSave() {
    	try{
    		final ProgressDialog dialog =ProgressDialog.show(this,"","Saving. Please wait...",true);
			dialog.show();
    		new Thread(new Runnable(){
    			public void run(){
    	    		try {
						final File file = saveFile();
						dialog.dismiss();
						handler.post(new Runnable(){
							public void run(){
								// getParent gives the folder, not the file name.
								Toast.makeText(SantaActivity.this, "Photo saved as " + file.getParent()+" (Visible in camera folders)", Toast.LENGTH_LONG).show();
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
						dialog.dismiss();
						handler.post(new Runnable(){
							public void run(){
								Toast.makeText(SantaActivity.this, "Error Saving Photo.", Toast.LENGTH_LONG).show();
							}
						});
					}
    			}
    		}).start();
		}catch(Exception e){
			e.printStackTrace();
		}
    }


    /**
     * Composites the same layers as saveFile, but in memory, and hands the bitmap to
     * WallpaperManager without writing a file.
     */
    public void onWallPaper() {
		try{
    		final ProgressDialog dialog =ProgressDialog.show(this,"","Setting as Wall Paper. Please wait...",true);
			dialog.show();
    		new Thread(new Runnable(){
    			public void run(){
    				
    	        	try {
    	        		
    	                // Blank bitmap matching bmp's size and config, with the photo then drawn
    	                // as the bottom layer.
    	                Bitmap currentBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
    	                Canvas canvas = new Canvas(currentBitmap);
    	                canvas.drawBitmap(bmp, 0, 0, new Paint());
    					// Layers are drawn eyebrows, then beard, then hat, so the hat covers the
    					// others where they overlap.
    					paintArt(canvas, SantaView.eyeBrows);
    					paintArt(canvas, SantaView.beard);
    					paintArt(canvas, SantaView.hair);
    					
    	        		WallpaperManager wallpaperManager = WallpaperManager.getInstance(SantaActivity.this);
    					wallpaperManager.setBitmap(currentBitmap);
    					handler.post(new Runnable(){
        					public void run(){
        						Toast.makeText(SantaActivity.this, "Photo set as Wall Paper.", Toast.LENGTH_LONG).show();
        					}
        				});		
    					
    	        	} catch (Throwable t) {
    	        		Log.v(TAG, "error", t);
    	        		handler.post(new Runnable(){
        					public void run(){
        						Toast.makeText(SantaActivity.this, "Error Setting  as Wall Paper.", Toast.LENGTH_LONG).show();
        					}
        				});		
    	        	}					
					// Reached after either branch, so the progress dialog closes on success and on
					// failure.
					dialog.dismiss();

    			}
    		}).start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Saves the composite to a file, then opens a chooser with an ACTION_SEND intent carrying the
     * file's Uri. Success shows no toast; only a failed save is reported.
     */
    public void onShare() {
       	try{
    		final ProgressDialog dialog =ProgressDialog.show(this,"","Saving. Please wait...",true);
			dialog.show();
    		new Thread(new Runnable(){
    			public void run(){
    	   	    	try {
    	   	    		final File file = saveFile();
    					dialog.dismiss();
    					Intent share = new Intent(android.content.Intent.ACTION_SEND); 
    					share.setType("image/png");
    					share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
    					SantaActivity.this.startActivity(Intent.createChooser(share, "New Hair Style")); 
    				} catch (IOException e) {
    					e.printStackTrace();
    					dialog.dismiss();
    					handler.post(new Runnable(){
    						public void run(){
    							Toast.makeText(SantaActivity.this, "Error Saving Photo.", Toast.LENGTH_LONG).show();
    						}
    					});
    				}					
    			}
    		}).start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Does the same work as onShare but on the calling thread, with no progress dialog. Any
     * exception, including a failed save, is only printed.
     */
    public void onShare1(View v) {
    	try{
			File file = saveFile();
	   		Intent share = new Intent(android.content.Intent.ACTION_SEND); 
	   		share.setType("image/png");
	   		share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
	   		startActivity(Intent.createChooser(share, "Ghost in Photo")); 
		}catch(Exception e){
			e.printStackTrace();
		}
    }
    
    /**
     * Path is the external storage root, then the image_path string, then a name from FileUtil,
     * joined with no separators added, so the string resource must supply them.
     */
    private File saveFile() throws IOException {
        String filePath = Environment.getExternalStorageDirectory().toString() + getString(R.string.image_path) + FileUtil.getCurrentImageName();
    	Log.v(TAG, "File Path:"+filePath);
    	File file = new File(filePath);
		// Missing folders are created, and mkdirs' result is ignored. A folder that still cannot
		// be used shows up as an IOException when the stream opens.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
        // Same base and layer order as onWallPaper, so a saved file matches the wallpaper output.
        Bitmap currentBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(currentBitmap);
        canvas.drawBitmap(bmp, 0, 0, new Paint());
		paintArt(canvas, SantaView.eyeBrows);
		paintArt(canvas, SantaView.beard);
		paintArt(canvas, SantaView.hair);
		
		// PNG is lossless, so the quality value of 90 has no effect on the output.
		currentBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
		out.close();
		return file;
    }
    
 
    /**
     * Draws one overlay onto canvas: rotate if needed, then scale by a percentage, then draw. Null
     * overlays or overlays without an image are skipped, so layers never picked cost nothing.
     */
    public void paintArt(Canvas canvas, AnimatedImage curChar) {
		if (curChar==null || curChar.getImage() == null)
			return;
		
		Bitmap	imgToDraw = curChar.getImage();
		
		Paint	p = new Paint();
		
		// The rotated copy is sized to its bounding box, so for angles other than multiples of 90
		// it is larger than the source, and scaling below works on that larger box.
		if (curChar.getRotateAngle()!=0) {
			Matrix m = new Matrix();
			m.postRotate(curChar.getRotateAngle());
			imgToDraw = Bitmap.createBitmap(curChar.getImage(), 0, 0, curChar.getImage().getWidth(), curChar.getImage().getHeight(), m, true);
		}
		
		if (curChar.getSize()!=100) {
			// Size is a percentage. A 200x100 image at size 50 becomes 100x50. Math.max keeps each
			// side at least one pixel, since createScaledBitmap needs positive dimensions; for
			// example 1*30/100 = 0 becomes 1.
			int	hh = Math.max(1, (imgToDraw.getHeight() * curChar.getSize()) / 100);
			int ww = Math.max(1, (imgToDraw.getWidth() * curChar.getSize()) / 100);
			imgToDraw = Bitmap.createScaledBitmap(imgToDraw, ww,hh, true);
		}
		// Passes the final drawn width and height to curChar after rotation and scaling.
		curChar.dirtyWH(imgToDraw.getWidth(), imgToDraw.getHeight());
		// curChar's x and y are shifted by ghostView's left and top offsets within its parent, so
		// the overlay is placed on the full-size canvas by where ghostView sits.
		canvas.drawBitmap(imgToDraw, curChar.getX()+ghostView.getLeft(), curChar.getY()+ghostView.getTop(), p);
	}    
    
    
}
