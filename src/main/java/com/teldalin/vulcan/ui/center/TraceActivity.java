/*
 * Builds a daily reading summary: eight scene tiles, each marked by whether its scene was read or
 * loaded today, plus a rank from today's reading minutes, and a shareable snapshot. onResume
 * rebinds both sections for AppContext.userId from SceneRepository and ReadStats. It also looks up
 * the views that bindRank and buildShareMenu use, so those work only after the first onResume.
 * buildShareMenu renders the scene content into shareBitmap once and caches the popup, while
 * bindRank refreshes shareText on each resume. Activity results go to the social handler created
 * in onCreate, and the bitmap is recycled in onDestroy.
 */
package com.teldalin.vulcan.ui.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.BaseActivity;
import com.teldalin.vulcan.bean.scene.SceneInfo;
import com.teldalin.vulcan.bean.scene.SceneType;
import com.teldalin.vulcan.common.AppContext;
import com.teldalin.vulcan.config.AppFlags;
import com.teldalin.vulcan.data.ReadStats;
import com.teldalin.vulcan.data.SceneRepository;
import com.teldalin.vulcan.social.ActivityResultHandler;
import com.teldalin.vulcan.social.SocialManager;
import com.teldalin.vulcan.ui.widget.RecommendPopup;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TraceActivity extends BaseActivity {
    View titleBar;
    ScrollView sceneScroll;
    private View sceneContent;
    int scrollOffset;
    private RecommendPopup shareMenu;
    Bitmap shareBitmap;
    /**
     * Per-scene text tables keyed by SceneType name; bindScenes reads the "time" key and the keys
     * "1" and "2".
     */
    Map<String, Map<String, String>> sceneTexts = AppFlags.getSceneTexts();
    String shareText = null;
    private TextView rankTitle;
    private TextView durationView;
    private ImageView rankMarker;
    private TextView rankMessage;
    Handler handler = new Handler();
    ActivityResultHandler socialHelper = null;

    Runnable scrollTask = new TraceRefreshTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace);
        socialHelper = SocialManager.getInstance().createHandler(this);
        titleBar = findViewById(R.id.custom_title_bar);
        // The title bar starts with a transparent background at full opacity.
        titleBar.setBackgroundColor(0);
        titleBar.setAlpha(1f);
        ((TextView) findViewById(R.id.txt_center_title_bar_title)).setText("我的足迹");
        findViewById(R.id.img_center_title_bar_back).setOnClickListener(new TraceBackListener(this));
        sceneScroll = (ScrollView) findViewById(R.id.scene_main);
        sceneScroll.setOnTouchListener(new TraceTouchListener(this));
        findViewById(R.id.action_share).setOnClickListener(new TraceShareListener(this));
    }

    /**
     * Built lazily once: the first call snapshots sceneContent, and later calls return the cached
     * popup with the same bitmap. sceneContent is assigned in onResume, so this must not run
     * before then.
     */
    final RecommendPopup buildShareMenu() {
        if (shareMenu == null) {
            // The current bounds are saved because the view is laid out again at the origin at its
            // measured size for drawing, then put back.
            int l = sceneContent.getLeft();
            int t = sceneContent.getTop();
            int r = sceneContent.getRight();
            int b = sceneContent.getBottom();
            sceneContent.measure(View.MeasureSpec.makeMeasureSpec(r - l, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            sceneContent.layout(0, 0, sceneContent.getMeasuredWidth(), sceneContent.getMeasuredHeight());
            // The bitmap is sized from that temporary layout, and the view is drawn into it before
            // its old bounds are restored.
            shareBitmap = Bitmap.createBitmap(sceneContent.getWidth(), sceneContent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shareBitmap);
            sceneContent.draw(canvas);
            sceneContent.layout(l, t, r, b);

            String slogan = getResources().getString(R.string.app_slogan);
            shareMenu = new RecommendPopup(findViewById(R.id.action_share));
            shareMenu.setCallback(new TraceShareCallback(this, slogan));
        }
        return shareMenu;
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindScenes(AppContext.userId);
        rankTitle = (TextView) findViewById(R.id.rank_title);
        durationView = (TextView) findViewById(R.id.duration_value);
        rankMarker = (ImageView) findViewById(R.id.rank_marker);
        rankMessage = (TextView) findViewById(R.id.rank_message);
        // Uses the same view id as sceneScroll; buildShareMenu snapshots this view.
        sceneContent = findViewById(R.id.scene_main);
        bindRank(AppContext.userId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        socialHelper.onActivityResult(requestCode, resultCode, data);
    }

    private void bindScenes(String channel) {
        // The order must match both the scenes rows and the SceneType ordinals, because entries
        // are matched by ordinal == i and their texts are looked up through scnTypes[i].
        SceneType[] scnTypes = {SceneType.MORNING, SceneType.PIT, SceneType.RUNNING, SceneType.LAZY, SceneType.MEAL, SceneType.HIDE, SceneType.BED, SceneType.OWL};
        int[][] scenes = {
            {R.id.scene_num1, R.mipmap.uscene_chendu, R.mipmap.line_chendu},
            {R.id.scene_num2, R.mipmap.uscene_dunkeng, R.mipmap.line_dunkeng},
            {R.id.scene_num3, R.mipmap.uscene_benbo, R.mipmap.line_benbo},
            {R.id.scene_num4, R.mipmap.uscene_toulan, R.mipmap.line_toulan},
            {R.id.scene_num5, R.mipmap.uscene_fandian, R.mipmap.line_fandian},
            {R.id.scene_num6, R.mipmap.uscene_wozhe, R.mipmap.line_wozhe},
            {R.id.scene_num7, R.mipmap.uscene_shangchuang, R.mipmap.line_shangchuang},
            {R.id.scene_num8, R.mipmap.uscene_yemaozi, R.mipmap.line_yemaozi}
        };
        int[][] sceneDecors = {
            {R.mipmap.uscene_weizhi_left, R.mipmap.uscene_weizhi_right},
            {R.mipmap.uscene_unread_left, R.mipmap.uscene_unread_right}
        };
        List<SceneInfo> ds = SceneRepository.getScenes(channel);
        long ts = 0, te = 0;
        Calendar c = Calendar.getInstance();
        // ts is today's midnight. te reuses the same Calendar at 23:59:59 with milliseconds still
        // zero, so the window ends at that whole second.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        ts = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        te = c.getTimeInMillis();

        for (int i=0; i<scenes.length; i++) {
            View sceneView = findViewById(scenes[i][0]);
            int st = 0;
            SceneInfo s = null;

            // Takes the first entry whose type ordinal equals i and removes it from ds, so each
            // entry is used at most once and later scans are shorter; with no match, s ends as
            // null.
            for (int j=0; j<ds.size(); j++) {
                s = ds.get(j);
                if (s.sceneType.ordinal() == i) {
                    ds.remove(j);
                    break;
                } else {
                    s = null;
                }
            }
            SceneType ty = scnTypes[i];
            // Unless a match from today replaces it, the tile shows the scene's default "time"
            // text.
            String t0 = sceneTexts.get(ty.name()).get("time");
            String content = null;
            if (s != null) {
                // st becomes 2 when the scene was read today and 1 when it was only loaded today;
                // read time wins when both hold. The read check includes midnight itself, while
                // the load check excludes it.
                if (s.readTime >= ts && s.readTime <= te) {
                    c.setTimeInMillis(s.readTime);
                    t0 = String.format(Locale.ROOT, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
                    st = 2;
                } else if (s.loadTime > ts && s.loadTime <= te) {
                    c.setTimeInMillis(s.loadTime);
                    t0 = String.format(Locale.ROOT, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
                    st = 1;
                }
            }
            // The text key is 3 - st, so a read scene (st 2) uses "1" and a loaded one (st 1) uses
            // "2".
            if (st == 0)
                content = "你在做什么";
            else
                content = sceneTexts.get(ty.name()).get(String.valueOf(3 - st));
            ((TextView) sceneView.findViewById(R.id.scene_text)).setText(t0 + "  " + content);
            View sceneImage = sceneView.findViewById(R.id.scene_image);
            // Only scenes touched today get SceneClickListener, and the image's tag keeps st.
            if (st != 0)
                sceneImage.setOnClickListener(new SceneClickListener(this, i, scnTypes));
            else
                sceneImage.setOnClickListener(new SceneIdleClickListener(this));
            sceneImage.setTag(st);

            ((ImageView) sceneImage).setImageResource(st < 2 ? sceneDecors[st][i % 2] : scenes[i][1]);
            ((ImageView) sceneView.findViewById(R.id.scene_line)).setImageResource(scenes[i][2]);
        }
    }

    private void bindRank(String channel) {
        String[][] rankContents = {
            {"获得了“溜达小白”的称号", "离“竞走达人”还差看一眼，努力！"},
            {"获得了“竞走达人”的称号", "离“暴走狂人”仅有一步之遥，加油！"},
            {"获得了”暴走狂人的“称号", "你就是最牛X的！"},
        };
        int[] rankArr = {R.mipmap.rank_junior, R.mipmap.rank_middle, R.mipmap.rank_senior};
        int rankType = 0;
        int duration = ReadStats.getReadMinutes(AppContext.userId);
        // Minutes at or under 15 give rank 0, 16 to 45 give rank 1, and above 45 give rank 2, so
        // 30 minutes gives rank 1.
        if (duration <= 15)
            rankType = 0;
        else if (duration <= 45)
            rankType = 1;
        else
            rankType = 2;
        rankTitle.setText(rankContents[rankType][0]);
        durationView.setText(String.valueOf(duration));
        // Counts above 1000 use the smaller text size.
        durationView.setTextSize(duration > 1000 ? 48f : 64f);
        rankMessage.setText(rankContents[rankType][1]);
        rankMarker.setImageResource(rankArr[rankType]);
        // Rebuilt on every resume from the minutes and both rank lines.
        shareText = String.format("今日我在\"溜达\"里阅读了%d分钟，%s, %s", duration, rankContents[rankType][0], rankContents[rankType][1]);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap exists only after buildShareMenu has run; it is recycled here and the field
        // is cleared.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }
}
