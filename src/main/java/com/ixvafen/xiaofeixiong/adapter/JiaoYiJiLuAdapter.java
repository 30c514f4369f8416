/*
 * Lists transaction records, one row per JiaoYiJiLu, showing its name, creation time and amount as
 * text. Rows are inflated once and reused, and the list is read afresh on every call.
 */
package com.ixvafen.xiaofeixiong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.data.JiaoYiJiLu;

import java.util.List;

/**
 * 交易记录
 */
public class JiaoYiJiLuAdapter extends BaseAdapter {
	private Context context;
	private List<JiaoYiJiLu> list;

	public JiaoYiJiLuAdapter(Context context, List<JiaoYiJiLu> list, String user_id) {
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
		// The row index doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jiaoyijilu_listview_item, parent, false);
		}
		JiaoYiJiLu jilu = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_txname)).setText(jilu.trans_name);
		((TextView) convertView.findViewById(R.id.tv_txtime)).setText(jilu.create_time);
		((TextView) convertView.findViewById(R.id.tv_txnum)).setText(jilu.amount);
		return convertView;
	}
}
