package com.teldalin.vulcan.ui.logreg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.teldalin.athena.prefs.TestPrefs;
import com.teldalin.athena.remote.DomainManager;
import com.teldalin.stubserver.NewsServer;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.ui.main.MineFragment;
import com.teldalin.vulcan.ui.center.*;
import com.teldalin.vulcan.ui.debug.DebugActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MineScratchTest {
    @Before
    public void setUp() throws Exception {
        NewsServer server = NewsServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        TestPrefs.setCustomIp(app, "127.0.0.1:" + server.port());
        DomainManager.switchGroup(3);
        UserSession.refreshUser();
    }

    @Test public void versionAndDebug() throws Exception {
        TestPrefs.setDebugMode(RuntimeEnvironment.getApplication(), true);
        VersionActivity v2 = Robolectric.buildActivity(VersionActivity.class).setup().get();
        v2.findViewById(R.id.app_version).performClick();
        Intent d = shadowOf(v2).getNextStartedActivity();
        DebugActivity da = Robolectric.buildActivity(DebugActivity.class, d).setup().get();
        System.out.println("DEBUG frag " + da.getFragmentManager().getFragments());
        for (android.app.Fragment fr : da.getFragmentManager().getFragments()) {
            android.preference.PreferenceFragment df = (android.preference.PreferenceFragment) fr;
            android.preference.ListPreference env = (android.preference.ListPreference) df.findPreference("environmentId");
            System.out.println("ENV " + env.getSummary() + " debug " + ((android.preference.SwitchPreference) df.findPreference("debugMode")).isChecked());
            env.getOnPreferenceChangeListener().onPreferenceChange(env, "2");
            System.out.println("ENV2 " + env.getSummary() + " idx " + TestPrefs.getDomainIndex(da));
            android.widget.ListView lv = df.getView().findViewById(android.R.id.list);
            System.out.println("ROWS " + lv.getAdapter().getCount());
            View row = lv.getAdapter().getView(0, null, lv);
            row.findViewById(R.id.tool_bar_title).performClick();
            System.out.println("USERDLG " + ShadowDialog.getLatestDialog());
            DomainManager.switchGroup(3);
        }
    }

    @Test public void push() throws Exception {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        android.widget.Switch sw = s.findViewById(R.id.switch_center_setting_push_notify);
        System.out.println("PUSH before " + sw.isChecked());
        sw.performClick();
        LoginTest.waitFor(() -> true);
        System.out.println("PUSH after " + sw.isChecked() + " pref " + com.teldalin.athena.prefs.NewsPrefs.getPushEnabled(s));
        sw.performClick();
        System.out.println("PUSH again " + sw.isChecked() + " pref " + com.teldalin.athena.prefs.NewsPrefs.getPushEnabled(s));
        mineRowsFeedback();
    }
    void mineRowsFeedback() throws Exception {
        ActivityController<FragmentActivity> tab = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineFragment mine = new MineFragment();
        tab.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.rl_center_feedback).performClick();
        System.out.println("FEEDBACK " + shadowOf(tab.get()).getNextStartedActivity());
    }

    @Test public void mineRows() throws Exception {
        ActivityController<FragmentActivity> tab = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineFragment mine = new MineFragment();
        tab.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.rl_center_setting_clear_cache).performClick();
        LoginTest.waitFor(() -> "缓存清理成功".equals(ShadowToast.getTextOfLatestToast()));
        mine.getView().findViewById(R.id.rl_center_recommend).performClick();
        android.widget.PopupWindow pw = org.robolectric.shadows.ShadowPopupWindow.class == null ? null : (android.widget.PopupWindow) null;
        System.out.println("POPUP " + pw);
        if (pw != null) { pw.getContentView().findViewById(R.id.ll_detail_share_copy_link).performClick(); System.out.println("COPY " + ShadowToast.getTextOfLatestToast()); }
    }
}
