package com.valnerex.sogouhaha.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import site.JokeSite;

/**
 * The app's start, run by the README's start command (not one of the tests): MainActivity in its
 * host against the site stand-in. Prints the tabs and the rows of the first list, and saves a
 * screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		JokeSite site = TestSite.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) activity.views.get(0).findViewById(R.id.xListView);
		// The header and footer make two children, so more than two means at least one row is laid
		// out.
		TestSite.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 2);
		// Time for the rows' pictures to arrive.
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();

		// The tab row is the scroll view's only child.
		ViewGroup tabs = (ViewGroup) activity.tabView.getChildAt(0);
		for (int i = 0; i < tabs.getChildCount(); i++)
			System.out.println("tab: " + ((TextView) tabs.getChildAt(i)).getText());
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
			// Children without a title, the header and the footer, are skipped.
			if (title != null)
				System.out.println("row: " + title.getText());
		}

		View root = activity.getWindow().getDecorView();
		// The size comes from the laid-out decor view. Drawing needs the native graphics set on
		// the class.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The path is relative to the working directory, and target must already exist there.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
		site.stop();
	}
}
