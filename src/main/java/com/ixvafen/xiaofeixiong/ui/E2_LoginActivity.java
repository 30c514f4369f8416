/*
 * Signs a user in with phone and password, and links to the registration and forgot-password
 * screens. A login tap validates both fields and builds a JSON map, which DengLu encrypts and
 * posts through HttpUtils.Login. On success the returned user fields and an isLoged flag of "1"
 * are stored in shared preferences, and the screen closes.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.content.Context;
import android.content.Intent;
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

/**
 * 登陆界面；
 *
 */
public class E2_LoginActivity extends BaseActivity {
	private TextView tv_zhuce;
	private TextView tv_denglu;
	private TextView tv_wangjimima;
	
	private EditText et_e2_mima;
	private EditText et_e2_shoujihao;
	
	private ImageView im_loginback;	//左上角 返回；

	private Context mContext = this;
	
	/**
	 * Copied from the input fields on each login tap.
	 */
	public String mobile="";
	public String mima="";

	public String data1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e2_login);
		// Called after setContentView because findViewById needs the inflated layout.
		initView();
	}

private void initView() {
	
	im_loginback=(ImageView) findViewById(R.id.im_loginback);
	tv_zhuce=(TextView) findViewById(R.id.tv_zhuce);
	tv_denglu=(TextView) findViewById(R.id.tv_denglu);
	
	et_e2_shoujihao=(EditText) findViewById(R.id.et_e2_shoujihao);
	et_e2_mima=(EditText) findViewById(R.id.et_e2_mima);
	
	tv_wangjimima=(TextView) findViewById(R.id.tv_wangjimima);
	
	setListener(im_loginback,tv_zhuce,tv_denglu,tv_wangjimima);
		
	}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	
	case R.id.im_loginback:
		finish();
		break;
	case R.id.tv_zhuce: //注册;
		
		Intent intent_cet = new Intent();
		intent_cet.setClass(this, E2_1_ZhuCeActivity.class);
		this.startActivity(intent_cet);
		break;
	case R.id.tv_wangjimima: //忘记密码
		Intent itziliao = new Intent();
		itziliao.setClass(this, E2_3_WangJiMiMaActivity.class);
		this.startActivity(itziliao);
		
		break;
	case R.id.tv_denglu:  //登陆
		mobile = et_e2_shoujihao.getText().toString().trim();
		mima = et_e2_mima.getText().toString().trim();
		
		// The phone is checked first, then the password, so at most one toast shows. The request
		// goes out only when both are non-empty after trimming.
		if(TextUtils.isEmpty(mobile)){ToolsUtil.toast(E2_LoginActivity.this, "手机号不能为空");}
		else if(TextUtils.isEmpty(mima)){ToolsUtil.toast(E2_LoginActivity.this, "密码不能为空");}
		else{
		Map<String, String> map = new HashMap<String, String>();
		map.put("login_name", mobile);
		map.put("password", mima);
		String json = StringUtil.toJson(map);
		DengLu(json);
		}
		
		break;
	}
	
	
}

/**
 * Encrypts the JSON, wraps it under jsonString and posts it. If encryption throws, data1 keeps its
 * previous value and the request is still sent.
 */
public void DengLu(String json) {
	try {
		
		data1=AESOperator.getJsonString(json);
		Log.e("TAG",data1);
	} catch (Exception e) {
		Log.e("TAG", "Base64加密错误");
	}
	HashMap<String, Object> maps = new HashMap<String, Object>();
	maps.put("jsonString", data1);
	HttpUtils.Login(new SubscriberRes<User>(
			this) {

		@Override
		public void onSuccess(User obj) {
			String user_id = obj.user_id;
			String login_name = obj.login_name;
			String user_phone = obj.user_phone;
			String password = obj.password;
			String create_time = obj.create_time;
			String update_time = obj.update_time;
			// An empty name, or the literal text null, is replaced by a default display name
			// before it is stored.
			if (login_name.length() < 1 || 
					login_name.equals("null")) {
				login_name = "小肥熊";
			}
			// Other screens read these keys: FeiBiActivity sends user_id, and
			// FenLeiActivity.isLoged treats isLoged equal to "1" as signed in.
			putSharedPreferenceValue("user_id", user_id); // 存到sharedpreferens里面
			putSharedPreferenceValue("login_name", login_name); // 存到sharedpreferens里面
			putSharedPreferenceValue("user_phone", user_phone); // 存到sharedpreferens里面
			putSharedPreferenceValue("password", password); // 存到sharedpreferens里面
			putSharedPreferenceValue("create_time", create_time); // 存到sharedpreferens里面
			putSharedPreferenceValue("update_time", update_time); // 存到sharedpreferens里面
			putSharedPreferenceValue("isLoged", "1");
			Toast.makeText(E2_LoginActivity.this, "登录成功！", Toast.LENGTH_LONG).show();
			
			// Closes the screen after storing, returning to whichever activity opened it.
			finish();
			
		}
	}, maps);

}

}
