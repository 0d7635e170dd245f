/*
 * Shows the settings screen: a text-size label, a push-notification switch, links to the style and
 * version screens, logout, and an update check. Click handling is centralised in onClick. Each
 * onResume refreshes the text-size label and the update row's clickability, and starts an update
 * check through the UpdateManager singleton with a SettingUpdateCallback. A manual tap on the
 * update row checks again with an UpdateCheckCallback. showUpdateProgress updates the version
 * indicator, and finish clears the UpdateManager's listener.
 */
package com.teldalin.vulcan.ui.center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.teldalin.athena.http.HttpRequest;
import com.teldalin.athena.prefs.NewsPrefs;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.app.UserSession;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.ui.main.UpdateManager;
import com.teldalin.vulcan.util.AppState;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView textSizeText = null;
    TextView versionText = null;
    private HttpRequest request = null;
    UpdateManager themeManager = null;
    UpdateManager.PromptListener themeListener = new SettingIntListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_setting_layout);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.img_title_bar_back).setOnClickListener(this);

        final TextView tv = (TextView) findViewById(R.id.txt_title_bar_title);
        tv.setText("设置");

        // 文字大小
        findViewById(R.id.rl_center_setting_text_size).setOnClickListener(this);
        textSizeText = (TextView) findViewById(R.id.txt_center_setting_text_size_remind);

        // 推送
        Switch switchView = ((Switch) findViewById(R.id.switch_center_setting_push_notify));
        // The switch starts from the stored push preference. Changes go to a listener object that
        // holds this activity.
        switchView.setChecked(NewsPrefs.getPushEnabled(this));
        switchView.setOnCheckedChangeListener(new SettingCheckedListener(this));

        findViewById(R.id.rl_center_setting_version).setOnClickListener(this);

        // 注销
        findViewById(R.id.btn_center_setting_logout).setOnClickListener(this);

        // 版本升级
        findViewById(R.id.rl_center_setting_version_update).setOnClickListener(this);
        // Guests get INVISIBLE rather than GONE, so the hidden button still takes its space in the
        // layout.
        findViewById(R.id.btn_center_setting_logout).setVisibility(UserSession.isGuest() ? View.INVISIBLE : View.VISIBLE);
        versionText = (TextView) findViewById(R.id.txt_version_indicator);

        // The UpdateManager singleton is used for both update checks. finish clears its listener.
        themeManager = UpdateManager.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String[] textSizes = {"小", "中", "大"};
        int textSize = NewsPrefs.getNewsTextSize(this);
        // The stored size is capped at index 2. For example, 0 shows the first label, 1 the
        // second, and 5 the third.
        int index = textSize < 2 ? textSize : 2;
        textSizeText.setText(textSizes[index]);
        // While AppState.dirty is set, the update row does not respond to taps.
        findViewById(R.id.rl_center_setting_version_update).setClickable(!AppState.dirty);

        // Runs on every resume, so the version indicator is refreshed after returning from another
        // screen.
        themeManager.checkUpdate(new SettingUpdateCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_bar_back:
                finish();
                break;
            case R.id.rl_center_setting_text_size:
                startActivity(new Intent(this, StyleActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.rl_center_setting_version_update:
                // A tap uses a different callback type from the automatic check in onResume.
                themeManager.checkUpdate(new UpdateCheckCallback(this));
                break;
            case R.id.rl_center_setting_version:
                startActivity(new Intent(this, VersionActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.btn_center_setting_logout:
                // Refreshes the user session and then leaves the screen. Leaving goes through
                // onBackPressed, which finishes the activity and so runs the transition and
                // listener cleanup in finish.
                UserSession.refreshUser();
                onBackPressed();
                break;
        }
    }

    /**
     * Values below 100 show a formatted percentage in black with no background. 100 or more
     * switches to the white "New" badge at 13 sp.
     */
    final void showUpdateProgress(int progress) {
        if (progress < 100) {
            versionText.setText(getString(R.string.update_percentage, progress));
            versionText.setTextColor(Color.BLACK);
            versionText.setBackgroundResource(0);
        } else {
            versionText.setText("New");
            versionText.setTextColor(Color.WHITE);
            versionText.setTextSize(13);
            versionText.setBackgroundResource(R.drawable.bg_version_update);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the singleton's listener so it no longer refers to this activity after it
        // finishes.
        themeManager.setListener((UpdateManager.PromptListener)null);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (request != null) {
            request.cancel();
        }
    }

}
