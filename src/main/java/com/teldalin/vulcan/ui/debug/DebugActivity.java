/*
 * Runs a developer settings screen that always shows DebugSettingsFragment, because the activity
 * forces that fragment into its launch intent and refuses any other fragment name. The fragment
 * loads the debug_settings resource, fills the environment list from the stored domain index and
 * the debug switch from ActivityRouter.debugMode, and gives the user-info row a back listener.
 * Every change from the list or switch goes through onPreferenceChange, which applies it at
 * runtime and also persists it in TestPrefs.
 */
package com.teldalin.vulcan.ui.debug;

import android.app.Activity;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.teldalin.athena.config.ActivityRouter;
import com.teldalin.athena.prefs.TestPrefs;
import com.teldalin.athena.push.PushHelper;
import com.teldalin.athena.remote.DomainManager;
import com.teldalin.vulcan.R;

public class DebugActivity extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PreferenceActivity reads EXTRA_SHOW_FRAGMENT during its own onCreate to pick the
        // fragment, so the extra must be on the intent before super.onCreate runs.
        getIntent().putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, DebugSettingsFragment.class.getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isValidFragment(String fragmentName) {
        // Any fragment name other than DebugSettingsFragment returns false, and PreferenceActivity
        // then refuses to instantiate that fragment.
        return DebugSettingsFragment.class.getName().equals(fragmentName);
    }

    public static class DebugSettingsFragment extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener {
        ListPreference environmentPreference;
        SwitchPreference debugModePreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            PreferenceManager pm = getPreferenceManager();
            Activity context = getActivity();
            this.addPreferencesFromResource(R.xml.debug_settings);

            environmentPreference = (ListPreference) pm.findPreference("environmentId");
            int environmentId = TestPrefs.getDomainIndex(context);
            environmentPreference.setValueIndex(TestPrefs.getDomainIndex(context));
            environmentPreference.setSummary(environmentPreference.getEntries()[environmentId]);
            environmentPreference.setOnPreferenceChangeListener(this);

            debugModePreference = (SwitchPreference) pm.findPreference("debugMode");
            debugModePreference.setChecked(ActivityRouter.debugMode);
            debugModePreference.setOnPreferenceChangeListener(this);

            final String tags = TestPrefs.getPushTag(context);
            MyPreference userInfoPreference = (MyPreference) pm.findPreference("userInfo");
            // The push tag is read once here, so the listener keeps this value even if the debug
            // switch later changes the stored tag.
            userInfoPreference.setBackClickListener(new UserInfoBackListener(this, context, userInfoPreference, tags));
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference == environmentPreference) {
                // Each entry value must be the decimal position of its entry; for example, a value
                // of "1" shows entries[1] and switches to domain group 1.
                int val = Integer.parseInt((String) newValue);
                environmentPreference.setSummary(environmentPreference.getEntries()[val]);
                DomainManager.switchGroup(val);
                TestPrefs.setDomainIndex(getActivity(), val);
            } else if (preference == debugModePreference) {
                boolean val = (Boolean) newValue;
                Activity context = getActivity();
                if (val) {
                    // Turning the switch on sets the push tag to "DemoDev" only when it differs;
                    // turning it off leaves the current tag unchanged.
                    if (!TestPrefs.getPushTag(context).equals("DemoDev")) {
                        PushHelper.setPushTag(context, "DemoDev", true);
                        TestPrefs.setPushTag(context, "DemoDev");
                    }
                }
                TestPrefs.setDebugMode(context, val);
                ActivityRouter.debugMode = val;
            }

            // Returning true in both branches lets the preference save the new value.
            return true;
        }
    }
}
