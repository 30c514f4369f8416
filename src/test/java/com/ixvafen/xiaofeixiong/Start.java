package com.ixvafen.xiaofeixiong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvafen.xiaofeixiong.ui.IntroActivity;
import com.ixvafen.xiaofeixiong.ui.MainActivity;
import com.ixvafen.xiaofeixiong.ui.Welcome;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -q test -Dtest=Start): the app started in Robolectric as the
 * launcher does, against the SmallBear stand-in; prints what shows and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends FuWu {

	private static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("-> " + type.getSimpleName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		final Activity welcome = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null); // Welcome's timer
		Activity shown = open(shadowOf(welcome).getNextStartedActivity());
		if (shown instanceof IntroActivity) { // a first run: tap through to the last intro page
			tapLastPage((ViewPager) shown.findViewById(R.id.viewPager));
			shown = open(shadowOf(shown).getNextStartedActivity());
		}
		Activity tab = null;
		if (shown instanceof MainActivity) { // as the tab host does on a device: the current tab's activity
			tab = open(shadowOf(shadowOf(((MainActivity) shown).m_tab).getCurrentTabSpec()).getContentAsIntent());
		}
		for (int i = 0; i < 60; i++) { // three seconds for replies and pictures, the app's clock standing
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}

		DisplayMetrics screen = shown.getResources().getDisplayMetrics();
		Bitmap screenshot = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screenshot);
		View decor = shown.getWindow().getDecorView();
		draw(decor, canvas, screen.widthPixels, screen.heightPixels);
		System.out.println("Showing: " + shown.getClass().getSimpleName() + (tab == null ? "" : " with its tab " + tab.getClass().getSimpleName()));
		if (tab != null) { // drawn where the tab content goes
			View tabcontent = shown.findViewById(android.R.id.tabcontent);
			int[] at = new int[2];
			tabcontent.getLocationInWindow(at);
			canvas.translate(at[0], at[1]);
			draw(tab.getWindow().getDecorView(), canvas, tabcontent.getWidth(), tabcontent.getHeight());
			printTexts(tab.getWindow().getDecorView());
		}
		printTexts(decor);
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/start.png");
	}

	private static void draw(View view, Canvas canvas, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		view.draw(canvas);
	}

	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
