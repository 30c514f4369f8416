/*
 * Lists the watch history. It reuses ReMenAdapter's count, item and id logic and its context, list
 * and user_id fields, and overrides only getView to fill another row layout with name, creation
 * time and image. A tap goes through the same openShiPin, so an empty or null user_id leads to the
 * login screen.
 */
package com.ixvafen.xiaofeixiong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.data.ShiPinXiangGuan;
import com.ixvafen.xiaofeixiong.utils.CommonUtils;
import com.ixvafen.xiaofeixiong.utils.Const;

import java.util.List;

/**
 * 观看记录：与热门列表同样的视频，另一种行布局
 */
public class GuanKanJiLuAdapter extends ReMenAdapter {

	public GuanKanJiLuAdapter(Context context, List<ShiPinXiangGuan> list, String user_id) {
		super(context, list, user_id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.b0_huodong_listview_item, parent, false);
		}
		final ShiPinXiangGuan shipin = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_shipinming)).setText(shipin.video_name);
		((TextView) convertView.findViewById(R.id.tv_shijian)).setText(shipin.create_time);
		CommonUtils.showPic(Const.TUPIANDIZHI + shipin.video_img, (ImageView) convertView.findViewById(R.id.im_huodongtu));
		// The listener goes on the inner ll_gkjl container rather than the whole row, and it is
		// replaced on every bind, so a reused row opens the video at its current position.
		convertView.findViewById(R.id.ll_gkjl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openShiPin(context, shipin.video_id, user_id);
			}
		});
		return convertView;
	}
}
