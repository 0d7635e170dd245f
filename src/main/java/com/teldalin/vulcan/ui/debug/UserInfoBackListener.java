package com.teldalin.vulcan.ui.debug;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceFragment;
import android.view.View;

import com.teldalin.athena.config.ConfigState;
import com.teldalin.athena.prefs.CorePrefs;

/**
 * Back control of the debug screen's user row. It also fills the row's dialog with what
 * identifies this install: user id, session token, device id and push tags.
 */
class UserInfoBackListener implements View.OnClickListener {
    final PreferenceFragment fragment;

    UserInfoBackListener(PreferenceFragment fragment, Context context, MyPreference preference, String tags) {
        this.fragment = fragment;
        preference.setMessage("userId: " + ConfigState.baseUrl
                + "\ntoken: " + ConfigState.sessionToken
                + "\ndeviceId: " + CorePrefs.getDeviceId(context)
                + "\ntags: " + tags);
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
