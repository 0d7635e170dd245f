/*
 * Saves the share screen's bitmap once as a PNG in the external images folder and tells the media
 * scanner about it. Later clicks only report that the image is already saved.
 */
package com.teldalin.vulcan.ui.news.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.teldalin.athena.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveImageClickListener implements View.OnClickListener {

	final ImageShareActivity activity;
	
	/**
	 * Set only after a write succeeds, so a failed save can be retried.
	 */
	boolean saved;
	
	SaveImageClickListener(final ImageShareActivity activity) {
		this.activity = activity;
		saved = false;
	}
	
	@Override
	public void onClick(View view) {
		if (!saved) {
			try {
				final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/newsapp/images/";
				new File(dir).mkdirs();
				// Names the file by the current time in hex; a time of 1000 ms gives "3e8.png".
				final File file = new File(dir + String.format("%x.png", System.currentTimeMillis()));
				final FileOutputStream fos = new FileOutputStream(file);
				try {
					activity.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				} finally {
					fos.close();
				}
				saved = true;
				// The success text depends on the device manufacturer.
				ToastUtils.show(activity, "Meizu".equals(Build.MANUFACTURER) ? "已保存在SD卡的newsapp目录下" : "保存成功", Toast.LENGTH_SHORT);
				activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			} catch (IOException e) {
				ToastUtils.show(activity, "保存失败", Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
		} else {
			ToastUtils.show(activity, "图片已保存", Toast.LENGTH_SHORT);
		}
	}
}
