/*
 * Shows guide pages as full-screen images in a ViewPager, one page per entry of tupian. Only the
 * last page gets the click listener. That click stores is_intro and the current versionCode in
 * preferences, then opens MainActivity and closes this screen.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.base.BaseActivity;
import com.ixvafen.xiaofeixiong.utils.Tools;

/**
 * 第一次打开或新版本时的引导页，点最后一页进入主界面
 */
public class IntroActivity extends BaseActivity {
	private ViewPager viewPager;
	private int[] tupian = { R.drawable.introduce_1, R.drawable.introduce_2, R.drawable.introduce_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.ui_intro);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return tupian.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is built new here and dropped in destroyItem; with three entries,
				// views are never reused.
				ImageView imageView = new ImageView(IntroActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(tupian[position]);
				if (position == tupian.length - 1) {
					// setListener sends this page's clicks to the activity's onClick, which
					// therefore needs no id check; taps on the other pages do nothing.
					setListener(imageView);
				}
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 记下已看过引导页和当前版本，Welcome 下次直接进主界面
		putSharedPreferenceValue("is_intro", "1");
		putSharedPreferenceValue("version", String.valueOf(Tools.getAppVersion(this)));
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
