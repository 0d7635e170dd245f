/*
 * Builds the image-loader display options for list images. It sets the default placeholder image,
 * EXACTLY_STRETCHED scaling and RGB_565 decoding, then returns a new options object on every call.
 */
package com.teldalin.vulcan.ui.news.bean;

import android.graphics.Bitmap;

import com.b.a.b.c.b_2;
import com.teldalin.vulcan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * listview 显示图片的配置文件 
 */
public class Options {
	/**
	 * 配置显示图片的 options
	 */
	public static DisplayImageOptions getListOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.a(R.mipmap.load_default_image) // 默认占位图
		.b(R.mipmap.load_default_image) 
		.c(R.mipmap.load_default_image)
		.b(true)
		.c(true)
		.d(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片以如何的编码方式显示
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.d(true)
		.a(true)
		.displayer(new b_2(100)).a();

	return options;
	}
}
