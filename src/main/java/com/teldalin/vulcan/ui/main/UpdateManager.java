/*
 * Process-wide singleton that checks for a new app version, keeps an ApkLink describing the
 * download, and decides when to download and install it. checkUpdate asks RemoteApi for version
 * info at most once per four hours and otherwise replies from its cache. Network changes reported
 * by NetworkMonitor cancel a pending download or ask the user before continuing, and a further
 * change may restart the download, depending on the state. The skipped version and the retry
 * timestamp live in CorePrefs, so a postponed update stays hidden for seven days. The apk link is
 * also read from the "apk_info.json" file, and stale downloads are cancelled or deleted when the
 * version changes.
 */
package com.teldalin.vulcan.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.teldalin.athena.bean.misc.ApkLink;
import com.teldalin.athena.bean.update.VersionInfo;
import com.teldalin.athena.config.ActivityRouter;
import com.teldalin.athena.http.DownloadTask;
import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.prefs.CorePrefs;
import com.teldalin.athena.remote.NetworkMonitor;
import com.teldalin.athena.remote.NetworkState;
import com.teldalin.athena.remote.RemoteApi;
import com.teldalin.athena.util.FileUtils;
import com.teldalin.athena.util.JsonUtils;
import com.teldalin.athena.util.Logger;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.VulcanApplication;
import com.teldalin.vulcan.ui.widget.ConfirmDialog;

import java.io.File;
import java.util.Calendar;

public class UpdateManager implements NetworkMonitor.NetworkListener {

    public interface VersionCheckListener {
        void onResult(boolean success, VersionInfo info, int type);
    }

    public interface PromptListener {
        void onSelected(int which);
    }

    /**
     * Created when the class loads, so the constructor runs then and registers with NetworkMonitor
     * for the life of the process.
     */
    static UpdateManager INSTANCE = new UpdateManager();

    /**
     * Application context, so the singleton does not hold onto an activity. installApk therefore
     * needs a new-task flag.
     */
    Context context;
    Handler handler;
    HttpRequest httpHandle;
    DownloadTask downloadHandle;
    ApkLink apkLink;
    VersionInfo versionInfo;
    PromptListener listener;

    private Dialog dialog;
    /**
     * When true, downloads may start off Wi-Fi, and a change to a WIFI_MOBILE or NONE_MOBILE state
     * shows a confirm dialog.
     */
    boolean promptEnabled = false;

    int checkState = 0;

    long lastCheckTime = 0;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    private UpdateManager() {
        this.handler = new Handler(new ProgressHandler(this));
        this.context = VulcanApplication.getAppContext();
        NetworkMonitor.register(this);
    }

    @Override
    public void onNetworkChanged(NetworkState state) {
        Logger.debug(getClass(), "onNetworkChanged state="+state);
        // Reacts only when a download is needed: a link exists, version info is known, and the APK
        // is not yet available.
        if(apkLink != null && hasVersionInfo() && !apkLink.isAvailable()) {

            // In these two states, a running download is cancelled. If prompting is enabled and
            // there is a current activity, any old dialog is replaced with a confirm dialog.
            if(state == NetworkState.WIFI_MOBILE || state == NetworkState.NONE_MOBILE) {
                if(downloadHandle != null) {
                    downloadHandle.cancel();
                    downloadHandle = null;
                }

                Activity activity = ActivityRouter.getCurrentActivity();
                if(promptEnabled && activity != null) {
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = ConfirmDialog.showConfirmDialog(activity, context.getString(R.string.update_prompt),
                            "继续", "取消", new UpdateDialogListener(this));
                }
            } else {
                // Any other state first closes the dialog. Only NONE_WIFI and MOBILE_WIFI then try
                // to restart the download.
                if(dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }

                if(state == NetworkState.NONE_WIFI || state == NetworkState.MOBILE_WIFI) {
                    startDownload();
                }
            }
        }
    }

    public void setListener(PromptListener listener) {
        this.listener = listener;
    }

