/*
 * Shows the save-result toast for the image viewer, with the same text choice as the share
 * screen's save button: the failure text, or a success text that depends on the device
 * manufacturer.
 */
package com.teldalin.vulcan.ui.news.view;

import android.os.Build;
import android.widget.Toast;

import com.teldalin.athena.util.ToastUtils;

final class SaveResultToastRunnable implements Runnable {

	final ImageShowActivity activity;
	
	final boolean success;
	
	SaveResultToastRunnable(final ImageShowActivity activity, final boolean success) {
		this.activity = activity;
		this.success = success;
	}
	
	@Override
	public void run() {
		ToastUtils.show(activity, success ? ("Meizu".equals(Build.MANUFACTURER) ? "已保存在SD卡的newsapp目录下" : "保存成功") : "保存失败", Toast.LENGTH_SHORT);
	}

}
