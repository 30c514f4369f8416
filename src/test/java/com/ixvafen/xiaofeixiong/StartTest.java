package com.ixvafen.xiaofeixiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.amap.api.maps2d.MapView;
import com.ixvafen.xiaofeixiong.ui.C0_FuJinActivity;
import com.ixvafen.xiaofeixiong.ui.IntroActivity;
import com.ixvafen.xiaofeixiong.ui.MainActivity;
import com.ixvafen.xiaofeixiong.ui.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start, tabs, nearby map. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends FuWu {

	private String welcomeStarts() {
		final Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null); // its two-second timer
		return opened(welcome);
	}

	@Test
	public void welcomeShowsIntroOnFirstRunThenMain() throws Exception {
		assertEquals(IntroActivity.class.getName(), welcomeStarts());

		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		tapLastPage((ViewPager) intro.findViewById(R.id.viewPager));
		assertEquals(MainActivity.class.getName(), opened(intro));

		assertEquals(MainActivity.class.getName(), welcomeStarts());
	}

	@Test
	public void radioButtonsSwitchTabs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("test1", main.m_tab.getCurrentTabTag());
		int[] radios = { R.id.tab_radio2, R.id.tab_radio3, R.id.tab_radio4, R.id.tab_radio1 };
		String[] tags = { "test2", "test3", "test4", "test1" };
		for (int i = 0; i < radios.length; i++) {
			((RadioButton) main.findViewById(radios[i])).setChecked(true);
			assertEquals(tags[i], main.m_tab.getCurrentTabTag());
		}
	}

	@Test
	public void nearbyOpensTheMap() {
		C0_FuJinActivity fujin = Robolectric.buildActivity(C0_FuJinActivity.class).setup().get();
		assertNotNull((MapView) fujin.findViewById(R.id.map));
	}
}
