/*
 * Resolves the package's launcher activity through the package manager and starts it with the same
 * main intent. It then lets posted work run and renders the decor view into a bitmap, which it
 * writes as a PNG. The screen qualifiers fix the window at 360 by 640 dp, so the image size does
 * not depend on the default device.
 */
package com.km.maker.santa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start: does what the launcher does, then saves what the screen draws as
 * target/launch.png. Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchApp {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		// The cast cannot be checked because the class is looked up by name, hence the suppressed
		// warning.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(screen, main).setup().get();
		// Runs the work the activity posted during setup, so the drawn frame shows its settled
		// state.
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, which is the project root when Maven runs
		// the test.
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
