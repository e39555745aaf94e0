/*
 * Sets up a running backend and a simulated network location before creating the launcher
 * Activity. If that Activity at once starts another, only that one hop is followed. The main
 * looper then runs for about a second, and the shown screen is dumped as text and as a 480x800
 * image.
 */
package com.android.quickrun;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.quickrun.activity.NewMainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, for the README's start command (the normal test run skips it): starts the
 * backend stand-in, gives the device a location, launches the launcher Activity as the launcher
 * would, prints the texts the screen shows and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		BackendServer server = new BackendServer(0);
		server.start();
		server.useAsProxy();
		// The coordinates match the la and lo values that signedIn saves, and a current timestamp
		// keeps the fix fresh.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(32.0486);
		here.setLongitude(118.7977);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(
				android.content.Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(here);

		Activity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		Activity shown = main;
		// When the launcher started another Activity, that one is built from its intent and
		// becomes the screen that is printed and drawn.
		android.content.Intent next = shadowOf(main).getNextStartedActivity();
		if (next != null) {
			shown = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
		// Twenty rounds of idling with 50 ms sleeps give answers from other threads about a second
		// to reach the main looper.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		View root = shown.getWindow().getDecorView();
		System.out.println("Screen: " + shown.getClass().getSimpleName());
		printTexts(root);
		// Measured and laid out at exactly 480x800, so the drawing matches the bitmap size
		// whatever size the window had.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		File png = new File("target/start.png");
		// The target directory must already exist; try-with-resources closes the file even if
		// compress throws.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath());
		server.stop();
	}

	private static void printTexts(View view) {
		// A view that is not visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Uses the text, or else the hint in parentheses: an empty field hinting X prints
			// "(X)", and a field with neither prints nothing.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() == null ? "" : "(" + text.getHint() + ")";
			if (!shown.isEmpty()) {
				System.out.println("  " + shown);
			}
		}
		// Recurses depth-first, so texts print in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
