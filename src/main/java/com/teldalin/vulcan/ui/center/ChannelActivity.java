/*
 * Shows the stored channel list in a drag-enabled grid, lets the user toggle a sort mode from the
 * title bar, and writes the new order back when the screen pauses. onCreate loads the channels
 * from ChannelRepository and gives each one an icon. It passes that same list object to
 * ChannelAdapter, and saveSort later walks it. onPause calls saveSort and sends a local
 * CHANNEL_REORDER broadcast only when some sort value changed.
 */
package com.teldalin.vulcan.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.athena.analytics.EventTracker;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.bean.news.ChannelInfo;
import com.teldalin.vulcan.data.ChannelRepository;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChannelActivity extends BaseActivity implements View.OnClickListener {
    private TextView editView;
    private DragGridView gridView;
    private List<ChannelInfo> channels;
    private boolean dragMode = false;
    /**
     * Set by saveSort and cleared in onResume, so the onPause that follows a save attempt
     * returns without saving or broadcasting.
     */
    private boolean skipSave = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        ((TextView) findViewById(R.id.txt_center_title_bar_title)).setText("频道管理");
        findViewById(R.id.img_center_title_bar_back).setOnClickListener(this);
        editView = (TextView) findViewById(R.id.img_center_title_bar_edit);
        editView.setOnClickListener(this);
        editView.setText("排序");
        channels = ChannelRepository.loadChannels();
        int[] imgs = {
                R.mipmap.channel_zhangzishi, R.mipmap.channel_man, R.mipmap.channel_mengpa, R.mipmap.channel_erciyuan,
                R.mipmap.channel_movie, R.mipmap.channel_liuda, R.mipmap.channel_liuda, R.mipmap.channel_cook};
        for (int i=0; i<channels.size(); i++) {
            ChannelInfo ch = channels.get(i);
            // Channel ids 23 to 30 map to imgs indices 0 to 7, so id 27 gives index 4; any other
            // id falls back to index 5.
            int idx = ch.id - 23;
            if (idx < 0 || idx >= imgs.length) idx = 5;
            ch.imageId = imgs[idx];
        }
        gridView = (DragGridView) findViewById(R.id.channel_list);
        gridView.setAdapter(new ChannelAdapter(this, channels));
        gridView.setOnItemClickListener(new ChannelItemClickListener(this));
        findViewById(R.id.ll_channel_manage).setOnClickListener(new ChannelManageClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        skipSave = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (skipSave) return;
        if (saveSort()) {
            Intent intent = new Intent("com.teldalin.valcan.ui.CHANNEL_REORDER");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // Only the edit label and the back arrow are wired to this listener, so every other click
        // is handled as back.
        if (editView == v) {
            // Each tap flips the grid's drag mode and switches the label between its two texts;
            // the two analytics ids tell entering sort mode apart from leaving it.
            dragMode = !dragMode;
            gridView.setDragMode(dragMode);
            editView.setText(dragMode ? "完成" : "排序");
            if (dragMode) {
                MobclickAgent.onEvent(this, String.valueOf(119));
                EventTracker.onEventId(119);
            } else {
                MobclickAgent.onEvent(this, String.valueOf(120));
                EventTracker.onEventId(120);
            }
        } else { // v == back
            MobclickAgent.onEvent(this, String.valueOf(118));
            EventTracker.onEventId(118);
            onBackPressed();
        }
    }

    /**
     * Renumbers sort as the 1-based list position, so a channel now at index 2 with sort 5 is set
     * to 3. It persists only when some value changed and returns whether one did, which onPause
     * uses to decide on the broadcast.
     */
    final boolean saveSort() {
        skipSave = true;
        boolean modified = false;
        for (int i=0; i<channels.size(); i++) {
            ChannelInfo ch = channels.get(i);
            if (ch.sort != i+1) {
                ch.sort = i+1;
                modified = true;
            }
        }
        if (modified) ChannelRepository.saveChannels(channels);
        return modified;
    }
}
