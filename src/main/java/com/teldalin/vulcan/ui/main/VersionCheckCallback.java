/*
 * Acts on the version-check result that MainActivity requests on resume. When the check succeeded
 * and prompting is enabled or the APK is not yet ready (type other than 3), it starts the download
 * if any network is available. Otherwise, if hasNewVersion holds, it shows the update dialog with
 * the version's text and force flag, handled by UpdateDialogCallback.
 */
package com.teldalin.vulcan.ui.main;

import com.teldalin.athena.bean.update.VersionInfo;
import com.teldalin.athena.remote.NetworkMonitor;
import com.teldalin.vulcan.ui.widget.ConfirmDialog;

class VersionCheckCallback implements UpdateManager.VersionCheckListener {

    final MainActivity activity;
    final UpdateManager updater;

    VersionCheckCallback(MainActivity activity, UpdateManager updater) {
        this.activity = activity;
        this.updater = updater;
    }

    @Override
    public void onResult(boolean success, VersionInfo info, int type) {
        if(success) {
            // Type 3 with prompting disabled is the only case that shows the install dialog. Every
            // other successful result goes to the download path.
            if (updater.isPromptEnabled() || type != 3) {
                if (NetworkMonitor.isNetworkAvailable()) {
                    updater.startDownload();
                }
            } else {
                if(updater.hasNewVersion()) {
                    ConfirmDialog.showUpdateDialog(activity, info.info, info.force, new UpdateDialogCallback(this, info));
                }
            }
        }
    }
}
