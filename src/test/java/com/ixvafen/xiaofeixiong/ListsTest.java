package com.ixvafen.xiaofeixiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ixvafen.xiaofeixiong.data.ShiPinXiangGuan;
import com.ixvafen.xiaofeixiong.ui.B0_ReMenActivity;
import com.ixvafen.xiaofeixiong.ui.E2_LoginActivity;
import com.ixvafen.xiaofeixiong.ui.FenLeiActivity;
import com.ixvafen.xiaofeixiong.ui.ShiPinInfoActivity;
import com.ixvafen.xiaofeixiong.utils.Const;
import com.ixvafen.xiaofeixiong.view.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The category list, the hot list and the video page. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends FuWu {

	private static List<String> ids(XListView list) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < rows(list); i++) {
			ids.add(((ShiPinXiangGuan) list.getAdapter().getItem(i + list.getHeaderViewsCount())).video_id);
		}
		return ids;
	}

	@Test
	public void hotListPagesFromOneWithoutRepeatsAndRefreshStartsAgain() {
		dengLu();
		ActivityController<B0_ReMenActivity> remen = Robolectric.buildActivity(B0_ReMenActivity.class).setup();
		final XListView list = (XListView) remen.get().findViewById(R.id.shangjia_listview);
		waitFor(() -> rows(list) == 5);
		remen.pause().resume();
		waitFor(() -> rows(list) == 5);
		loadMore(list);
		waitFor(() -> rows(list) == 8);
		assertEquals(8, new LinkedHashSet<String>(ids(list)).size());
		pullDown(list);
		for (int i = 0; i < 500 && rows(list) > 0; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask(); // on to the refresh, a second later
		}
		scrollUp(list); // before the reply: the emptied list must have told the view
		waitFor(() -> rows(list) == 5);

		list.getAdapter().getView(1 + list.getHeaderViewsCount(), null, list).performClick();
		Intent video = shadowOf(remen.get()).getNextStartedActivity();
		assertEquals(ShiPinInfoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(ids(list).get(1), video.getStringExtra("activity_id"));
		assertEquals("1", video.getStringExtra("userid"));
		remen.pause().resume();
		scrollUp(list);
		waitFor(() -> rows(list) == 5);
	}

	@Test
	public void categoryRecommendedAndNewestAskForDifferentLists() {
		FenLeiActivity fenlei = Robolectric.buildActivity(FenLeiActivity.class, new Intent().putExtra("name", "美食")).setup().get();
		final XListView list = (XListView) fenlei.findViewById(R.id.shangjia_listview);
		waitFor(() -> ids(list).equals(Arrays.asList("1", "3")));
		click(fenlei, R.id.rl_zuixin);
		scrollUp(list);
		waitFor(() -> ids(list).equals(Arrays.asList("2", "4", "3", "1")));
		assertEquals(View.VISIBLE, fenlei.findViewById(R.id.view_zx).getVisibility());

		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		assertEquals(E2_LoginActivity.class.getName(), opened(fenlei));
	}

	@Test
	public void videoPageLoadsTheServersPageForVideoAndUserAndBackCloses() throws Exception {
		Intent intent = new Intent().putExtra("activity_id", "8").putExtra("userid", "1");
		ShiPinInfoActivity info = Robolectric.buildActivity(ShiPinInfoActivity.class, intent).setup().get();
		String url = shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals(Const.TUPIANDIZHI + "/static/interface/videoInfo.html?video_id=8&user_id=1", url);
		assertTrue(url.startsWith("http://127.0.0.1:"));
		assertTrue(fetch(url).contains("新手机开箱"));
		click(info, R.id.im_setback);
		assertTrue(info.isFinishing());
	}
}
