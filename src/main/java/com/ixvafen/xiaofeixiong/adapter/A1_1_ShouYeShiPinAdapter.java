/*
 * Feeds a grid of video cards from a list of ShiPinXiangGuan records. Each cell shows the video
 * name and an image that CommonUtils.showPic loads from Const.TUPIANDIZHI joined with video_img.
 * Cells are inflated once and then reused through convertView, and no click listener is set on
 * them.
 */
package com.ixvafen.xiaofeixiong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.data.ShiPinXiangGuan;
import com.ixvafen.xiaofeixiong.utils.CommonUtils;
import com.ixvafen.xiaofeixiong.utils.Const;

import java.util.ArrayList;

/**
 * 首页人气视频
 */
public class A1_1_ShouYeShiPinAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, so after the caller changes this list, notifyDataSetChanged makes the
	 * grid show the change.
	 */
	private ArrayList<ShiPinXiangGuan> list;

	public A1_1_ShouYeShiPinAdapter(Context context, ArrayList<ShiPinXiangGuan> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh cell is inflated; a reused cell keeps its old content, so both views are
		// looked up again and overwritten for the new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.a1_fragment_shouye_gridview_shipin_item, parent, false);
		}
		ShiPinXiangGuan shipin = list.get(position);
		ImageView im_tupian = (ImageView) convertView.findViewById(R.id.fragment_shouye_gridview_shipin_background);
		TextView tv_name = (TextView) convertView.findViewById(R.id.fragment_shouye_gridview_shipin_name);
		tv_name.setText(shipin.video_name);
		CommonUtils.showPic(Const.TUPIANDIZHI + shipin.video_img, im_tupian);
		return convertView;
	}
}
