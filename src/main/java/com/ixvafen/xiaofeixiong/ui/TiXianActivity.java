/*
 * Submits a withdrawal request. The current balance arrives as the "fbye" extra and is shown on
 * screen. Tapping the submit view reads the account and the amount, and rejects an empty field or
 * an amount above the balance. TiXian then sends user_id, amount and withd_account as jsonString
 * and closes the screen on success.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.base.BaseActivity;
import com.ixvafen.xiaofeixiong.data.User;
import com.ixvafen.xiaofeixiong.utils.AESOperator;
import com.ixvafen.xiaofeixiong.utils.HttpUtils;
import com.ixvafen.xiaofeixiong.utils.StringUtil;
import com.ixvafen.xiaofeixiong.utils.SubscriberRes;
import com.ixvafen.xiaofeixiong.utils.ToolsUtil;

import java.util.HashMap;
import java.util.Map;

public class TiXianActivity extends BaseActivity{
	private ImageView im_txback;
	private TextView tv_tixian,tv_fbye;
	private EditText et_zfb,et_jine;
	/**
	 * These start empty; onClick overwrites zfb and je before TiXian reads them.
	 */
	private String zfb="",je="",fbye="";
	private String data1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tixian);
		initView();
	}
	private void initView() {
		im_txback=(ImageView) findViewById(R.id.im_txback);
		tv_tixian=(TextView) findViewById(R.id.tv_tixian);
		tv_fbye=(TextView) findViewById(R.id.tv_fbye);
		et_zfb=(EditText) findViewById(R.id.et_zfb);
		et_jine=(EditText) findViewById(R.id.et_jine);
		// The balance is kept as text and parsed as a number only when the amount is checked.
		fbye=this.getIntent().getStringExtra("fbye");
		tv_fbye.setText("当前肥币余额为:"+fbye);
		setListener(im_txback,tv_tixian);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.im_txback:
			finish();
			break;
		case R.id.tv_tixian:
			zfb=et_zfb.getText().toString().trim();
			je=et_jine.getText().toString().trim();
			// Checks run in order: account, then amount, then the balance comparison. Each failure
			// shows a toast and returns before anything is sent.
			if(TextUtils.isEmpty(zfb)){
				ToolsUtil.toast(this, "支付宝账号不能为空");
				return;
			}
			if(TextUtils.isEmpty(je)){
				ToolsUtil.toast(this, "金额不能为空");
				return;
			}
			// Both strings are compared as doubles. Example: an amount of "50" against a balance
			// of "30.5" is rejected, while "30.5" against "30.5" passes, since only a larger
			// amount is refused.
			if(Double.parseDouble(je)>Double.parseDouble(fbye)){
				ToolsUtil.toast(this, "提现金额不能大于所剩余额");
				return;
			}
			TiXian();
			break;
		}
		
	}
	//提现
	public void TiXian(){
		// The amount goes out as the trimmed text the user typed, not the parsed double.
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", getSharedPreferenceValue("user_id"));
		map.put("amount", je);
		map.put("withd_account", zfb);
		String json=StringUtil.toJson(map);
		try {
			data1=AESOperator.getJsonString(json);
			Log.e("TAG",data1);
		} catch (Exception e) {
			Log.e("TAG","Base64加密错误");
		}
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("jsonString",data1);
		HttpUtils.Adduserwithd(new SubscriberRes<User>(TiXianActivity.this) {
			@Override
			public void onSuccess(User obj) {
				// The returned User is not read; a successful reply alone shows the toast and
				// closes the screen.
				Toast.makeText(TiXianActivity.this, "已成功提交申请", Toast.LENGTH_LONG).show();
				finish();
			}
		}, maps);
		
	}
	/**
	 * Returns true only when the stored isLoged value is "1". A missing value is written as "0"
	 * and gives false, and any other value gives false without writing.
	 */
	public boolean isLoged() {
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
