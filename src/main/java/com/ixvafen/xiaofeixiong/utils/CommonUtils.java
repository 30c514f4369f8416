/*
 * Loads images through Universal Image Loader's singleton and initializes it with the default
 * configuration on first use, so callers need no setup step.
 */
package com.ixvafen.xiaofeixiong.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CommonUtils {
	// 在后台加载网络图片并显示到控件上
	public static void showPic(String url, ImageView imageView) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		imageLoader.displayImage(url, imageView);
	}
}
