/*
 * Popular-video list with pull-to-refresh and load-more. HuoDong fetches one page of maximumRows
 * items and appends it to list, which ReMenAdapter displays. onResume and onRefresh clear the list
 * and go back to page 1, and onLoadMore moves on to the next page. A batch counter, piCi, goes up
 * only on page-1 requests, so replies that belong to the list from before the last clear are
 * dropped.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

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

/**
 * 热门推荐列表
 */
public class B0_ReMenActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private XListView xlistView;
	private ReMenAdapter huodongAdapter;
	private Handler mHandler = new Handler();
	/**
	 * Shared with the adapter created in onCreate; it is cleared and appended in place and never
	 * replaced, so the adapter always sees the current items.
	 */
	private ArrayList<ShiPinXiangGuan> list = new ArrayList<ShiPinXiangGuan>();
	public String data1;
	// 当前页
	private int startRowIndex = 1;
	// 每页多少个
	private int maximumRows = 5;
	// 第几批列表：清空重新从第 1 页取时加一，上一批晚到的结果不再追加
	private int piCi = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.ui_shoplist);

		huodongAdapter = new ReMenAdapter(this, list,
				getSharedPreferenceValue("user_id"));
		xlistView.setAdapter(huodongAdapter);
	}

	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		xlistView = (XListView) findViewById(R.id.shangjia_listview);
		setPullDownLayout();
		setListener();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	public void HuoDong() {
		Map<String, String> map = new HashMap<>();
		map.put("city", "临沂");
		map.put("page", startRowIndex + "");
		map.put("rows", maximumRows + "");
		String json = StringUtil.toJson(map);
		try {
			data1 = AESOperator.getJsonString(json);
			Log.e("TAG", data1);
		} catch (Exception e) {
			Log.e("TAG", "Base64加密错误");
		}
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("jsonString", data1);
		// A page-1 request starts a new batch; later pages keep the current number, so their
		// replies still append.
		final int ci = startRowIndex == 1 ? ++piCi : piCi;
		HttpUtils.Gethotrecomlist(new SubscriberRes<List<ShiPinXiangGuan>>(
				B0_ReMenActivity.this) {
			@Override
			public void onSuccess(final List<ShiPinXiangGuan> listshipin) {
				// Each response is appended, so the caller must clear the list and set
				// startRowIndex before a fresh load; a reply from before that clear is dropped.
				if (ci != piCi) {
					return;
				}
				list.addAll(listshipin);
				huodongAdapter.notifyDataSetChanged();
			}
		}, maps);
	}

	// 判断是否登录
	public boolean isLoged() {
		if (getSharedPreferenceValue("isLoged") != null) {
			if (getSharedPreferenceValue("isLoged").equals("1")) {
				return true;
			} else {
				return false;
			}
		} else {
			putSharedPreferenceValue("isLoged", "0");
			return false;
		}
	}

	private void setPullDownLayout() {
		xlistView.setDividerHeight(0);
		// 允许上拉加载更多
		xlistView.setPullLoadEnable(true);
		xlistView.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		// After a one-second delay the list is emptied and page 1 is requested; stopRefresh runs
		// as soon as the request is sent, not when it returns.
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
				// startRowIndex goes 1, 2, 3 and so on with each load-more and is sent as the page
				// parameter, with rows fixed at 5.
				startRowIndex++;
				HuoDong();
				xlistView.stopLoadMore();
			}
		}, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		list.clear();
		huodongAdapter.notifyDataSetChanged();
		// On resume the list restarts from page 1, as pull-to-refresh does.
		startRowIndex = 1;
		HuoDong();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key super.onKeyDown is not called and false is returned, so Activity's
		// default back handling does not start from here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
