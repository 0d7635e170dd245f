/*
 * Hosts a FeedFragment built for one video label, with the label name in the title bar and a back
 * button that finishes the activity. The label id and name arrive as intent extras and are read
 * before any view is filled. Back presses and teardown go through VideoPlayerUtil: a fullscreen
 * video is left before the page closes, and the player tied to this activity is stopped on
 * destroy.
 */
package com.teldalin.vulcan.ui.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.teldalin.athena.util.Logger;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.feed.FeedFragment;
import com.teldalin.vulcan.util.ThemeUtils;

public class VideoActivity extends FragmentActivity implements View.OnClickListener {

    private String videoLabelId;
    private String videoLabelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.getThemeStyle());
        setContentView(R.layout.activity_video_label);
        // Must run before the title is set and the fragment is built, since both read the label
        // fields; a missing extra leaves them null.
        loadExtras();
        ((TextView)findViewById(R.id.txt_title_bar_title)).setText(videoLabelName);
        findViewById(R.id.img_title_bar_back).setOnClickListener(this);
        FeedFragment fragment = FeedFragment.newInstance("80000002", videoLabelName, 15, videoLabelId);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.container, fragment);
        trans.commit();
    }

    /**
     * 获取从上一个Activity传过来的参数
     */
    public void loadExtras() {
        Intent intent = getIntent();
        videoLabelId = intent.getStringExtra("videoLabelId");
        videoLabelName = intent.getStringExtra("videoLabelName");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_bar_back:
                finish();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Logger.debug(getClass(), "configuration orientation=" + newConfig.orientation);
    }

    @Override
    public void onBackPressed() {
        // When VideoPlayerUtil.exitFullscreen returns true the press is consumed, so the page
        // stays open and only a later press closes it.
        if (!VideoPlayerUtil.exitFullscreen()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        VideoPlayerUtil.stopForActivity(this);
        super.onDestroy();
    }
}
