/*
 * Shows the save result as a short toast on AtlasActivity. On success, one device maker, matched
 * by exact, case-sensitive equals on Build.MANUFACTURER, gets its own message.
 */
package com.teldalin.vulcan.ui.news.view;

import android.os.Build;
import android.widget.Toast;

import com.teldalin.athena.util.ToastUtils;

class SaveResultToast implements Runnable {
    final AtlasActivity activity;
    final boolean success;

    /*package*/ SaveResultToast(AtlasActivity activity, boolean success) {

        this.activity = activity;
        this.success = success;
    }

    @Override public void run() {
        ToastUtils.show(activity, success ? ("Meizu".equals(Build.MANUFACTURER) ? "已保存在SD卡的newsapp目录下" : "保存成功") : "保存失败", Toast.LENGTH_SHORT);
    }
}
