/*
 * Handles a manual version check from settings. With no new version it shows a toast. With
 * prompting enabled and flag 1 or 2, it asks for confirmation only for flag 2 on a mobile network.
 * Otherwise it shows the update dialog with the version text and force flag, handing the flag and
 * info to UpdateDialogCallback.
 */
package com.teldalin.vulcan.ui.center;

import android.widget.Toast;

import com.teldalin.athena.bean.update.VersionInfo;
import com.teldalin.athena.remote.NetworkMonitor;
import com.teldalin.athena.util.ToastUtils;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.main.UpdateManager;
import com.teldalin.vulcan.ui.widget.ConfirmDialog;

class UpdateCheckCallback implements UpdateManager.VersionCheckListener {

	final SettingActivity activity;

	UpdateCheckCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean hasNew, VersionInfo info, int flag) {
		if (hasNew) {
			if (activity.themeManager.isPromptEnabled()
					&& (flag == 1 || flag == 2)) {

				// Flag 1, or flag 2 off a mobile network, falls through with no dialog.
				if (flag == 2
						&& NetworkMonitor.isMobileNetwork()) {

					ConfirmDialog
							.showConfirmDialog(
									activity,
									activity.getString(R.string.update_prompt),
									"继续",
									"取消",
									new UpdateConfirmClickListener(
											this));
				}

			} else {
				// Reached when prompting is off or the flag is neither 1 nor 2; the flag becomes
				// the dialog callback's versionCode.
				ConfirmDialog
						.showUpdateDialog(
								activity,
								info.info,
								info.force,
								new UpdateDialogCallback(this, flag, info));
			}
		} else
			ToastUtils.showResId(activity,
					R.string.update_version_indicate,
					Toast.LENGTH_SHORT);
	}
}
