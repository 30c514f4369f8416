/*
 * Binds ShiPinXiangGuan records to video list rows, filling name, duration, intro, remaining
 * plays, comment count and cover image. Its fields are protected so GuanKanJiLuAdapter can reuse
 * them with another row layout. A tap on a row calls the static openShiPin, which picks the screen
 * from user_id: the login screen when it is null or empty, otherwise ShiPinInfoActivity with the
 * video id and user id as extras.
 */
package com.ixvafen.xiaofeixiong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.data.ShiPinXiangGuan;
import com.ixvafen.xiaofeixiong.ui.E2_LoginActivity;
import com.ixvafen.xiaofeixiong.ui.ShiPinInfoActivity;
import com.ixvafen.xiaofeixiong.utils.CommonUtils;
import com.ixvafen.xiaofeixiong.utils.Const;

import java.util.List;

/**
 * 热门、分类视频列表
 */
public class ReMenAdapter extends BaseAdapter {
	protected Context context;
	protected List<ShiPinXiangGuan> list;
	/**
	 * Captured once at construction, so a login that happens later is not seen unless a new
	 * adapter is built or the field is reassigned.
	 */
	protected String user_id;

	public ReMenAdapter(Context context, List<ShiPinXiangGuan> list, String user_id) {
		this.context = context;
		this.list = list;
		this.user_id = user_id;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.remen_listview_item, parent, false);
		}
		final ShiPinXiangGuan shipin = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_shipinming)).setText(shipin.video_name);
		((TextView) convertView.findViewById(R.id.tv_shichang)).setText(shipin.video_duration);
		((TextView) convertView.findViewById(R.id.tv_shipinjianjie)).setText(shipin.video_intro);
		((TextView) convertView.findViewById(R.id.tv_shengyubofangliang)).setText("剩余播放量:" + shipin.surplus_play);
		((TextView) convertView.findViewById(R.id.tv_pinglunnum)).setText("评论:" + shipin.comment_num);
		CommonUtils.showPic(Const.TUPIANDIZHI + shipin.video_img, (ImageView) convertView.findViewById(R.id.imageView1));
		// Replaced on every bind, so the final shipin captured here is always the item now shown
		// in this reused row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openShiPin(context, shipin.video_id, user_id);
			}
		});
		return convertView;
	}

	// 打开视频详情，未登录时去登录
	public static void openShiPin(Context context, String video_id, String user_id) {
		Intent intent = new Intent();
		if (user_id == null || user_id.length() == 0) {
			intent.setClass(context, E2_LoginActivity.class);
		} else {
			// The video id travels under the key activity_id, not video_id.
			intent.putExtra("activity_id", video_id);
			intent.putExtra("userid", user_id);
			intent.setClass(context, ShiPinInfoActivity.class);
		}
		context.startActivity(intent);
	}
}
