/*
 * Finds the app's launcher activities through the package manager and checks that there are three.
 * Each one is started with the launcher intent, as the home screen would start it. Its window's
 * decor view is drawn into a bitmap and written as a PNG under target/. NATIVE graphics mode makes
 * the drawing real.
 */
package and.com.fakebankstatement;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example: starts each launcher activity of the manifest with its launcher intent, as
 * the home screen would, and writes a screenshot of its window to target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {
	@Test
	public void startsEachLauncherActivity() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
		assertEquals(3, launchers.size());
		for (ResolveInfo info : launchers) {
			String name = info.activityInfo.name;
			Intent intent = new Intent(main).setClassName(context, name)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Activity activity = Robolectric
					.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
			View root = activity.getWindow().getDecorView();
			// setup() has laid out the window. A zero width or height would make createBitmap
			// throw.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The target/ directory is relative to the working directory and must already exist,
			// or the stream fails to open.
			try (OutputStream out = new FileOutputStream("target/" + activity.getClass().getSimpleName() + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
