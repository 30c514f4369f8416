package com.ixvafen.xiaofeixiong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import smallbear.SmallBearServer;

/**
 * Test helper: the SmallBear stand-in on a free loopback port, the app pointed at it, and a wait
 * that runs the main looper until the app's reply has come.
 */
public abstract class FuWu {
	public static final SmallBearServer server;

	static {
		try {
			server = new SmallBearServer(new File("stubs/server/smallbear"));
			System.setProperty("smallbear.url", "http://127.0.0.1:" + server.start(0) + "/SmallBear");
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Before
	public void resetServer() throws Exception {
		server.reset();
	}

	/** Runs the main looper, its clock going on, until the condition holds, at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Drags a finger down the view from near its top, as a user pulls to refresh. */
	public static void pullDown(View view) {
		drag(view, 20, 60, 200, 700);
	}

	/** Drags a finger up the view, as a user scrolls a list on. */
	public static void scrollUp(View view) {
		drag(view, 400, 300, 200, 100, 50);
	}

	private static void drag(View view, int... ys) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The class of the activity this one started last. */
	public static String opened(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Rows of an XListView, its header and footer aside. */
	public static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the "load more" footer of an XListView. */
	public static void loadMore(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** Goes to the pager's last page and taps it, as a user goes on from the intro. */
	public static void tapLastPage(ViewPager pager) {
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
	}

	/** A GET, as the WebView would make it. */
	public static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Stores a login as E2_LoginActivity does, for the seeded user. */
	public static void dengLu() {
		RuntimeEnvironment.getApplication().getSharedPreferences("xiaofeixiong", Context.MODE_PRIVATE).edit()
				.putString("user_id", "1").putString("login_name", "13800000000").putString("isLoged", "1").commit();
	}
}
