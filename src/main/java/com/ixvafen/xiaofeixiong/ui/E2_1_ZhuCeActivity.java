/*
 * Registers a new account in three steps. A tap on the code button asks SMSSDK to send a code and
 * starts a countdown; a tap on the register button submits the typed code. When SMSSDK reports the
 * code accepted, the number and password become JSON, are AES-encrypted and are posted through
 * HttpUtils.Register. SMSSDK results are forwarded as Messages to smsHandler, created with the
 * activity on the main thread, and the toasts and dialog changes happen there.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.base.BaseActivity;
import com.ixvafen.xiaofeixiong.data.User;
import com.ixvafen.xiaofeixiong.utils.AESOperator;
import com.ixvafen.xiaofeixiong.utils.HttpUtils;
import com.ixvafen.xiaofeixiong.utils.StringUtil;
import com.ixvafen.xiaofeixiong.utils.SubscriberRes;
import com.ixvafen.xiaofeixiong.utils.ToolsUtil;
import com.ixvafen.xiaofeixiong.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册：手机号、验证码、密码
 *
 */
public class E2_1_ZhuCeActivity extends BaseActivity {

	private EditText et_shoujihao;
	private EditText et_yanzhengma;
	private EditText et_srmm;

	private ImageView im_zhuceback;		//返回
	private TextView tv_getCode_time;	//验证码时间
	private TextView tv_yanzhengma;		//获取验证码
	private TextView tv_e2xiayibu;		//注册

	private Context mContext = this;

	public String mobile="";		//注册人手机号
	public String verify_code="";	//验证码
	private String mima="";
	public String data1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.ui_e2_2_zhuce);
		initSmsSDK();
	}

	@Override
	public void initView(int viewId) {
		super.initView(viewId);
		im_zhuceback=(ImageView) findViewById(R.id.im_zhuceback);
		et_shoujihao=(EditText) findViewById(R.id.et_shoujihao);
		et_yanzhengma=(EditText) findViewById(R.id.et_yanzhengma);
		et_srmm=(EditText) findViewById(R.id.et_srmm);
		tv_yanzhengma=(TextView) findViewById(R.id.tv_yanzhengma);
		tv_getCode_time=(TextView) findViewById(R.id.tv_getCode_time);
		tv_e2xiayibu=(TextView) findViewById(R.id.tv_e2xiayibu);
		setListener(im_zhuceback,tv_yanzhengma,tv_e2xiayibu);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_zhuceback:
			finish();
			break;
		case R.id.tv_yanzhengma:
			if (!TextUtils.isEmpty(et_shoujihao.getText().toString())) {
				// mobile is set only here, so registration uses the number as it was when the code
				// was requested.
				mobile = et_shoujihao.getText().toString().trim();
				RequestDailog.showDialog(this,"正在发送验证码，请稍后");
				// "86" is the country code passed to SMSSDK; the dialog stays up until smsHandler
				// receives the next SMSSDK event.
				SMSSDK.getVerificationCode("86", mobile);
				tv_getCode_time.setVisibility(View.VISIBLE);
				tv_yanzhengma.setVisibility(View.GONE);
				// Resets the count to TIME_INIT and schedules the first tick one second later; the
				// code button stays hidden until the count drops below zero.
				time = TIME_INIT;
				handler.postDelayed(runnable, 1000);
			} else {
				ToolsUtil.toast(this, "手机号不能为空!");
			}
			break;
		case R.id.tv_e2xiayibu: // 注册
			verify_code = et_yanzhengma.getText().toString().trim();
			mima = et_srmm.getText().toString().trim();
			if (TextUtils.isEmpty(mima)) {
				ToolsUtil.toast(this, "请输入密码");
			} else {
				SMSSDK.submitVerificationCode("86", mobile, verify_code);
			}
			break;
		default:
			break;
		}
	}

	public void initSmsSDK() {
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY",
				"YOUR_SMSSDK_APP_SECRET");
		EventHandler eventHandler = new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				// Packs event, result and data into a Message so they are handled through
				// smsHandler rather than wherever SMSSDK calls back.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				smsHandler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eventHandler); // 注册短信回调
	}

	Handler smsHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			RequestDailog.closeDialog();
			// A completed code-send event closes the dialog and does nothing more; only a
			// completed code submission leads on to registration.
			if (result == SMSSDK.RESULT_COMPLETE) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
					Map<String, String> map = new HashMap<String, String>();
					map.put("login_name", mobile);
					map.put("password", mima);
					ZhuCe(StringUtil.toJson(map));
				}
			} else {
				try {
					// On failure, data is treated as a Throwable whose message is JSON with a
					// description field; any exception while reading it shows the generic busy
					// message instead.
					JSONObject obj = new JSONObject(((Throwable) data).getMessage());
					Toast.makeText(mContext, obj.optString("description"), Toast.LENGTH_SHORT).show();
				} catch (Exception t) {
					Toast.makeText(mContext,
							"服务器繁忙或当前手机号发送短信的数量超过限额请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	// 初始化验证码时间
	private static final int TIME_INIT = 60;
	// 记录当前验证码时间的初始化
	private int time = TIME_INIT;

	private Handler handler = new Handler();
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Ticks once a second: starting from 60, the label shows 59s down to 0s over sixty
			// ticks, and on the sixty-first tick time is -1 and the code button returns.
			time--;
			if (time >= 0) {
				tv_getCode_time.setText("   "+time+"s   ");
				handler.postDelayed(this, 1000);
			} else {
				tv_getCode_time.setVisibility(View.GONE);
				tv_yanzhengma.setVisibility(View.VISIBLE);
				tv_yanzhengma.setText("  重新获取    ");
			}
		}
	};

	public void ZhuCe(String json) {
		try {
			data1=AESOperator.getJsonString(json);
			Log.e("TAG",data1);
		} catch (Exception e) {
			Log.e("TAG", "Base64加密错误");
		}
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("jsonString", data1);
		// Error codes and network failures are toasted by SubscriberRes; onSuccess runs only for
		// code 200 and then closes the screen.
		HttpUtils.Register(new SubscriberRes<User>(this) {

			@Override
			public void onSuccess(User obj) {
				Toast.makeText(mContext, "注册成功！", Toast.LENGTH_SHORT).show();
				finish();
			}
		}, maps);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the SMSSDK event handlers so callbacks stop reaching smsHandler once the
		// screen is gone.
		SMSSDK.unregisterAllEventHandler();
	}
}
