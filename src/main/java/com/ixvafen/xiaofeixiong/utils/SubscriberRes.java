/*
 * An RxJava subscriber for responses wrapped in BaseEntityRes. onNext passes data to the
 * subclass's onSuccess when code is 200 and otherwise toasts the response's error text. onError
 * logs the throwable and toasts a network failure message.
 */
package com.ixvafen.xiaofeixiong.utils;

import android.content.Context;

import rx.Subscriber;

/**
 * 接口返回的统一处理：成功时交给 onSuccess，否则提示 error
 */
public abstract class SubscriberRes<T> extends Subscriber<BaseEntityRes<T>> {
	// 成功的返回码
	public static final int SUCCESS = 200;
	private Context context;

	public SubscriberRes(Context context) {
		this.context = context;
	}

	public abstract void onSuccess(T data);

	@Override
	public void onNext(BaseEntityRes<T> res) {
		if (res.code == SUCCESS) {
			onSuccess(res.data);
		} else {
			ToolsUtil.toast(context, res.error);
		}
	}

	@Override
	public void onError(Throwable e) {
		Tools.Log("请求失败 " + e);
		ToolsUtil.toast(context, "网络连接失败，请稍后再试");
	}

	@Override
	public void onCompleted() {
	}
}