    public boolean hasNewVersion() {
        // True when the link has a version, and that version differs from the skipped one or the
        // postpone timestamp has been reached. Example: after postponeUpdate("2.1"), version 2.1
        // stays false for seven days, while a different version is true at once. apkLink must be
        // non-null here.
        return apkLink.version != null && (!apkLink.version.equals(CorePrefs.getSkippedVersion(context))
                || System.currentTimeMillis() >= CorePrefs.getUpdateTimestamp(context));
    }

    public boolean isPromptEnabled() {
        return promptEnabled;
    }

    public void setPromptEnabled(boolean promptEnabled) {
        this.promptEnabled = promptEnabled;
    }

    public void checkUpdate(VersionCheckListener listener) {
        if(versionInfo == null) {
            requestVersion(listener);

        } else {
            // 4 * 3600000 ms is four hours. Inside that window the listener gets the cached info
            // at once, and success means an apk link exists.
            if(System.currentTimeMillis() - lastCheckTime >= 4 * 3600000L /*4小时*/) {
                requestVersion(listener);
            } else if(listener != null) {
                listener.onResult(apkLink != null, versionInfo, getNetworkType());
            }
        }
    }

    public boolean hasVersionInfo() {
        return versionInfo != null;
    }

    public void postponeUpdate(String version) {
        CorePrefs.setSkippedVersion(context, version);
        // The timestamp is seven calendar days from now, computed with the device's default
        // Calendar.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 7);
        CorePrefs.setUpdateTimestamp(context, calendar.getTimeInMillis());
    }

    public int getCheckState() {
        return checkState;
    }

    public int getNetworkType() {
        // 3 means the APK is ready, 1 means a download is running, and 2 means neither.
        // VersionCheckCallback prompts for install only on 3.
        if(apkLink != null && apkLink.isAvailable()) {
            return 3;
        } else {
            return downloadHandle != null ? 1 : 2;
        }
    }

    private void requestVersion(VersionCheckListener listener) {
        // While httpHandle is non-null, no second request is sent, and the listener passed in that
        // call gets no reply from this method.
        if(httpHandle == null) {
            Logger.debug(getClass(), "requestVersionCheck");

            httpHandle = RemoteApi.checkVersion(new VersionInfoCallback(this, listener));
        }
    }

    /**
     * Requires versionInfo to be set. The link comes from the cached file if there is one, and is
     * thrown away when its version does not match the reported one.
     */
    final void prepareApk() {
        if(apkLink == null) {
            final String json = FileUtils.readFile(context, "apk_info.json");
            if(!TextUtils.isEmpty(json)) {
                apkLink = JsonUtils.fromJson(json, ApkLink.class);
            }
        }

        if(apkLink != null && !apkLink.version.equals(versionInfo.number)) {
            // A running download of the old version is cancelled. Otherwise the old file is
            // deleted, so only one stale APK is removed either way.
            if(downloadHandle != null) {
                downloadHandle.cancel();
                downloadHandle = null;
            } else {
                new File(apkLink.path).delete();
            }

            apkLink = null;
        }

        if(apkLink == null) {
            // The file name is whatever follows the last '/' of the decoded link. Example:
            // ".../files/app%20v2.apk" decodes to ".../files/app v2.apk", giving "app v2.apk"
            // under the external "/vendor/" folder.
            final String urlDecode = Uri.decode(versionInfo.downLink);
            final String fileNameFromUrl = urlDecode.substring(urlDecode.lastIndexOf('/') + 1);

            apkLink = new ApkLink(versionInfo.downLink,
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/vendor/" + fileNameFromUrl,
                    versionInfo.number);
        }
    }

    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkLink.path), "application/vnd.android.package-archive");
        // Needed because context is the application context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startDownload() {
        // Off Wi-Fi, a download only starts when prompting is enabled.
        if(!NetworkMonitor.isWifiConnected() && !promptEnabled) {
            return;
        }

        // Starts at most one download, and only for a link whose APK is not yet available. The new
        // handle is kept so it can be cancelled later.
        if(downloadHandle == null && apkLink != null && !apkLink.isAvailable()) {
            Logger.debug(getClass(), "startDownload");
            downloadHandle = new DownloadTask(apkLink, true, new ApkDownloadListener(this));
        }
    }

}
