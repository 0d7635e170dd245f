/*
 * Handles the version check in settings. It shows the new-version marker only when a newer version
 * exists. When prompting is enabled and the flag is 1 or 2, it also shows update progress for the
 * manager's current check state and attaches the activity's listener.
 */
package com.teldalin.vulcan.ui.center;

import android.view.View;

import com.teldalin.athena.bean.update.VersionInfo;
import com.teldalin.vulcan.ui.main.UpdateManager;

class SettingUpdateCallback implements UpdateManager.VersionCheckListener {

	final SettingActivity activity;

	SettingUpdateCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean hasNew, VersionInfo info, int flag) {
		// 检测是否有新版本
		activity.versionText.setVisibility(hasNew ? View.VISIBLE : View.GONE);

		if (hasNew) {

			// Any flag other than 1 or 2 leaves the marker visible without showing progress.
			if (activity.themeManager.isPromptEnabled()
					&& (flag == 1 || flag == 2)) {
				activity.showUpdateProgress(activity.themeManager
						.getCheckState());
				activity.themeManager.setListener(activity.themeListener);
			}
		}
	}
}
