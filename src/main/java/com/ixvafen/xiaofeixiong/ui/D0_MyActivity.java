/*
 * Runs the "my" tab. onResume shows the stored login_name when isLoged finds the stored flag equal
 * to "1", otherwise a login/register prompt, so the label refreshes when the user returns from
 * logging in. Each of the three feature entries opens its screen only when logged in and otherwise
 * sends the user to E2_LoginActivity, and the login entry always opens it.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.base.BaseActivity;

/**
 * 我的
 */
public class D0_MyActivity extends BaseActivity {
	private LinearLayout ll_denglu, ll_myfeibi, ll_jilu, ll_hezuo;
	private TextView tv_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.d0_ui_wode);
		ll_denglu = (LinearLayout) findViewById(R.id.ll_denglu);
		ll_myfeibi = (LinearLayout) findViewById(R.id.ll_myfeibi);
		ll_jilu = (LinearLayout) findViewById(R.id.ll_jilu);
		ll_hezuo = (LinearLayout) findViewById(R.id.ll_hezuo);
		tv_name = (TextView) findViewById(R.id.tv_name);
		setListener(ll_denglu, ll_myfeibi, ll_jilu, ll_hezuo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isLoged()) {
			tv_name.setText(getSharedPreferenceValue("login_name"));
		} else {
			tv_name.setText("登录/注册");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// One Intent is filled in each branch and launched after the switch; the default case
		// returns so a click from any other view starts nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_denglu:
			intent.setClass(this, E2_LoginActivity.class);
			break;
		case R.id.ll_myfeibi: // 我的飞币
			intent.setClass(this, isLoged() ? FeiBiActivity.class : E2_LoginActivity.class);
			break;
		case R.id.ll_jilu: // 观看记录
			intent.setClass(this, isLoged() ? GuanKanJiLuActivity.class : E2_LoginActivity.class);
			break;
		case R.id.ll_hezuo: // 商务合作
			intent.setClass(this, isLoged() ? HeZuoActivity.class : E2_LoginActivity.class);
			break;
		default:
			return;
		}
		startActivity(intent);
	}

	// 判断是否登录
	public boolean isLoged() {
		// Any value other than the exact string "1", the empty default included, counts as logged
		// out.
		boolean log = false;
		if (getSharedPreferenceValue("isLoged") != null) {
			if (getSharedPreferenceValue("isLoged").equals("1")) {
				log = true;
			}
		} else {
			putSharedPreferenceValue("isLoged", "0");
		}
		return log;
	}
}
