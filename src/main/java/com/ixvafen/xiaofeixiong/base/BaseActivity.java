/*
 * Base screen that sends clicks from views registered with setListener to its own onClick, which
 * subclasses override. It also reads and writes strings in the private preferences file named by
 * SP_NAME.
 */
package com.ixvafen.xiaofeixiong.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * 所有界面的基类：设置布局、点击监听和本地存储。
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	private static final String SP_NAME = "xiaofeixiong";

	public void initView(int viewId) {
		setContentView(viewId);
	}

	// 给每个控件设置点击监听
	public void setListener(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
	}

	// 取存储的值，没有时为""
	public String getSharedPreferenceValue(String key) {
		SharedPreferences sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public void putSharedPreferenceValue(String key, String value) {
		SharedPreferences sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously, so the value is stored before the caller's next step, such
		// as startActivity, runs.
		sp.edit().putString(key, value).commit();
	}
}
