/*
 * Small helpers: logging under one fixed tag, the screen width read once when the class loads, and
 * the app's versionCode, which is -1 when the package lookup fails.
 */
package com.ixvafen.xiaofeixiong.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class Tools {
	// 屏幕宽度(px)
	public static int M_SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;

	public static void Log(String msg) {
		android.util.Log.i("xiaofeixiong", msg);
	}

	// 清单里的 versionCode
	public static int getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
