/*
 * Push-notification switch handler. Each toggle stores the new state in the news preferences and
 * then applies it to the push service, so the saved setting and the push state follow the switch
 * together.
 */
package com.teldalin.vulcan.ui.center;

import android.widget.CompoundButton;

import com.teldalin.athena.prefs.NewsPrefs;
import com.teldalin.athena.push.PushHelper;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;

	SettingCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 更新保存状态
		NewsPrefs.setPushEnabled(activity, isChecked);

		// 更新push状态
		PushHelper.setPushEnabled(activity, isChecked);
	}

}
