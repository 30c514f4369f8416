/*
 * Lists videos of one category, whose name comes from the intent extra name, in pages of five. Two
 * tabs switch the is_recommend value between 0 and 1. Tab taps, pull-to-refresh and onResume each
 * clear the list and fetch page 1. Load-more fetches the next page and appends it. The batch
 * counter piCi drops responses that belong to a list that has since been cleared.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.adapter.ReMenAdapter;
import com.ixvafen.xiaofeixiong.base.BaseActivity;
import com.ixvafen.xiaofeixiong.data.ShiPinXiangGuan;
import com.ixvafen.xiaofeixiong.utils.AESOperator;
import com.ixvafen.xiaofeixiong.utils.HttpUtils;
import com.ixvafen.xiaofeixiong.utils.StringUtil;
import com.ixvafen.xiaofeixiong.utils.SubscriberRes;
import com.ixvafen.xiaofeixiong.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenLeiActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private TextView tv_fenlei;
	private ImageView im_setback;
	private String shipinmingz;
	private RelativeLayout rl_tuijian;
	private RelativeLayout rl_zuixin;
	private View view_tj;
	private View view_zx;
	/**
	 * 0 when rl_tuijian is chosen and 1 for rl_zuixin. Sent as is_recommend.
	 */
	private int istjzx = 0;

	private XListView xlistView;
	private ReMenAdapter huodongAdapter;
	private Handler mHandler = new Handler();
	/**
	 * One-based page number sent as page. maximumRows is sent as rows.
	 */
	private int startRowIndex = 1;
	private int maximumRows = 5;
	// 第几批列表：清空重新从第 1 页取时加一，上一批晚到的结果不再追加
	private int piCi = 0;
	/**
	 * Shared by reference with the adapter, so every clear or append is followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<ShiPinXiangGuan> list = new ArrayList<ShiPinXiangGuan>();
	public String data1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fenlei);
		initView();
	}

	private void initView() {

		im_setback = (ImageView) findViewById(R.id.im_setback);

		tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
		// Used as the title and as the video_class filter. If the extra is absent, String.valueOf
		// turns the null into the text null.
		shipinmingz = getIntent().getStringExtra("name");
		tv_fenlei.setText(shipinmingz);

		rl_tuijian = (RelativeLayout) findViewById(R.id.rl_tuijian);

		rl_zuixin = (RelativeLayout) findViewById(R.id.rl_zuixin);

		view_tj = findViewById(R.id.view_tj);
		view_zx = findViewById(R.id.view_zx);
		xlistView = (XListView) this.findViewById(R.id.shangjia_listview);
		setPullDownLayout(); // set pull down layout ,init is true

		huodongAdapter = new ReMenAdapter(this, list,
				getSharedPreferenceValue("user_id"));

		xlistView.setAdapter(huodongAdapter);

		setListener(im_setback, rl_zuixin, rl_tuijian);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_setback: // 设置 左上角 返回
			finish();
			break;
		case R.id.rl_tuijian: // 推荐
			list.clear();
			huodongAdapter.notifyDataSetChanged();
			istjzx = 0;
			startRowIndex = 1;
			view_tj.setVisibility(View.VISIBLE);
			view_zx.setVisibility(View.GONE);
			HuoDong();
			break;
		case R.id.rl_zuixin: // 最新
			list.clear();
			huodongAdapter.notifyDataSetChanged();
			istjzx = 1;
			startRowIndex = 1;
			view_tj.setVisibility(View.GONE);
			view_zx.setVisibility(View.VISIBLE);
			HuoDong();
			break;
		}
	}

	public void HuoDong() { // 获取活动列表
		Map<String, String> map = new HashMap<String, String>();
		// The city is fixed for every request.
		map.put("city", "临沂");
		map.put("page", String.valueOf(startRowIndex));
		map.put("rows", String.valueOf(maximumRows));
		map.put("video_class", String.valueOf(shipinmingz));
		map.put("is_recommend", String.valueOf(istjzx));
		String json = StringUtil.toJson(map);
		try {
			data1 = AESOperator.getJsonString(json);
			Log.e("TAG", data1);
		} catch (Exception e) {
			Log.e("TAG", "Base64加密错误");
		}
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("jsonString", data1);
		// A page-1 request starts a new batch. Later pages reuse the current batch. Example: tap
		// one tab (piCi becomes 1, request A), then the other before A returns (piCi becomes 2). A
		// then arrives with ci 1 and is discarded.
		final int ci = startRowIndex == 1 ? ++piCi : piCi;
		HttpUtils.Getvideoclasslist(
				new SubscriberRes<List<ShiPinXiangGuan>>(this) {

					@Override
					public void onSuccess(
							List<ShiPinXiangGuan> listshipin) {
						if (ci != piCi) {
							return;
						}
						list.addAll(listshipin);
						huodongAdapter.notifyDataSetChanged();
					}
				}, maps);
	}

	private void setPullDownLayout() {
		xlistView.setDividerHeight(0);
		xlistView.setPullLoadEnable(true);
		xlistView.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		// After a 1 s delay the list resets to page 1. stopRefresh runs as soon as the request is
		// sent, not when it returns.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				list.clear();
				huodongAdapter.notifyDataSetChanged();
				startRowIndex = 1;
				HuoDong();
				xlistView.stopRefresh();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is incremented before the request, so the first load-more asks for page
				// 2.
				startRowIndex++;
				HuoDong();
				xlistView.stopLoadMore();
			}
		}, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume returns to the rl_tuijian tab and reloads from page 1, dropping any pages
		// already loaded.
		istjzx = 0;
		view_tj.setVisibility(View.VISIBLE);
		view_zx.setVisibility(View.GONE);
		list.clear();
		huodongAdapter.notifyDataSetChanged();
		startRowIndex = 1;
		HuoDong();
	}

	/**
	 * Returns true only when the stored flag is exactly "1". When no flag exists yet, it stores
	 * "0" and returns false.
	 */
	public boolean isLoged() {
		boolean isLoged = false;
		if (getSharedPreferenceValue("isLoged") != null) {
			if (getSharedPreferenceValue("isLoged").equals("1")) {
				isLoged = true;
			}
		} else {
			putSharedPreferenceValue("isLoged", "0");
		}
		return isLoged;
	}
}
