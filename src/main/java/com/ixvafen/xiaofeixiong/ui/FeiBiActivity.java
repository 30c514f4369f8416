/*
 * Shows the user's coin balance and links to the withdrawal and transaction-record screens. Each
 * onResume posts the stored user_id, encrypted, through HttpUtils.Getuserinfobyid. The returned
 * user_account is shown with a currency sign and kept in fbye. The withdraw tap passes fbye to
 * TiXianActivity as the extra fbye.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.base.BaseActivity;
import com.ixvafen.xiaofeixiong.data.User;
import com.ixvafen.xiaofeixiong.utils.AESOperator;
import com.ixvafen.xiaofeixiong.utils.HttpUtils;
import com.ixvafen.xiaofeixiong.utils.StringUtil;
import com.ixvafen.xiaofeixiong.utils.SubscriberRes;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的-钱包-- 飞币信息；
 *1、飞币数目；
 *2、提现按钮；
 *3、交易记录；
 *
 */
public class FeiBiActivity extends BaseActivity {
	/*
	 * 用户飞币获取  参数 user_id 
		用户飞币（user_account）
	 * */

	private ImageView im_fbback;
	public TextView tv_jyjl;  //交易记录
	 public  TextView tv_feibishuliang ;//我的飞币数量
	public TextView tv_tx;//提现
	
	/**
	 * Last balance returned by the server. It stays null until the first fetch succeeds, so a
	 * withdraw tap before that passes a null extra.
	 */
	public String fbye;
	public String data1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_feibi);
		
		initView();
	}

	private void initView() {
		
		tv_tx=(TextView) findViewById(R.id.tv_tx);
		tv_feibishuliang=(TextView) findViewById(R.id.tv_feibishuliang); //飞币 前面数值
		
		im_fbback=(ImageView) findViewById(R.id.im_fbback);
		
		tv_jyjl=(TextView) findViewById(R.id.tv_jyjl);
		
		setListener(im_fbback,tv_tx,tv_jyjl);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_fbback: //飞币 左上角 返回
			finish();
			break;
		case R.id.tv_jyjl:
			Intent intent_jj3 = new Intent();
	    	intent_jj3.setClass(this, JiaoYiJiLuActivity.class);
	    	this.startActivity(intent_jj3);
			break;
		case R.id.tv_tx:
			Intent intent_tx = new Intent();
			// Passes the raw balance without the currency sign that the label shows.
			intent_tx.putExtra("fbye", fbye);
	    	intent_tx.setClass(this, TiXianActivity.class);
	    	this.startActivity(intent_tx);
			
			break;
			
		default:
			break;
		}
		
	}
	
	
	/**
	 * http 获取 用户  信息 的飞币金额
	 * 
	 * */
	public void HuoQuXinXi() {
        Map<String,String> map=new HashMap<String,String>();
        // Uses the user_id saved by E2_LoginActivity on a successful login.
        map.put("user_id", getSharedPreferenceValue("user_id"));
        String json = StringUtil.toJson(map);
		try {
			// The same encrypt-and-wrap pattern as login. On failure data1 keeps its previous
			// value and the request is still sent.
			data1=AESOperator.getJsonString(json);
			Log.e("TAG",data1);
		} catch (Exception e) {
			Log.e("TAG", "Base64加密错误");
		}
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("jsonString", data1);
		HttpUtils.Getuserinfobyid(new SubscriberRes<User>(this) {

			@Override
			public void onSuccess(User obj) {
				fbye = obj.user_account;
				tv_feibishuliang.setText("￥"+obj.user_account);
			}
		}, maps);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so returning from the withdrawal screen shows the current
		// balance.
		HuoQuXinXi();
	}

}
