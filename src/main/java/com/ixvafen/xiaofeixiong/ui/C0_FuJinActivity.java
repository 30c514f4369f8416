/*
 * Shows a map view from the ui_manager layout and forwards the activity's create, resume, pause
 * and destroy calls to it, so the map follows the screen's lifecycle. The back key is not passed
 * to super.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.base.BaseActivity;

public class C0_FuJinActivity extends BaseActivity {

	private AMap aMap;
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_manager);
		mapView = (MapView) findViewById(R.id.map);
        // The saved state is handed to the map view right after it is found, before any other
        // MapView call.
        mapView.onCreate(savedInstanceState);
	}

	// 地图随界面暂停、恢复，界面销毁时释放
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
