/*
 * The BED scene screen, built on SceneBaseActivity. Besides the scene type, cover image, footer
 * colour and rotating refresh tip, it appends configured video entries after a successful load.
 * The tip, game and video lists are static, read from config once at class initialization.
 */
package com.teldalin.vulcan.ui.scene;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.bean.news.LayoutInfo;
import com.teldalin.vulcan.bean.news.NewsSummaryInfo;
import com.teldalin.vulcan.bean.scene.SceneType;
import com.teldalin.vulcan.util.AppFlags;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SceneShangChuangActivity extends SceneBaseActivity {
    private static final List<Map<String, Object>> tipContents = loadDocList(SceneType.BED.name());
    private static final List<Map<String, Object>> videoItems = loadVideoItems();
    private static final List<Map<String, Object>> themeItems = loadGameList(SceneType.BED.name());
    private Handler handler = new Handler();
    private Runnable tipRotateTask = new BedTipRotator(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected SceneType initGestureDetector() {
        return SceneType.BED;
    }

    @Override
    protected int getCoverResId() {
        return R.mipmap.scene_shangchuang_cover;
    }

    @Override
    protected void initViews() {
        super.initViews();
        footerView.findViewById(R.id.scene_list_footer).setBackgroundColor(0xFF5C133C);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onLoadFinished(boolean success) {
        super.onLoadFinished(success);
        appendGameItems(themeItems);
        // Games are appended after every load, videos only after a successful one. A non-empty
        // list first adds one VIDEO_GROUP row, then one SCENE_VIDEO row per entry, so three videos
        // add four rows after the games.
        if (success && videoItems != null) {
            if (videoItems.size() > 0) {
                LayoutInfo layoutInfo = new LayoutInfo();
                layoutInfo.layoutType = LayoutInfo.LayoutType.VIDEO_GROUP;
                adapter.addItem(layoutInfo);
            }
            for (Map<String, Object> item : videoItems) {
                LayoutInfo layoutInfo = new LayoutInfo();
                layoutInfo.layoutType = LayoutInfo.LayoutType.SCENE_VIDEO;
                layoutInfo.newsSummaryInfoList = new ArrayList<>();
                NewsSummaryInfo summaryInfo=new NewsSummaryInfo();
                summaryInfo.newsType= NewsSummaryInfo.NewsType.SCENE_VIDEO;
                // The title gets the 视频: prefix, and the entry's link travels in the summary
                // field. A null title becomes the text null through string concatenation.
                summaryInfo.title="视频:" +(String)item.get("title");
                summaryInfo.summary=(String)item.get("link");
                layoutInfo.newsSummaryInfoList.add(summaryInfo);
                adapter.addItem(layoutInfo);
            }
        }
    }

    @Override
    protected void onRefreshStart() {
        //状态
        long now = System.currentTimeMillis();
        // Whole minutes of the elapsed time, e.g. 200000 ms gives 3. The
        // tip list must be non-empty for nextInt.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now - startTime);
        int times = tipContents.size();
        Random random = new Random();
        footerStateText.setText(fillPlaceholders((String) tipContents.get(random.nextInt(times)).get("content"), (now - startTime) / 60000 + "分钟"));
        footerStateText.setVisibility(View.VISIBLE);

        // Cancelling before re-posting leaves only one BedTipRotator waiting.
        handler.removeCallbacks(tipRotateTask);
        handler.postDelayed(tipRotateTask, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tipRotateTask);
    }

    /**
     * Walks the app config through SCENE, then BED, then VIDEO. A missing SCENE or BED entry
     * throws during class initialization, while a missing VIDEO gives null, which onLoadFinished
     * skips.
     */
    private static List<Map<String, Object>> loadVideoItems() {
        return (List<Map<String, Object>>) ((Map<String, Object>) ((Map<String, Object>) AppFlags.getConfig().get("SCENE")).get("BED")).get("VIDEO");
    }

}
