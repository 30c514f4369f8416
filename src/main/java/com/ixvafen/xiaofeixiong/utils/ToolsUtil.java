/*
 * Shows a short Toast with the given text in the given context.
 */
package com.ixvafen.xiaofeixiong.utils;

import android.content.Context;
import android.widget.Toast;

public class ToolsUtil {
	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
