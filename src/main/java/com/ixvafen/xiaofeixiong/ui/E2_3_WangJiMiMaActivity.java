/*
 * Resets a forgotten password by checking an SMS code. Tapping the get-code label sends a code to
 * the typed phone through SMSSDK and starts a 60-second countdown. Tapping confirm checks that the
 * two new passwords match and submits the code. SDK results arrive in an EventHandler that
 * forwards them to smsHandler. A successful check there sends the encrypted phone and new password
 * through HttpUtils.Forgetpassword. The fields mobile and text_NewMima1 carry values from the
 * click handlers to that later callback.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 下一步获取验证码 并修改密码；
 *
 */
public class E2_3_WangJiMiMaActivity  extends BaseActivity {
	 
	/**
	 * The two new-password entries must be non-empty and equal before the code is submitted.
	 */
	private EditText et_new_mima1_byYanZhengMa;
	private EditText et_new_mima2_byYanZhengMa;
	private EditText et_yanzhengma;
	private EditText et_phone;
	
	
	private ImageView im_mimaback;										//返回
	private TextView tv_getCode_time; //验证码时间
	private TextView txt_yanzhengma;	//获取验证码
	private LinearLayout login_duanxin;
	
	private Context mContext = this;

	/**
	 * Set only when a code is requested. The confirm step and the reset request reuse it, so the
	 * phone field is not read again at confirm.
	 */
	public String mobile="";					//注册人手机号 
	public String verify_code="";				//验证码
	/**
	 * Holds the encrypted payload built by XiuGaiMiMa.
	 */
	public String data1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.ui_e2_3_xiugaimima);
		initSmsSDK();
	}
	
	private Button btn_queren;
	@Override
	public void initView(int viewId) {
		
		super.initView(viewId);
		
		login_duanxin=(LinearLayout) findViewById(R.id.login_duanxinkuaijie);
		txt_yanzhengma=(TextView) this.findViewById(R.id.txt_yanzhengma);
		et_phone=(EditText) this.findViewById(R.id.et_phone);
		
		et_yanzhengma=(EditText) this.findViewById(R.id.et_yanzhengma);
		
		btn_queren=(Button) this.findViewById(R.id.btn_queren);
		
		im_mimaback=(ImageView) this.findViewById(R.id.im_mimaback);
		
		
		tv_getCode_time = (TextView) findViewById(R.id.tv_getCode_time);
		
		et_new_mima1_byYanZhengMa = (EditText) findViewById(R.id.et_new_mima1_byYanZhengMa);
		et_new_mima2_byYanZhengMa = (EditText) findViewById(R.id.et_new_mima2_byYanZhengMa);
		
		// Clicks on these views reach onClick. et_yanzhengma has no case there and falls to
		// default.
		setListener(btn_queren,im_mimaback,txt_yanzhengma,et_yanzhengma);
		
	}
	
	
	private boolean isYanZheng = false;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_mimaback:
			finish();
			break;

			case R.id.txt_yanzhengma:
				// The emptiness check runs on untrimmed text, so a field of only spaces passes and
				// leaves mobile empty.
				if (!TextUtils.isEmpty(et_phone.getText().toString())) {
					mobile = et_phone.getText().toString().trim();
					RequestDailog.showDialog(this,"正在发送验证码，请稍后");
					// The request is asynchronous. Its outcome comes back through smsHandler as
					// EVENT_GET_VERIFICATION_CODE, which closes the dialog.
					SMSSDK.getVerificationCode("86", mobile);
					tv_getCode_time.setVisibility(View.VISIBLE);
					txt_yanzhengma.setVisibility(View.GONE);
					// Countdown trace: time is 60. The first tick after 1 s shows 59s, and 0s
					// shows after 60 s. The tick at 61 s finds -1, hides the timer and shows the
					// retry label.
					time = TIME_INIT;
					// The get-code label is hidden while counting, so a second countdown cannot
					// start until this one ends.
					handler.postDelayed(runnable, 1000);
				} else {
					ToolsUtil.toast(this, "手机号不能为空!");
				}
				break;
					// 完成
				case R.id.btn_queren:
					verify_code = et_yanzhengma.getText().toString().trim();
	                // Kept in a field because smsHandler reads it after the SDK confirms the code.
	                text_NewMima1=et_new_mima1_byYanZhengMa.getText().toString().trim();
	                String text_NewMima2=et_new_mima2_byYanZhengMa.getText().toString().trim();
	                if(TextUtils.isEmpty(text_NewMima1)){
	                	ToolsUtil.toast(this, "请输入新密码");
	                }else if(!text_NewMima1.equals(text_NewMima2)){
	                	ToolsUtil.toast(this, "两次输入新密码不一致!");
	                }else{
	              	  // The code is not checked locally. The reset only proceeds when the SDK
	              	  // reports EVENT_SUBMIT_VERIFICATION_CODE with RESULT_COMPLETE.
	              	  SMSSDK.submitVerificationCode("86", mobile, verify_code);
	                }
					break;
			default:
				break;
		}

	}
	
	public void initSmsSDK() {
		// Must run before any getVerificationCode or submitVerificationCode call, which is why
		// onCreate calls it.
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY",
				"YOUR_SMSSDK_APP_SECRET");
		EventHandler eventHandler = new EventHandler() {
			// Packs event, result and data into Message arg1, arg2 and obj, so handleMessage does
			// the UI work on smsHandler's thread.
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				smsHandler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eventHandler); // 注册短信回调
	}

	/**
	 * Created during field initialisation, so it posts to the looper of the thread that built the
	 * activity.
	 */
	Handler smsHandler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);
			if (result == SMSSDK.RESULT_COMPLETE) {
				RequestDailog.closeDialog();
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
					//修改密码
					Map<String, String> map = new HashMap<String, String>();
					map.put("login_name", mobile);
					map.put("password", text_NewMima1);
					String json = StringUtil.toJson(map);
					XiuGaiMiMa(json);
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					RequestDailog.closeDialog();
					// 获取验证码成功
					// 返回支持发送验证码的国家列表
				} else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
					Toast.makeText(getApplicationContext(), "获取国家列表成功", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				RequestDailog.closeDialog();
				((Throwable) data).printStackTrace();
				try {
					JSONObject obj = new JSONObject(((Throwable) data)
							.getMessage());
					String description = obj.optString("description");
					int status = obj.optInt("status");
					if (status > 0 && !description.isEmpty()) {
						Toast.makeText(mContext, description, Toast.LENGTH_SHORT).show();
						return;
					}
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

	/**
	 * A separate handler from smsHandler, used only to reschedule the countdown runnable every
	 * second.
	 */
	private Handler handler = new Handler();
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			time--;
			if (time >= 0) {
				tv_getCode_time.setText("   "+time+"s   ");
				handler.postDelayed(this, 1000);
				
			} else {
				tv_getCode_time.setVisibility(View.GONE);
				txt_yanzhengma.setVisibility(View.VISIBLE);
				txt_yanzhengma.setText("  重新获取    ");
			}
		}
	};
	
	/**
	 * Encrypts the JSON, wraps it under the key jsonString and posts it. On success it toasts and
	 * closes the screen. If encryption throws, data1 keeps its previous value and the request is
	 * still sent.
	 */
	public void XiuGaiMiMa(String json) {
		try {
			
			data1=AESOperator.getJsonString(json);
			Log.e("TAG",data1);
		} catch (Exception e) {
			Log.e("TAG", "Base64加密错误");
		}
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("jsonString", data1);
		HttpUtils.Forgetpassword(new SubscriberRes<User>(this) {

			@Override
			public void onSuccess(User obj) {
				Toast.makeText(mContext, "密码修改成功！", Toast.LENGTH_LONG).show();
				finish();
			}
		}, maps);

	}
	
	private String text_NewMima1;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes every SMSSDK event handler, so smsHandler receives no events after this screen
		// is gone.
		SMSSDK.unregisterAllEventHandler();
	}

}
