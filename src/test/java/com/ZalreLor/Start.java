/*
 * Runs the app once to show its first screen: main starts the web service, runs the nested
 * Robolectric test through JUnit, and exits with 0 on success or 1 otherwise. The test builds the
 * tab host, lays its window out at 480 by 800, prints the visible view tree and saves a PNG of the
 * drawing.
 */
package com.ZalreLor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZalreLor.zalrelor.MainTabHostActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app: the stand-in web service, then MainTabHostActivity under Robolectric, printing its views and saving target/start.png. */
public class Start {
	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// Must come before any app class loads, since the client reads the endpoint property when
		// its class loads.
		StandIn.start();
		System.out.println("stand-in web service at " + System.getProperty("zalrelor.endpoint"));
		Result result = new JUnitCore().run(Screen.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Screen {
		@Test
		public void show() throws Exception {
			Activity activity = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
			View root = activity.getWindow().getDecorView();
			// The root is measured and laid out at a fixed 480 by 800, so the printout and the
			// bitmap have sizes to work from.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			print(root, "");
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and the target folder must already
			// exist.
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved target/start.png");
		}

		private static void print(View view, String indent) {
			// A view that is invisible or gone is skipped together with all its children.
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			// Views without an id have a negative id, so they print no name.
			String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println(indent + view.getClass().getSimpleName() + id + text);
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i), indent + "  ");
				}
			}
		}
	}
}
