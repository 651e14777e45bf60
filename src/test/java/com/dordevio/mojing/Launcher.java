/*
 * Runs one Activity under Robolectric against the test server, then reports what it shows. It
 * loads the activity named by the activity property or the guide screen, and keeps running the
 * main looper until server requests have stopped. It then prints every shown text in the window
 * and in any open dialog, plus the last toast and any started activity. Finally it draws the decor
 * view into a PNG under target.
 */
package com.dordevio.mojing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app on this machine, Robolectric being the host: the stand-in server, the server
 * setting, one screen (the manifest's launcher unless -Dactivity names another, e.g.
 * activity.TabFindActivity), its replies; then prints the visible texts and writes
 * target/<screen>.png. Not a test: run it with
 * mvn -q test -Dtest=Launcher -Dactivity=mainactivity.ViewPagerGuideActivity
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {

	@Test
	public void launch() throws Exception {
		String name = System.getProperty("activity", "mainactivity.ViewPagerGuideActivity");
		// Short names are resolved under com.dordevio.mojing, while names starting with "com." are
		// used as they are. The class must extend Activity, or asSubclass throws.
		Class<? extends Activity> screen = Class.forName(
				name.startsWith("com.") ? name : "com.dordevio.mojing." + name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// 主线程一直运行，直到服务器有2秒没收到请求（至少4秒，至多20秒），回复都已处理
		long start = System.currentTimeMillis();
		// Example: if the last request arrives 3.5 s after start, the loop ends at about 5.5 s.
		while (System.currentTimeMillis() - Math.max(start + 2000, server.lastRequestAt()) < 2000
				&& System.currentTimeMillis() - start < 20000) {
			Thread.sleep(100);
			runMainLooper(100);
		}
		System.out.println("== " + screen.getSimpleName());
		printTexts(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			printTexts(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Only the next unconsumed start is printed, so earlier starts stay unreported.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			System.out.println("== started: " + next.getComponent());
		}
		View decor = activity.getWindow().getDecorView();
		// Uses the decor's laid-out size, which setup() produced. A zero size makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// basedir is normally set by Maven. Otherwise the path is relative to the working
		// directory.
		File png = new File(System.getProperty("basedir", "."), "target/" + screen.getSimpleName() + ".png");
		png.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== png: " + png);
	}

	private static void printTexts(View view) {
		// Hidden subtrees are skipped entirely, including their children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
