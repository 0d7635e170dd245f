/*
 * Acts on the update dialog's choice. Installing turns prompting back on, then either installs the
 * APK directly when the flag is 3 or attaches the activity's listener and starts a download.
 * Postponing passes the version number to the manager.
 */
package com.teldalin.vulcan.ui.center;

import com.teldalin.athena.bean.update.VersionInfo;
import com.teldalin.vulcan.ui.widget.ConfirmDialog;

class UpdateDialogCallback implements ConfirmDialog.UpdateDialogListener {

	final UpdateCheckCallback owner;

	/**
	 * Receives the check's flag value from UpdateCheckCallback; 3 selects direct install.
	 */
	final int versionCode;

	final VersionInfo info;

	UpdateDialogCallback(UpdateCheckCallback owner, int versionCode,
			VersionInfo info) {
		this.owner = owner;
		this.versionCode = versionCode;
		this.info = info;
	}

	@Override
	public void onInstall() {
		owner.activity.themeManager.setPromptEnabled(true);

		if (versionCode == 3) {
			owner.activity.themeManager.installApk();
		} else {
			owner.activity.themeManager.setListener(owner.activity.themeListener);
			owner.activity.themeManager.startDownload();
		}
	}

	@Override
	public void onPostpone() {
		owner.activity.themeManager.postponeUpdate(info.number);
	}
}
