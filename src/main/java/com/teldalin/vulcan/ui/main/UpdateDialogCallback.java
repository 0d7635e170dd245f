/*
 * Connects the buttons of the update dialog to the UpdateManager held by the parent
 * VersionCheckCallback. Install opens the downloaded APK. Postpone records the version number of
 * info as skipped, which also sets a seven-day wait.
 */
package com.teldalin.vulcan.ui.main;

import com.teldalin.athena.bean.update.VersionInfo;
import com.teldalin.vulcan.ui.widget.ConfirmDialog;

class UpdateDialogCallback implements ConfirmDialog.UpdateDialogListener {

    final VersionCheckCallback parent;
    final VersionInfo info;

    UpdateDialogCallback(VersionCheckCallback parent, VersionInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onInstall() {
        parent.updater.installApk();
    }

    @Override
    public void onPostpone() {
        parent.updater.postponeUpdate(info.number);
    }
}
