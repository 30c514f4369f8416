/*
 * Collects a business-cooperation application and submits it. Tapping the submit view reads the
 * five text fields into member fields and stops with a toast at the first empty one. Otherwise it
 * calls ShenQingHeZuo, which builds JSON from those fields plus the stored user_id, passes it
 * through AESOperator and sends it as jsonString. On success a toast confirms and the screen
 * closes.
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

public class HeZuoActivity extends BaseActivity{

	private ImageView im_setback;
	private EditText et_xingming,et_dianhua,et_gongsiming,et_gongsidizhi,et_neirong;
	private TextView tv_shenqing;
	public String data1;
	/**
	 * These are filled by onClick just before ShenQingHeZuo reads them, so that method relies on
	 * running after the checks.
	 */
	private String xingming,dianhua,gongsiming,dizhi,neirong;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_hezuo);
		initView();
	}
	private void initView() {
		im_setback=(ImageView) findViewById(R.id.im_setback);
		et_xingming=(EditText) findViewById(R.id.et_xingming);
		et_dianhua=(EditText) findViewById(R.id.et_dianhua);
		et_gongsiming=(EditText) findViewById(R.id.et_gongsiming);
		et_gongsidizhi=(EditText) findViewById(R.id.et_gongsidizhi);
		et_neirong=(EditText) findViewById(R.id.et_neirong);
		tv_shenqing=(TextView) findViewById(R.id.tv_shenqing);
		setListener(im_setback,tv_shenqing);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.im_setback:
			finish();
			break;
		case R.id.tv_shenqing:
			// Values are trimmed, so a field holding only spaces counts as empty.
			xingming=et_xingming.getText().toString().trim();
			dianhua=et_dianhua.getText().toString().trim();
			 gongsiming=et_gongsiming.getText().toString().trim();
			 dizhi=et_gongsidizhi.getText().toString().trim();
			 neirong=et_neirong.getText().toString().trim();
			// Checks run in form order, and only the first empty field is reported.
			if(TextUtils.isEmpty(xingming)){
				ToolsUtil.toast(this, "姓名不能为空");
				return;
			}
			if(TextUtils.isEmpty(dianhua)){
				ToolsUtil.toast(this, "电话不能为空");
				return;
			}
			if(TextUtils.isEmpty(gongsiming)){
				ToolsUtil.toast(this, "公司名称不能为空");
				return;
			}
			if(TextUtils.isEmpty(dizhi)){
				ToolsUtil.toast(this, "公司地址不能为空");
				return;
			}
			if(TextUtils.isEmpty(neirong)){
				ToolsUtil.toast(this, "内容不能为空");
				return;
			}
			ShenQingHeZuo();
			break;
		}
		
	}
	//申请合作
	public void ShenQingHeZuo(){
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", getSharedPreferenceValue("user_id"));
			map.put("name",xingming);
			map.put("phone",dianhua);
			map.put("company_name",gongsiming);
			map.put("company_address",dizhi);
			map.put("sketch", neirong);
			String json=StringUtil.toJson(map);
			try {
				data1=AESOperator.getJsonString(json);
				Log.e("TAG",data1);
			} catch (Exception e) {
				Log.e("TAG","Base64加密错误");
			}
			// Only the processed string is sent, under the single key jsonString.
			HashMap<String, Object> maps = new HashMap<String, Object>();
			maps.put("jsonString",data1);
			HttpUtils.Addbusinesscooperation(new SubscriberRes<User>(HeZuoActivity.this) {
				@Override
				public void onSuccess(User obj) {
					Toast.makeText(HeZuoActivity.this, "您已成功提交申请", Toast.LENGTH_LONG).show();
					finish();
				}
			}, maps);
	}
	/**
	 * Returns true only for a stored "1". A missing value is written as "0" and gives false, and
	 * any other value gives false unchanged.
	 */
	public boolean isLoged(){
		boolean log = false;
		if(getSharedPreferenceValue("isLoged")!=null){
			if(getSharedPreferenceValue("isLoged").equals("1")){
				log =true;
			}
		}else{
			putSharedPreferenceValue("isLoged", "0");
		}
		return log;
	}

}
