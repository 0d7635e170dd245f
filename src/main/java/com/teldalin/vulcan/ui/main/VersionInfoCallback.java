/*
 * Handles the version-check response. It stores the returned version info on UpdateManager,
 * rejects it unless the download link uses http or https, and records the check time. When the
 * version differs from this build, it starts APK preparation. It then reports the outcome to the
 * optional listener.
 */
package com.teldalin.vulcan.ui.main;

import android.text.TextUtils;

import com.teldalin.athena.bean.http.Messages;
import com.teldalin.athena.http.ResultCallback;
import com.teldalin.athena.http.bean.HttpError;

class VersionInfoCallback implements ResultCallback<Messages.VERSION_INFO> {

    final UpdateManager.VersionCheckListener listener;
    final UpdateManager owner;

    VersionInfoCallback(UpdateManager owner, UpdateManager.VersionCheckListener listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResult(Messages.VERSION_INFO response, HttpError error) {
        UpdateManager mgr = owner;
        // The request has completed, so the in-flight handle is dropped whatever the result.
        mgr.httpHandle = null;
        // A missing response or missing data is reported as no update, with null info and 0.
        if (response == null || response.data == null) {
            if (listener != null) {
                listener.onResult(false, null, 0);
            }
            return;
        }
        mgr.versionInfo = response.data;
        if (TextUtils.isEmpty(mgr.versionInfo.downLink)
                || (!mgr.versionInfo.downLink.startsWith("http://")
                    && !mgr.versionInfo.downLink.startsWith("https://"))) {
            mgr.versionInfo = null;
            if (listener != null) {
                listener.onResult(false, null, 0);
            }
            return;
        }
        // Set only after a usable response, so failed checks leave lastCheckTime unchanged.
        mgr.lastCheckTime = System.currentTimeMillis();
        // any version number other than this build's counts as an update
        boolean hasUpdate = !"2.0.1".equals(mgr.versionInfo.number);
        if (hasUpdate) {
            mgr.prepareApk();
        }
        if (listener != null) {
            listener.onResult(hasUpdate, mgr.versionInfo, mgr.getNetworkType());
        }
    }
}
