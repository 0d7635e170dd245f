/*
 * Forwards the option index chosen in the update manager's prompt to the settings activity, which
 * shows update progress for that choice.
 */
package com.teldalin.vulcan.ui.center;

import com.teldalin.vulcan.ui.main.UpdateManager;

class SettingIntListener implements UpdateManager.PromptListener {

	final SettingActivity activity;

	SettingIntListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int which) {
		activity.showUpdateProgress(which);
	}

}
