/*
 * Receives download callbacks for the APK that UpdateManager fetches. On progress it saves the
 * link as "apk_info.json" and passes a percentage on through the manager's handler. On finish it
 * installs the file, retries the download or discards it. Callbacks whose link is not the
 * manager's current apkLink count as stale, and this listener deletes their file and the saved
 * info.
 */
package com.teldalin.vulcan.ui.main;

import android.os.Message;

import com.teldalin.athena.http.DownloadTask;
import com.teldalin.athena.http.bean.FileLink;
import com.teldalin.athena.http.bean.HttpError;
import com.teldalin.athena.remote.NetworkMonitor;
import com.teldalin.athena.util.FileUtils;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.athena.util.Logger;

import java.io.File;

class ApkDownloadListener implements DownloadTask.DownloadListener {

    final UpdateManager owner;

    ApkDownloadListener(UpdateManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFinish(DownloadTask task, FileLink link, HttpError status) {
        Logger.debug(getClass(), "onComplete status:" + status);

        UpdateManager mgr = owner;
        // Clear the handle only when it belongs to this task, so that a newer download started in
        // the meantime keeps its own handle.
        if (mgr.downloadHandle == task) {
            mgr.downloadHandle = null;
        }

        // This is a reference comparison: a link that is no longer mgr.apkLink has been
        // superseded, so its file and saved progress are removed.
        if (link != mgr.apkLink) {
            new File(link.path).delete();
            FileUtils.deleteFile(mgr.context, "apk_info.json");
            return;
        }

        // After a success, the install runs only when prompting is enabled; otherwise nothing more
        // happens here.
        if (status == HttpError.SUCCESS) {
            if (mgr.promptEnabled) {
                mgr.installApk();
            }
        } else if (status != HttpError.ABORTED && NetworkMonitor.isNetworkAvailable()) {
            Logger.debug(getClass(), "error=" + status);
            mgr.startDownload();
        }
    }

    @Override
    public void onProgress(DownloadTask task, FileLink link) {
        UpdateManager mgr = owner;
        if (link == mgr.apkLink) {
            // Progress is rewritten as JSON on every callback, so the file always holds the last
            // state reported for the current link.
            FileUtils.writeFile(mgr.context, "apk_info.json", JsonUtils.toJson(link));
            // For example, realSize 512 of fileSize 2048 gives 0.25, which is logged and sent as
            // 25.
            float per = (float) link.realSize / link.fileSize;
            Logger.debug(getClass(), "onProgress: " + (int) (100 * per));
            if (mgr.listener != null) {
                // The percentage travels in arg1 to owner.handler rather than straight to the
                // listener.
                Message msg = new Message();
                msg.arg1 = (int) (100 * per);
                owner.handler.sendMessage(msg);
            }
        }
    }
}
