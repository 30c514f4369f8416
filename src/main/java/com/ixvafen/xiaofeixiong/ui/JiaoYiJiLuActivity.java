/*
 * Shows the user's transaction records in a paged pull-to-refresh list, five records per page. The
 * layout is set through BaseActivity's initView(int), and only then is the adapter attached to the
 * list view. On resume and on pull-down the list is cleared and page 1 is requested; pull-up
 * requests the next page. HuoDong sends user_id, page and rows as jsonString and appends each
 * reply. A batch counter drops replies that belong to a list cleared since.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.adapter.JiaoYiJiLuAdapter;
import com.ixvafen.xiaofeixiong.base.BaseActivity;
import com.ixvafen.xiaofeixiong.data.JiaoYiJiLu;
import com.ixvafen.xiaofeixiong.utils.AESOperator;
import com.ixvafen.xiaofeixiong.utils.HttpUtils;
import com.ixvafen.xiaofeixiong.utils.StringUtil;
import com.ixvafen.xiaofeixiong.utils.SubscriberRes;
import com.ixvafen.xiaofeixiong.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaoYiJiLuActivity extends BaseActivity implements XListView.IXListViewListener{
	private ImageView im_jyjlback;
	private XListView xlistView;
	public String data1;
	private Handler mHandler = new Handler();
	private JiaoYiJiLuAdapter huodongAdapter;
	private int startRowIndex = 1;
	/**
	 * Sent as "rows", so each request asks for five records.
	 */
	private int maximumRows = 5;
	// 第几批列表：清空重新从第 1 页取时加一，上一批晚到的结果不再追加
	private int piCi = 0;
	private ArrayList<JiaoYiJiLu> list = new ArrayList<JiaoYiJiLu>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.jiaoyijilu);
		// This runs after initView so that xlistView has been found before the adapter is set on
		// it.
		huodongAdapter = new JiaoYiJiLuAdapter(JiaoYiJiLuActivity.this, list,getSharedPreferenceValue("user_id"));
		xlistView.setAdapter(huodongAdapter);
	}
	@Override
	public void initView(int layoutID) {
		// The base call comes first so the layout is in place before the views below are looked
		// up.
		super.initView(layoutID);
		im_jyjlback=(ImageView) findViewById(R.id.im_jyjlback);
		 xlistView = (XListView) findViewById(R.id.shangjia_listview);
		 setPullDownLayout();
		setListener(im_jyjlback);
	}
	@Override
	public void onClick(View v) {
		// The base handler runs before this screen's own cases.
		super.onClick(v);
		switch (v.getId()){
		case R.id.im_jyjlback:
			finish();
			break;
		
		}
		
	}
	//交易记录
		public void HuoDong(){
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", 	getSharedPreferenceValue("user_id"));
			map.put("page",String.valueOf(startRowIndex));
			map.put("rows", String.valueOf(maximumRows));
			String json=StringUtil.toJson(map);
			try {
				data1=AESOperator.getJsonString(json);
				Log.e("TAG",data1);
			} catch (Exception e) {
				Log.e("TAG","Base64加密错误");
			}
			HashMap<String, Object> maps = new HashMap<String, Object>();
			maps.put("jsonString",data1);
			// A new batch number is taken only when page 1 is requested. Example: with piCi at 3,
			// a page-2 request gets ci 3. If a pull-down then sends page 1 with ci 4, the late
			// page-2 reply (3 ≠ 4) is not appended to the new list.
			final int ci = startRowIndex == 1 ? ++piCi : piCi;
			HttpUtils.Gettransdetailslist(new SubscriberRes<List<JiaoYiJiLu>>(JiaoYiJiLuActivity.this) {
				@Override
				public void onSuccess(List<JiaoYiJiLu> listjilu) {
					if (ci != piCi) {
						return;
					}
					list.addAll(listjilu);
					
					huodongAdapter.notifyDataSetChanged();
				}
			}, maps);
		}
		/**
		 * Returns true only when the stored isLoged value is "1". A missing value is stored as "0"
		 * and gives false, and any other value gives false without a write.
		 */
		public boolean isLoged(){
			boolean log = false;
			if(getSharedPreferenceValue("isLoged")!=null){
				if(getSharedPreferenceValue("isLoged").equals("1")){
					log =true;
				}
			}else{
				putSharedPreferenceValue("isLoged", "0");
			}
			return log;
		}
		private void setPullDownLayout() {
			xlistView.setDividerHeight(0);
			xlistView.setPullLoadEnable(true);//设置上拉是否开启
			xlistView.setXListViewListener(this);//设置监听回调到当前类
		}
		@Override
		public void onRefresh() {
			//下拉回掉调用接口刷新数据
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The list is emptied and the page reset before the request, so the page-1
					// reply starts a fresh list.
					list.clear();
					huodongAdapter.notifyDataSetChanged();
					startRowIndex = 1;
					HuoDong();
					// The indicator stops once the request is issued, not when its reply arrives.
					xlistView.stopRefresh();
				}
			},1000);
		}
		@Override
		public void onLoadMore() {
		//上拉回掉调用接口获取更多数据
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// The page is incremented before HuoDong reads it, so the first pull-up after
					// a reset asks for page 2.
					startRowIndex = startRowIndex+1;
					HuoDong();
					xlistView.stopLoadMore();
				}
			},1000);
		}
		@Override
		protected void onResume() {
			super.onResume();
			// onResume also follows onCreate, so this code is both the first load and the reload
			// on each return.
			list.clear();
			huodongAdapter.notifyDataSetChanged();
			startRowIndex = 1;
			HuoDong();
		}
	

}
