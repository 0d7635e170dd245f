/*
 * The MEAL scene screen, built on SceneBaseActivity. It returns the scene type, cover image and
 * footer colour through the base-class hooks and appends the configured game list after each load.
 * When a refresh starts it shows a random tip filled with the elapsed minutes, then queues
 * MealTipRotator to run after 3 s. The tip and game lists are static, read once at class
 * initialization.
 */
package com.teldalin.vulcan.ui.scene;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.teldalin.vulcan.R;
import com.teldalin.vulcan.bean.scene.SceneType;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SceneFanDianActivity extends SceneBaseActivity {

    private static final List<Map<String, Object>> tipContents = loadDocList(SceneType.MEAL.name());
    private static final List<Map<String, Object>> themeItems = loadGameList(SceneType.MEAL.name());
    private Handler handler = new Handler();
    private Runnable tipRotateTask = new MealTipRotator(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onLoadFinished(boolean success) {
        super.onLoadFinished(success);
        appendGameItems(themeItems);
    }

    @Override
    protected void onRefreshStart() {
        //状态
        long now = System.currentTimeMillis();
        // Time since startTime is shown as whole elapsed minutes, e.g. 200000 ms gives 3.
        // nextInt needs at least one tip in the list.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now- startTime);
        int times = tipContents.size();
        Random random = new Random();
        footerStateText.setText(fillPlaceholders((String) tipContents.get(random.nextInt(times)).get("content"), ((now - startTime) / 60000)+"分钟"));
        footerStateText.setVisibility(View.VISIBLE);

        // Removing first keeps a single pending rotator however often a refresh starts; onDestroy
        // removes it again.
        handler.removeCallbacks(tipRotateTask);
        handler.postDelayed(tipRotateTask, 3000);
    }

    @Override
    protected SceneType initGestureDetector() {
        return SceneType.MEAL;
    }

    @Override
    protected int getCoverResId() {
        return R.mipmap.scene_fandian_cover;
    }

    @Override
    protected void initViews(){
        super.initViews();
        footerView.findViewById(R.id.scene_list_footer).setBackgroundColor(0xFFFF9900);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tipRotateTask);
    }
}
