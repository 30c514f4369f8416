/*
 * Shows a video's detail page in a WebView. The video id comes from the "activity_id" extra and
 * the user id from the "userid" extra. Both go into the query string of a page under
 * Const.TUPIANDIZHI, loaded with JavaScript enabled and wide-viewport settings.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.base.BaseActivity;
import com.ixvafen.xiaofeixiong.utils.Const;

public class ShiPinInfoActivity extends BaseActivity{

	private ImageView im_setback,im_shezhi;
	private WebView webView;
	private String activity_id,userid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_shipininfo);
		// A missing extra comes back null, and string concatenation then writes it into the URL as
		// the text "null".
		activity_id=this.getIntent().getStringExtra("activity_id");
		userid=this.getIntent().getStringExtra("userid");
		initView();
	}
	
	private void initView() {
		im_setback=(ImageView) findViewById(R.id.im_setback);
		webView=(WebView) findViewById(R.id.webView);
		String url=Const.TUPIANDIZHI+"/static/interface/videoInfo.html?video_id="+activity_id+"&user_id="+userid;//视频详情地址
		webView.loadUrl(url);
		WebSettings webSettings = webView.getSettings(); 
		    webSettings.setUseWideViewPort(true);
		    webSettings.setLoadWithOverviewMode(true);
	        webSettings.setJavaScriptEnabled(true);
	        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	        // Links the page follows are loaded into this same WebView rather than leaving the
	        // screen.
	        webView.setWebViewClient(new WebViewClient() {

	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                view.loadUrl(url);
	                return false;
	            }
	        });
	       
		setListener(im_setback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.im_setback:
			finish();
			break;
		}
		
	}
	/**
	 * Returns true only for a stored "1". When nothing is stored it writes "0" and returns false,
	 * and any other value returns false.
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
