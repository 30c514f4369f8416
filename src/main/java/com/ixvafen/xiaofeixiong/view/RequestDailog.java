/*
 * Keeps at most one waiting dialog in a static field. showDialog closes any earlier dialog before
 * building a non-cancelable one with the given text. closeDialog dismisses it and clears the
 * field, so calling it when nothing is shown does nothing.
 */
package com.ixvafen.xiaofeixiong.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ixvafen.xiaofeixiong.R;

/**
 * 请求时的等待框
 */
public class RequestDailog {
	private static Dialog dialog;

	public static void showDialog(Context context, String message) {
		closeDialog();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_request);
		((TextView) dialog.findViewById(R.id.dialog_text)).setText(message);
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
