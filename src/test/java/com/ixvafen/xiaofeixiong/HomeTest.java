package com.ixvafen.xiaofeixiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.ixvafen.xiaofeixiong.ui.A0_ShouYeActivity;
import com.ixvafen.xiaofeixiong.ui.E2_LoginActivity;
import com.ixvafen.xiaofeixiong.ui.FenLeiActivity;
import com.ixvafen.xiaofeixiong.ui.ShiPinInfoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab's banner, popular grid and category tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends FuWu {

	@Test
	public void bannerShowsServerPicturesScrollsAndOpensVideoOrLogin() {
		A0_ShouYeActivity home = Robolectric.buildActivity(A0_ShouYeActivity.class).setup().get();
		final AutoScrollViewPager banner = (AutoScrollViewPager) home.findViewById(R.id.slideshowView);
		waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3 && banner.getChildCount() > 0);
		final ImageView page = (ImageView) banner.getChildAt(0);
		waitFor(() -> page.getDrawable() != null);

		page.performClick();
		assertEquals(E2_LoginActivity.class.getName(), opened(home));
		dengLu();
		page.performClick();
		Intent video = shadowOf(home).getNextStartedActivity();
		assertEquals(ShiPinInfoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("1", video.getStringExtra("activity_id"));
		assertEquals("1", video.getStringExtra("userid"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(1, banner.getCurrentItem());
	}

	@Test
	public void gridShowsHotListOpensVideoOrLoginAndRefreshReloads() {
		A0_ShouYeActivity home = Robolectric.buildActivity(A0_ShouYeActivity.class).setup().get();
		final GridView grid = (GridView) home.findViewById(R.id.a2_1_shangxueyuan_gridview_renqishipin);
		waitFor(() -> grid.getAdapter().getCount() == 8);

		grid.performItemClick(null, 1, 1);
		assertEquals(E2_LoginActivity.class.getName(), opened(home));
		dengLu();
		grid.performItemClick(null, 1, 1);
		Intent video = shadowOf(home).getNextStartedActivity();
		assertEquals(ShiPinInfoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("3", video.getStringExtra("activity_id"));

		final Object before = grid.getAdapter();
		pullDown(home.findViewById(R.id.a2_fragment_shangxueyuan_sc));
		waitFor(() -> grid.getAdapter() != before && grid.getAdapter().getCount() == 8);
	}

	@Test
	public void eachCategoryTileOpensItsList() {
		A0_ShouYeActivity home = Robolectric.buildActivity(A0_ShouYeActivity.class).setup().get();
		int[] tiles = { R.id.ll_fenlei1, R.id.ll_fenlei2, R.id.ll_fenlei3, R.id.ll_fenlei4, R.id.ll_fenlei5,
				R.id.ll_fenlei6, R.id.ll_fenlei7, R.id.ll_fenlei8, R.id.ll_fenlei9, R.id.ll_fenlei10 };
		String[] names = { "服饰", "美食", "数码", "汽车", "其他", "品牌", "美妆", "教育", "房产", "家电" };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			Intent fenlei = shadowOf(home).getNextStartedActivity();
			assertEquals(FenLeiActivity.class.getName(), fenlei.getComponent().getClassName());
			assertEquals(names[i], fenlei.getStringExtra("name"));
		}
	}
}
